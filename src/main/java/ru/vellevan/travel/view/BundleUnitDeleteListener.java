package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листенер при кликания на картинке-кнопку удаления в режиме редактирования
 * 
 */
class BundleUnitDeleteListener implements View.OnClickListener {
    final BundleUnitAdapter adapter;
    final int position;

    /**
     * @param adapter
     *            адаптер
     * @param position
     *            позиция
     */
    BundleUnitDeleteListener(BundleUnitAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // position comes from the bind that created this listener; row 0 never gets one, so the
        // first unit is never deleted here.
        adapter.listView.removeItem(position);
    }
}

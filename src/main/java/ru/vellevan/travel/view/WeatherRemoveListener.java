/*
 * On a tap, removes the row at the position that WeatherAdapter captured when binding it, through
 * the adapter's DragSortListView.
 */
package ru.vellevan.travel.view;

import android.view.View;

/**
 * Листинер на удаление элемента
 * 
 */
class WeatherRemoveListener implements View.OnClickListener {
    final WeatherAdapter adapter;
    final int position;

    WeatherRemoveListener(WeatherAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.removeItem(position);
    }
}

package ru.vellevan.travel.view;

import android.view.View;

class InsuredPersonRemoveListener implements View.OnClickListener {
    final InsuredPersonAdapter adapter;
    final int position;

    InsuredPersonRemoveListener(InsuredPersonAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removal goes through the list view, whose remove listener drops the person from the
        // screen's list.
        adapter.listView.removeItem(position);
    }
}

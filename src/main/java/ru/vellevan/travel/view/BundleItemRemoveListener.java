/*
 * A click handler that removes the row at its captured position through the adapter's
 * DragSortListView.
 */
package ru.vellevan.travel.view;

import android.view.View;

class BundleItemRemoveListener implements View.OnClickListener {
    final BundleItemAdapter adapter;
    final int position;

    BundleItemRemoveListener(BundleItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listView.removeItem(position);
    }
}

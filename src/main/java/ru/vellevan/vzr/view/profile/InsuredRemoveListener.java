/*
 * Click handler for a row's remove button. It asks the adapter's list view to remove the row at
 * the position it was made for.
 */
package ru.vellevan.vzr.view.profile;

import android.view.View;

class InsuredRemoveListener implements View.OnClickListener {

    final InsuredListAdapter adapter;
    final int position;

    InsuredRemoveListener(InsuredListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The position is fixed when the row is bound, so it is only right until the data changes
        // again.
        adapter.listView.removeItem(position);
    }

}

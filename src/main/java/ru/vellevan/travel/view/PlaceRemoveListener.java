/*
 * Remove button handler that asks the adapter's DragSortListView to remove the row at the position
 * bound with it.
 */
package ru.vellevan.travel.view;

import android.view.View;

class PlaceRemoveListener implements View.OnClickListener {

	PlaceRemoveListener(PlaceListAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	final PlaceListAdapter owner;
	final int position;

	@Override
	public void onClick(View view) {
		owner.listView.removeItem(position);
	}

}

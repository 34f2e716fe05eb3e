/*
 * Forwards a click on a city row's radio button to the item click listener of its parent. The
 * parent must be a ListView with such a listener set, and the call passes the row position with
 * null views and id 0.
 */
package ru.vellevan.travel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

class CityItemClickListener implements View.OnClickListener {

	CityItemClickListener(CityListAdapter adapter, ViewGroup group, int position) {
		this.adapter = adapter;
		this.group = group;
		this.position = position;
	}

	final CityListAdapter adapter;
	final ViewGroup group;
	final int position;

	@Override
	public void onClick(View view) {
		((ListView) group).getOnItemClickListener().onItemClick(null, null, position, 0);
	}

}

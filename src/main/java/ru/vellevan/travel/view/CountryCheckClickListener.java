package ru.vellevan.travel.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;

import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;

/**
 * The tapped button has already toggled itself; its state goes into the item, then the tap is
 * forwarded to the list's item click listener with the adapter position (list headers not
 * counted), with null parent and view and id 0.
 */
class CountryCheckClickListener implements View.OnClickListener {

	CountryCheckClickListener(SearchCountryItem item, ViewGroup group, int position) {
		this.item = item;
		this.group = group;
		this.position = position;
	}

	final SearchCountryItem item;
	final ViewGroup group;
	final int position;

	/**
	 * group must be a ListView with an item click listener set.
	 */
	@Override
	public void onClick(View view) {
		item.checked = ((CompoundButton) view).isChecked();
		((ListView) group).getOnItemClickListener().onItemClick(null, null, position, 0);
	}

}

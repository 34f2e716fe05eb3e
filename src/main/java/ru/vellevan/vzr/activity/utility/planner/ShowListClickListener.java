/*
 * Switches ChosenPlacesActivity to list mode. It hides the map, flips tab selection, refreshes the
 * top menu, and shows the list, the empty view when needed, and the edit button.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

import ru.ingos.travel.R;

class ShowListClickListener implements View.OnClickListener
{
	final ChosenPlacesActivity activity;

	ShowListClickListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Clicking the list tab while already in list mode changes nothing.
		if (activity.viewMode != ViewMode.LIST)
		{
			activity.viewMode = ViewMode.LIST;

			activity.setMapVisible(false);
			activity.setMapTabSelected(false);
			activity.setListTabSelected(true);
			activity.updateTopMenu();

			activity.emptyView.setVisibility(activity.places.isEmpty() ? View.VISIBLE : View.GONE);
			activity.listView.setVisibility(View.VISIBLE);

			// The edit icon follows dragEnabled, which switching views leaves unchanged.
			int imageResource = activity.dragEnabled ? R.drawable.edit_active : R.drawable.edit;
			activity.rightButton.setVisibility(View.VISIBLE);
			activity.rightButton.setImageResource(imageResource);
		}
	}
}

/*
 * Switches ChosenPlacesActivity to map mode. It hides the list, empty view and edit button, clears
 * the map, posts marker drawing to the map view, then requests a route through updateRoute.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

class ShowMapClickListener implements View.OnClickListener
{
	final ChosenPlacesActivity activity;

	ShowMapClickListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.viewMode != ViewMode.MAP)
		{
			activity.viewMode = ViewMode.MAP;

			activity.setMapTabSelected(true);
			activity.setMapVisible(true);
			activity.listView.setVisibility(View.GONE);
			activity.emptyView.setVisibility(View.GONE);
			activity.rightButton.setVisibility(View.GONE);
			// Clearing removes markers and polylines left from an earlier map visit before
			// showPlacesOnMap redraws them.
			activity.map.clear();

			activity.setListTabSelected(false);

			activity.mapContentView.post(new MapLayoutRunnable(this));

			activity.updateTopMenu();
			activity.updateRoute();
		}
	}
}

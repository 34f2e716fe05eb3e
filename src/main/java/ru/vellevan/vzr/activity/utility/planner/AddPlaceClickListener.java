/*
 * Handles the add/share button of ChosenPlacesActivity. In list mode it opens place search, but
 * only when the activity's click lock allows it, and it disables clicks first. In map mode it
 * shares whichever of the route and location links exist, or shows a menu when both do.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

class AddPlaceClickListener implements View.OnClickListener
{
	final ChosenPlacesActivity activity;

	AddPlaceClickListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		if (activity.viewMode == ViewMode.LIST)
		{
			if (activity.areClicksEnabled())
			{
				activity.disableClicks();
				activity.openActivity(SearchPlaceActivity.class);
			}
		}
		else
		{
			if (activity.routeUrl != null && activity.locationUrl != null)
			{
				activity.showShareMenu();
			}
			else if (activity.routeUrl != null)
			{
				activity.shareRoute();
			}
			else if (activity.locationUrl != null)
			{
				activity.shareLocation();
			}
		}
	}
}

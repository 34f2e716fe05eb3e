/*
 * A click on the bound view saves the current selection through
 * SearchPlaceActivity.saveSelectedPlace.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

class SearchCloseClickListener implements View.OnClickListener
{
	final SearchPlaceActivity activity;

	SearchCloseClickListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		activity.saveSelectedPlace();
	}
}

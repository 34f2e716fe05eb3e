package ru.vellevan.vzr.activity.utility.planner;

import com.android.volley.aa;

/**
 * Passes each request error to the chosen-places activity for handling.
 */
class PlannerErrorListener implements com.android.volley.u
{
	final ChosenPlacesActivity activity;

	PlannerErrorListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void a(aa ex)
	{
		if (activity.handleVolleyError(ex))
		{

		}
	}
}

/*
 * Passes each Volley error it receives to handleVolleyError on ChosenPlacesActivity. The returned
 * flag triggers nothing further.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.android.volley.VolleyError;

class PlannerErrorListener implements com.android.volley.Response.ErrorListener
{
	final ChosenPlacesActivity activity;

	PlannerErrorListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onErrorResponse(VolleyError ex)
	{
		if (activity.handleVolleyError(ex))
		{

		}
	}
}

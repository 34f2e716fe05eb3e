/*
 * Draws the route polyline when a directions request returns. An "OK" status stores the returned
 * routes and draws the points storeRoutes gives back. Any other status draws the coordinates
 * getPlaceLatLngs returns.
 */
package ru.vellevan.vzr.activity.utility.planner;

import java.util.List;

import ru.vellevan.vzr.models.response.google.GoogleDirectionsResponse;

class DirectionsResponseListener implements com.android.volley.Response.Listener<GoogleDirectionsResponse>
{
	final ChosenPlacesActivity activity;

	DirectionsResponseListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(GoogleDirectionsResponse response)
	{
		List points;

		if (response.status.equals("OK"))
		{
			points = activity.storeRoutes(response.routes);
		}
		else
		{
			points = activity.getPlaceLatLngs();
		}

		activity.drawPolyline(points);
	}
}

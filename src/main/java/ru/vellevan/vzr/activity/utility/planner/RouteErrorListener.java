/*
 * When the directions request fails, draws straight segments through the places in list order
 * instead of a road route; nothing is cached in that case.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.gms.maps.model.LatLng;

import java.util.List;

class RouteErrorListener implements Response.ErrorListener {

    final ChosenPlacesActivity activity;

    RouteErrorListener(ChosenPlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        List<LatLng> points = activity.getPlaceLatLngs();
        activity.drawPolyline(points);
    }
}

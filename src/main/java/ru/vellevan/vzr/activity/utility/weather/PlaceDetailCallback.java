/*
 * Turns a place-details response into the search screen's result. The formatted address and
 * coordinates go into an Intent as the name, lat and lng extras, and the activity then returns
 * RESULT_OK and finishes.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.content.Intent;

import com.android.volley.Response;

import ru.vellevan.vzr.models.google.places.details.Location;
import ru.vellevan.vzr.models.response.google.GooglePlaceDetailResponse;

class PlaceDetailCallback implements Response.Listener<GooglePlaceDetailResponse> {

    final SearchPlaceActivity activity;

    PlaceDetailCallback(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GooglePlaceDetailResponse response) {
        Intent intent = new Intent();
        intent.putExtra("name", response.result.formatted_address);
        Location location = response.result.geometry.location;
        intent.putExtra("lat", location.lat);
        intent.putExtra("lng", location.lng);
        // WeatherListActivity.onActivityResult reads these same three keys and ignores a result
        // whose lat or lng is 0.
        activity.setResult(activity.RESULT_OK, intent);
        activity.finish();
    }
}

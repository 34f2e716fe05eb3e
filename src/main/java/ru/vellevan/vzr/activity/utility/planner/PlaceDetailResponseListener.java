/*
 * Completes a suggestion pick by passing the place-details result to selectPlace. The formatted
 * address becomes the place's name and the geometry location becomes its coordinates, the same
 * call a named long press makes.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.google.android.gms.maps.model.LatLng;

import ru.vellevan.vzr.models.google.places.details.Location;
import ru.vellevan.vzr.models.response.google.GooglePlaceDetailResponse;

class PlaceDetailResponseListener implements com.android.volley.Response.Listener<GooglePlaceDetailResponse>
{
	final SearchPlaceActivity activity;

	PlaceDetailResponseListener(SearchPlaceActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResponse(GooglePlaceDetailResponse response)
	{
		String formattedAddress = response.result.formatted_address;
		Location loc = response.result.geometry.location;
		LatLng latLng = new LatLng(loc.lat, loc.lng);
		activity.selectPlace(formattedAddress, latLng);
	}
}

/*
 * Stores a received countries response in the shared resource as LOADED. It then clears the
 * TRIP_COUNTRIES_RECEIVED flag in ApiClient and broadcasts an intent with that same action, so
 * receivers learn the countries have arrived.
 */
package ru.vellevan.vzr.activity.policy;

import android.content.Intent;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.policy.trip.calculation.TripCountriesResponse;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.net.LoadState;
import ru.vellevan.vzr.net.Resource;

class CountriesResponseListener implements Response.Listener<TripCountriesResponse> {
	
	final Resource resource;
	final AbstractPolicyFormActivity activity;
	
	CountriesResponseListener(AbstractPolicyFormActivity activity, Resource resource) {
		this.activity = activity;
		this.resource = resource;
	}
	
	@Override
	public void onResponse(TripCountriesResponse response) {
		resource.setValueAndState(response, LoadState.LOADED);
		ApiClient.setFlag("TRIP_COUNTRIES_RECEIVED", false);
		activity.sendBroadcast(new Intent("TRIP_COUNTRIES_RECEIVED"));
	}
}

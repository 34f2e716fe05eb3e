/*
 * Broadcast receiver that makes the countries screen rebuild its list from the cached response
 * whenever an intent it was registered for arrives.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CountriesReceiver extends BroadcastReceiver {
    final PolicyTripCountriesActivity activity;

    CountriesReceiver(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        // The intent's contents are ignored; showCountries reads the response from ApiClient.
        this.activity.showCountries();
    }
}

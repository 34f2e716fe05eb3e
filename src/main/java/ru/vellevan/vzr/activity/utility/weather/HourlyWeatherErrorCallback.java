/*
 * Handles a failed hourly forecast request by hiding the detail screen's progress bar and handing
 * the error to the activity's handleVolleyError. Nothing else follows, whatever that call returns.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class HourlyWeatherErrorCallback implements Response.ErrorListener {

    final WeatherDetailActivity activity;

    HourlyWeatherErrorCallback(WeatherDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.progressBar.setVisibility(View.GONE);
        if (activity.handleVolleyError(error)) {
            return;
        }

    }
}

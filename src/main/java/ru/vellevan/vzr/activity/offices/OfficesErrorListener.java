/*
 * Handles a failed office list request. It ends the loading state, marks the load as failed and
 * reports the error.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class OfficesErrorListener implements Response.ErrorListener {
    private final OfficePointsActivity activity;

    OfficesErrorListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.loading = false;
        // loadFailed true with loading false is the state the activity is left in after a
        // transport failure.
        activity.loadFailed = true;
        activity.handleVolleyError(error);
        // Progress is hidden after handleVolleyError.
        activity.hideProgress();
        Log.d(OfficePointsActivity.TAG, "Failed to load offices from AIS");
        Log.d(OfficePointsActivity.TAG, "Network error: " + error.getMessage());
    }
}

/*
 * Handles a failed regions request by reporting the error and hiding progress.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class RegionsErrorListener implements Response.ErrorListener {
    private final OfficePointsActivity activity;

    RegionsErrorListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike OfficesErrorListener, this touches neither loading nor loadFailed.
        activity.handleVolleyError(error);
        activity.hideProgress();
        Log.d(OfficePointsActivity.TAG, "Failed to load regions from AIS");
        Log.d(OfficePointsActivity.TAG, "Network error: " + error.getMessage());
    }
}

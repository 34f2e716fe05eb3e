/*
 * Logs request failures on the office points screen and changes no screen state.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NetworkErrorListener implements Response.ErrorListener {
    private final OfficePointsActivity activity;

    NetworkErrorListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Concatenating with "" turns a null message into the text "null" instead of passing null
        // to Log.d.
        Log.d(OfficePointsActivity.TAG, "" + error.getMessage());
    }
}

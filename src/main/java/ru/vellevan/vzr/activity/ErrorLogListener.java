/*
 * Volley error listener that logs a failed request under HomeActivity.TAG with the VolleyError
 * attached, and does nothing else.
 */
package ru.vellevan.vzr.activity;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ErrorLogListener implements Response.ErrorListener {
    final HomeActivity activity;

    ErrorLogListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(HomeActivity.TAG, "Failed", error);
    }
}

/*
 * Handles a failed languages request by logging the error and passing it to the activity's shared
 * Volley error handling. The languages callback is not called on this path.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class LangsErrorListener implements Response.ErrorListener {

    final TranslationActivity activity;

    LangsErrorListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TranslationActivity.TAG, "Failed", error);

        // The handled flag is ignored.
        if (activity.handleVolleyError(error)) {

        }
    }

}

/*
 * Volley error listener that ignores the error, so a failed request has no visible effect through
 * this listener.
 */
package ru.vellevan.vzr.activity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class NoOpErrorListener implements Response.ErrorListener {
    final AbstractActivity activity;

    NoOpErrorListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // No op
    }
}

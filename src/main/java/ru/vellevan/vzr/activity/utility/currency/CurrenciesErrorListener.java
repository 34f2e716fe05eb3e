/*
 * Handles a failed currency request by logging the error under the currency screen's tag and
 * passing it to the activity's shared Volley error handling.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class CurrenciesErrorListener implements Response.ErrorListener {
    final CurrencyActivity activity;

    CurrenciesErrorListener(CurrencyActivity activity1) {
        activity = activity1;
    } @Override public void onErrorResponse(VolleyError error) {
        Log.e(CurrencyActivity.TAG, "Failed", error);
        if (activity.handleVolleyError(error)) {}
    }
}

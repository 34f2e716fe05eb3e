/*
 * Handles a failed Yandex translation request. It logs the error, reports a null translation to
 * the callback (matching what a non-200 response produces), then passes the error to the
 * activity's shared Volley error handling.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class YandexTranslateErrorListener implements Response.ErrorListener {

    final TranslationCallback callback;
    final TranslationActivity activity;

    YandexTranslateErrorListener(TranslationActivity activity, TranslationCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.e(TranslationActivity.TAG, "Failed", error);

        callback.onTranslated(null);

        // The handled flag is ignored.
        if (activity.handleVolleyError(error)) {

        }
    }

}

/*
 * Passes a successful languages response to the caller's callback, handing over the response's
 * langs map as it is.
 */
package ru.vellevan.vzr.activity.utility.translation;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.yandex.GetLangsResponse;

class LangsResponseListener implements Response.Listener<GetLangsResponse> {

    final TranslationActivity activity;
    final LangsCallback callback;

    LangsResponseListener(TranslationActivity activity, LangsCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(GetLangsResponse response) {
        // A null callback is allowed and simply drops the result.
        if (callback != null) {
            callback.onLangsLoaded(response.langs);
        }
    }

}

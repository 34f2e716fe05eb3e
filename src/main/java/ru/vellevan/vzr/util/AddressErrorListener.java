/*
 * Turns a failed geocode request into a null address delivered through the resolver, so the caller
 * still gets an answer when the request fails.
 */
package ru.vellevan.vzr.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class AddressErrorListener implements Response.ErrorListener {
    final AddressResolver resolver;
    final AddressCallback callback;

    AddressErrorListener(AddressResolver resolver, AddressCallback callback) {
        this.resolver = resolver;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        resolver.deliver(null, callback);
    }
}

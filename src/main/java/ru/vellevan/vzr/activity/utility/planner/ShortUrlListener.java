/*
 * Stores the shortened link from the bitly reply in the route or location field, whichever was
 * chosen when the listener was made; shareRoute and shareLocation use it in preference to the full
 * link.
 */
package ru.vellevan.vzr.activity.utility.planner;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.bitly.BitlyShortenResponse;

class ShortUrlListener implements Response.Listener<BitlyShortenResponse> {

    final ChosenPlacesActivity activity;
    final boolean isRoute;

    ShortUrlListener(ChosenPlacesActivity activity, boolean isRoute) {
        this.activity = activity;
        this.isRoute = isRoute;
    }

    @Override
    public void onResponse(BitlyShortenResponse response) {
        if (isRoute) {
            activity.shortRouteUrl = response.data.url;
        } else {
            activity.shortLocationUrl = response.data.url;
        }
    }
}

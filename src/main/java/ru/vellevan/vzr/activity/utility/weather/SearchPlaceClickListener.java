/*
 * Closes the search screen when cancel is tapped; because no result is set, the caller receives
 * the activity's default canceled result.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;

class SearchPlaceClickListener implements View.OnClickListener {

    final SearchPlaceActivity activity;

    SearchPlaceClickListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}

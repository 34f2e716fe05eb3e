/*
 * Click handler that opens the place search screen from the weather list, launching it for a
 * result.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.content.Intent;
import android.view.View;

class WeatherAddClickListener implements View.OnClickListener {

    final WeatherListActivity activity;

    WeatherAddClickListener(WeatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if(activity.areClicksEnabled()) {
            // Clicks are disabled before the launch so a second tap cannot open another search
            // screen, and request code 1 tags the result of this launch.
            activity.disableClicks();
            Intent intent = new Intent(activity.getActivity(), SearchPlaceActivity.class);
            activity.startActivityForResult(intent, 1);
        }
    }
}

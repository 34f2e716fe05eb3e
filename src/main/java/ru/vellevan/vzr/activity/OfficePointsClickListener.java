package ru.vellevan.vzr.activity;

import android.view.View;

import ru.vellevan.vzr.activity.offices.OfficePointsActivity;

class OfficePointsClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OfficePointsClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The offices screen opens only while clicks are enabled, and they are disabled first.
        // Otherwise the click does nothing.
        if (activity.areClicksEnabled()) {
            activity.disableClicks();
        } else {
            return;
        }

        activity.openActivity(OfficePointsActivity.class);
    }
}

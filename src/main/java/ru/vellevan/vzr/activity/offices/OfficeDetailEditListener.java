package ru.vellevan.vzr.activity.offices;

import android.view.View;

class OfficeDetailEditListener implements View.OnClickListener {
    private final OfficeDetailActivity activity;

    OfficeDetailEditListener(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Does something only while clicks are enabled. The flag is cleared before
        // the sharing runs.
        if(activity.areClicksEnabled()) {
            activity.disableClicks();
            activity.shareOffice();
        }
    }
}

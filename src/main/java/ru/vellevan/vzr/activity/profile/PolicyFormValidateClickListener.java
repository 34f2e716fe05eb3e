package ru.vellevan.vzr.activity.profile;

import android.view.View;

class PolicyFormValidateClickListener implements View.OnClickListener {

    final PolicyFormActivity activity;

    PolicyFormValidateClickListener(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.areClicksEnabled()) {
            // Does nothing unless a permission request is in progress. The flag is cleared before
            // savePolicy runs.
            activity.disableClicks();

            activity.savePolicy();
        }
    }
}

/*
 * On click, sets activity.formChanged and then refreshes the ready button, so the button reflects
 * the new flag.
 */
package ru.vellevan.vzr.activity.profile;

import android.view.View;

class PolicyFormUpdateClickListener implements View.OnClickListener {

    final PolicyFormActivity activity;

    PolicyFormUpdateClickListener(PolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.formChanged = true;

        activity.refreshReadyButton();
    }
}

/*
 * Forwards a click to the activity's onBackPressed, so the view behaves the same as the system
 * Back button.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class BackOnClickListener implements View.OnClickListener {
    final PolicyTripInsurerActivity activity;

    BackOnClickListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.onBackPressed();
    }
}

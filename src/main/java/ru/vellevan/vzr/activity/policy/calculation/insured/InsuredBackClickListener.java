/*
 * Click handler for the insured list screen that runs the activity's own back handling, exactly as
 * if the system back button had been pressed.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class InsuredBackClickListener implements View.OnClickListener {
    final PolicyTripInsuredListActivity activity;

    InsuredBackClickListener(PolicyTripInsuredListActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.onBackPressed();
    }
}

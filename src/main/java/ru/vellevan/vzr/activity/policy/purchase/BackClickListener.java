/*
 * Makes a click on the attached view act like the system back action by calling the insured-person
 * activity's onBackPressed.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final PolicyTripInsuredActivity activity;

    BackClickListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) { activity.onBackPressed(); }
}

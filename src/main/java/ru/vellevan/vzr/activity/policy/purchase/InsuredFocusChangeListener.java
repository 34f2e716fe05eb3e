/*
 * Refreshes the phone alert on the insured person's form when the attached field loses focus;
 * gaining focus does nothing.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class InsuredFocusChangeListener implements View.OnFocusChangeListener {
    final PolicyTripInsuredActivity activity;

    InsuredFocusChangeListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.updatePhoneAlert();
        }
    }
}

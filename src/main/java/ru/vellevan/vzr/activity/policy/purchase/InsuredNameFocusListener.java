/*
 * Refreshes the email alert on the insured person's form when the attached field loses focus;
 * gaining focus does nothing.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class InsuredNameFocusListener implements View.OnFocusChangeListener {
    final PolicyTripInsuredActivity activity;

    InsuredNameFocusListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            activity.updateEmailAlert();
        }
    }
}

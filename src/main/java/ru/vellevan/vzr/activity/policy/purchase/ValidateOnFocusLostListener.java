package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

/**
 * Checks the phone again when the field loses focus, so leaving it shows or clears the alert.
 */
class ValidateOnFocusLostListener implements View.OnFocusChangeListener {
    final PolicyTripInsurerActivity activity;

    ValidateOnFocusLostListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // hasFocus is false when focus leaves the view. Gaining focus does nothing.
        if (!hasFocus) activity.updatePhoneAlert();
    }
}

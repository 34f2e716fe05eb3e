/*
 * Runs the insurer screen's birth-date check only when a watched view loses focus; gaining focus
 * does nothing.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class FocusValidationListener implements View.OnFocusChangeListener {
    final PolicyTripInsurerActivity activity;

    FocusValidationListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.updateBirthDateAlert();
        }
    }
}

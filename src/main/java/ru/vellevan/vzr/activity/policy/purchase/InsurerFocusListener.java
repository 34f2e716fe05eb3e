/*
 * Refreshes the email alert on the insurer's form when the attached field loses focus; gaining
 * focus does nothing.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class InsurerFocusListener implements View.OnFocusChangeListener {
    final PolicyTripInsurerActivity activity;

    InsurerFocusListener(PolicyTripInsurerActivity activity)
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

/*
 * Refreshes the phone alert when the keyboard's Done action is pressed in the insured person's
 * form; other editor actions are ignored.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InsuredEditorActionListener implements TextView.OnEditorActionListener {
    final PolicyTripInsuredActivity activity;

    InsuredEditorActionListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updatePhoneAlert();
        }
        // Returning false leaves the action unconsumed, so the default keyboard handling for Done
        // still runs.
        return false;
    }
}

/*
 * Refreshes the email alert on the insured person's form when the keyboard's Done action is
 * pressed; other actions are ignored.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class InsuredNameEditorActionListener implements TextView.OnEditorActionListener {
    final PolicyTripInsuredActivity activity;

    InsuredNameEditorActionListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updateEmailAlert();
        }
        // Returning false leaves the action unconsumed, so the keyboard's default Done handling
        // still runs.
        return false;
    }
}

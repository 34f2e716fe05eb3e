/*
 * Runs the activity's phone check when the keyboard sends the Done action. It returns false for
 * every action, so the default Done handling, such as closing the keyboard, still runs.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ValidateOnDoneListener implements TextView.OnEditorActionListener {
    final PolicyTripInsurerActivity activity;

    ValidateOnDoneListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updatePhoneAlert();

            return false;
        }

        return false;
    }
}

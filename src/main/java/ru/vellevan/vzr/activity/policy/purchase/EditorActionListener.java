/*
 * Runs the birth-date check on the insurer screen when the keyboard's Done action fires, and
 * returns false so the editor still does its default handling.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class EditorActionListener implements TextView.OnEditorActionListener {
    final PolicyTripInsurerActivity activity;

    EditorActionListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.updateBirthDateAlert();
        }
        return false;
    }
}

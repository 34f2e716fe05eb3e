/*
 * Runs the detail activity's birth date check when the keyboard's Done action fires on the birth
 * date field.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class BirthDateEditorActionListener implements TextView.OnEditorActionListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    BirthDateEditorActionListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.checkBirthDate();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling of the
        // action still runs.
        return false;
    }
    
}

/*
 * Runs the detail activity's birth date check when the birth date field loses focus, so leaving
 * the field by tapping elsewhere validates it just as Done does.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.View;

class BirthDateFocusListener implements View.OnFocusChangeListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    BirthDateFocusListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.checkBirthDate();
        }
    }
    
}

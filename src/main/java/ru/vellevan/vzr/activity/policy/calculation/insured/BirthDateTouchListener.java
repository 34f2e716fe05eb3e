/*
 * Hides the birth date warning as soon as the birth date field is touched.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.view.MotionEvent;
import android.view.View;

class BirthDateTouchListener implements View.OnTouchListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    BirthDateTouchListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.birthDateAlert.setVisibility(View.GONE);
        // Returning false lets the touch reach the EditText, so the field still takes focus and
        // places the cursor.
        return false;
    }
    
}

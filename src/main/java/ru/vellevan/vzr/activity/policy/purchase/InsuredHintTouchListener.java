/*
 * Hides the phone alert on the insured person's form as soon as the attached view is touched.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.MotionEvent;
import android.view.View;

class InsuredHintTouchListener implements View.OnTouchListener {
    final PolicyTripInsuredActivity activity;

    InsuredHintTouchListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.phoneAlert.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the field still handles it normally.
        return false;
    }
}

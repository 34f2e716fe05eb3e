/*
 * Hides the email alert as soon as the attached view is touched.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.MotionEvent;
import android.view.View;

class InsuredErrorTouchListener implements View.OnTouchListener {
    final PolicyTripInsuredActivity activity;

    InsuredErrorTouchListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.emailAlert.setVisibility(View.GONE);
        // Returning false leaves the touch unconsumed, so the view still gets focus and places the
        // cursor.
        return false;
    }
}

/*
 * Hides the email alert on the insurer's form on any touch of the attached view.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.MotionEvent;
import android.view.View;

class InsurerTouchListener implements View.OnTouchListener {
    final PolicyTripInsurerActivity activity;

    InsurerTouchListener(PolicyTripInsurerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.emailAlert.setVisibility(View.GONE);
        // Returning false lets the view still process the touch.
        return false;
    }
}

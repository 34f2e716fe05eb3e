/*
 * Hides the birth-date alert on any touch of the view and returns false, so the touch still
 * reaches the view's own handling.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.MotionEvent;
import android.view.View;

class HideOnTouchListener implements View.OnTouchListener {
    final PolicyTripInsurerActivity activity;

    HideOnTouchListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        activity.birthDateAlert.setVisibility(View.GONE);
        return false;
    }
}

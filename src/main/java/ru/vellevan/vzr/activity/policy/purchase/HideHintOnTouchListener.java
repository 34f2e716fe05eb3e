/*
 * Hides the activity's phone alert on any touch of the view it is attached to, so a warning that
 * is showing disappears as soon as the user interacts again.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.MotionEvent;
import android.view.View;

class HideHintOnTouchListener implements View.OnTouchListener {
    final PolicyTripInsurerActivity activity;

    HideHintOnTouchListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        activity.phoneAlert.setVisibility(View.GONE);
        // Return false so the touch event is not consumed here
        return false;
    }
}

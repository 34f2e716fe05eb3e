/*
 * Runs once after the first global layout to push the ready button down, so it sits at the bottom
 * of the screen when the content is shorter than the screen.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ru.vellevan.vzr.util.UiUtils;

class InsurerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PolicyTripInsurerActivity activity;

    InsurerLayoutListener(PolicyTripInsurerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params =
                (RelativeLayout.LayoutParams) activity.readyButton.getLayoutParams();
        Point screenSize = UiUtils.getScreenSize(activity.getActivity());

        // The current margin is swapped for the baseline: with status bar 60, divider bottom 100,
        // content bottom 1500 and both margins 20, buttonBottom is 1660; on a 1920 screen the free
        // space is 260, so the new margin is 280.
        int buttonBottom = activity.getStatusBarHeight()
                + activity.topDivider.getBottom()
                + activity.contentView.getBottom()
                - params.topMargin
                + activity.readyButtonTopMargin;
        int topMargin = screenSize.y - buttonBottom;

        // A negative gap, meaning content taller than the screen, is clamped to 0 so the margin
        // never drops below the baseline.
        params.setMargins(0, Math.max(topMargin, 0) + activity.readyButtonTopMargin, 0, 0);
        activity.contentView.requestLayout();
        // Removing itself makes the adjustment run once; otherwise the layout it requests would
        // call it again.
        activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

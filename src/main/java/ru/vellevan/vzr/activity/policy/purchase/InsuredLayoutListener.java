/*
 * Runs once after a global layout pass on the insured person's screen and sets the ready button's
 * top margin so the button sits at the screen bottom whenever the content above it is shorter than
 * the screen.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ru.vellevan.vzr.util.UiUtils;

class InsuredLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PolicyTripInsuredActivity activity;

    InsuredLayoutListener(PolicyTripInsuredActivity activity)
    {
        this.activity = activity;
    }

    // Pushes the ready button down to the bottom of the screen when the content is short
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.readyButton
                .getLayoutParams();
        Point screenSize = UiUtils.getScreenSize(activity.getActivity());
        // The button's current top margin is subtracted and the base margin added back, so bottom
        // is where the content would end with only the base margin, even if an earlier pass
        // already enlarged it.
        int bottom = activity.getStatusBarHeight() + activity.topDivider.getBottom()
                + activity.contentView.getBottom() - params.topMargin +
                activity.readyButtonTopMargin;
        // Example: a screen 1920 tall and a bottom of 1500 give 420 extra; a bottom of 2000 gives
        // −200, and the max below clamps it to 0.
        int additionalTopMargin = screenSize.y - bottom;
        params.setMargins(0, activity.readyButtonTopMargin + Math.max(additionalTopMargin, 0), 0, 0);

        activity.contentView.requestLayout();
        // Removing itself makes the adjustment run once; requestLayout triggers another layout
        // pass that would otherwise call this again.
        activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}

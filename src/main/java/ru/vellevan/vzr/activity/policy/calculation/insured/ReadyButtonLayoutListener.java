/*
 * After a layout pass, pushes the detail screen's ready button down so it sits at the bottom of
 * the screen when the content is shorter than the screen. The listener then removes itself, so it
 * runs once per scheduling.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ru.vellevan.vzr.util.UiUtils;

class ReadyButtonLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    final PolicyTripInsuredDetailActivity activity;
    
    
    ReadyButtonLayoutListener(PolicyTripInsuredDetailActivity activity) {
        this.activity = activity;
    }
    
    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) activity.readyButton.getLayoutParams();
        Point screen = UiUtils.getScreenSize(activity.getActivity());
        // The current margin is subtracted and the original one added back, which gives where the
        // content would end with the original margin; without this, repeated runs would add margin
        // on margin. Example: with a screen height of 1920, a bottom of 1500 and an original
        // margin of 20, the margin becomes 420 + 20 = 440. With a bottom of 2000, the gap is
        // clamped to 0 and the margin stays 20.
        int contentBottom = activity.getStatusBarHeight() + activity.topDivider.getBottom()
                + activity.contentView.getBottom() - layoutParams.topMargin + activity.readyButtonTopMargin;
        int margin = screen.y - contentBottom;
        margin = Math.max(margin, 0) + activity.readyButtonTopMargin;
        layoutParams.setMargins(0, margin, 0, 0);
        activity.contentView.requestLayout();
        ViewTreeObserver observer = activity.contentView.getViewTreeObserver();
        observer.removeGlobalOnLayoutListener(this);
    }
    
}

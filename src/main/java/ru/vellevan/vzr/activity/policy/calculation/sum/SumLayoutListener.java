/*
 * After a layout pass, adds any screen height left unused below the content to the ready button's
 * current top margin, which pushes the button toward the screen bottom, and then unregisters
 * itself.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import ru.vellevan.vzr.util.UiUtils;

class SumLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PolicyTripSumActivity activity;

    SumLayoutListener(PolicyTripSumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        RelativeLayout.LayoutParams tempLayout = (RelativeLayout.LayoutParams) activity.readyButton.getLayoutParams();

        // push the ready button to the bottom of the screen when the content is shorter than it
        Point screenSize = UiUtils.getScreenSize(activity.getActivity());
        int usedHeight = activity.getStatusBarHeight() + activity.topDivider.getBottom() +
                activity.contentView.getBottom();
        int freeHeight = screenSize.y - usedHeight;
        if (freeHeight > 0) {
            // The existing topMargin from the layout is the base here; for example, 260 free
            // pixels with a margin of 24 gives 284.
            tempLayout.setMargins(0, freeHeight + tempLayout.topMargin, 0, 0);
            // A new layout is requested only when the margin has changed.
            activity.contentView.requestLayout();
        }
        ViewTreeObserver observer = activity.contentView.getViewTreeObserver();
        // Unregistering here makes sure the free space is added to the margin only once.
        observer.removeGlobalOnLayoutListener(this);
    }

}

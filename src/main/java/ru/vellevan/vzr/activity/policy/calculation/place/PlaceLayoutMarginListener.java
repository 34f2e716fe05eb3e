/*
 * Runs once after a global layout to set the ready button's top margin to readyMarginTop plus any
 * screen height left unused below the content, then removes itself.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import ru.vellevan.vzr.util.UiUtils;

class PlaceLayoutMarginListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final PolicyTripPlaceActivity activity;

    PlaceLayoutMarginListener(PolicyTripPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // The params object is changed in place, and the requestLayout call below applies it.
        LinearLayout.LayoutParams tempLayout = (LinearLayout.LayoutParams) activity.readyButton.getLayoutParams();
        // Resetting to readyMarginTop first means the base margin still applies when no space is
        // left over.
        tempLayout.setMargins(0, activity.readyMarginTop, 0, 0);

        // push the ready button to the bottom of the screen when the content is shorter than it
        Point screenSize = UiUtils.getScreenSize(activity.getActivity());
        int usedHeight = activity.getStatusBarHeight() + activity.topDivider.getBottom() +
                activity.contentView.getBottom();
        // For example, a 1920 screen height minus 60 (status bar), 100 (divider bottom) and 1500
        // (content bottom) leaves 260, so the margin becomes 260 + readyMarginTop.
        int freeHeight = screenSize.y - usedHeight;
        if (freeHeight > 0) {
            tempLayout.setMargins(0, freeHeight + activity.readyMarginTop, 0, 0);
        }

        activity.contentView.requestLayout();
        ViewTreeObserver observer = activity.contentView.getViewTreeObserver();
        // Unregistering makes the calculation run only once; later layouts keep the margin set
        // here.
        observer.removeGlobalOnLayoutListener(this);
    }

}

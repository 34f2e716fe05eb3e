/*
 * Scrolls the purchase screen's scroll view all the way down. As a Runnable it can be posted so
 * the scroll runs later.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class ScrollToBottomRunnable implements Runnable {
    final PolicyTripPurchaseActivity activity;

    ScrollToBottomRunnable(PolicyTripPurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.fullScroll(View.FOCUS_DOWN);
    }
}

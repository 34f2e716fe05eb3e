/*
 * Scrolls the calculator's scroll view fully down; scrollToBottom posts it so it runs after the
 * current message.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.widget.ScrollView;

class ScrollRunnable implements Runnable {
	
	final PolicyTripCalcActivity activity;
	
	ScrollRunnable(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.scrollView.fullScroll(ScrollView.FOCUS_DOWN);
	}
}

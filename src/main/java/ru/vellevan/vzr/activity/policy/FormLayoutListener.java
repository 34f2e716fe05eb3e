/*
 * Runs after a layout pass and pushes the ready button down by whatever screen height the content
 * leaves unused, then unregisters itself.
 */
package ru.vellevan.vzr.activity.policy;

import android.graphics.Point;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import ru.vellevan.vzr.util.UiUtils;

class FormLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	
	final AbstractPolicyFormActivity activity;
	
	FormLayoutListener(AbstractPolicyFormActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onGlobalLayout() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) activity.readyButton.getLayoutParams();
		params.setMargins(0, activity.readyButtonTopMargin, 0, 0);
		Point size = UiUtils.getScreenSize(activity.getActivity());
		int bottom = activity.getStatusBarHeight() + activity.topDivider.getBottom() + activity.contentView.getBottom();
		// E.g. a 1920 px tall screen with status bar, divider and content ending at 1500 px gives
		// 420 px of extra top margin.
		int space = size.y - bottom;
		// Push the ready button down by the free space left below the content
		if (space > 0) {
			params.setMargins(0, space + activity.readyButtonTopMargin, 0, 0);
		}
		activity.contentView.requestLayout();
		// Removing itself stops the requestLayout above from triggering this listener again on the
		// next layout pass.
		activity.contentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}
}

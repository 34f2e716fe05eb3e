/*
 * Forwards a click on the top menu's right button to the activity's shareCalculation.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
	
	final PolicyTripCalcActivity activity;
	
	ShareClickListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.shareCalculation();
	}
}

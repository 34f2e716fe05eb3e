/*
 * Recalculates on a click by delegating to the activity's onFormUpdated; setUpViews attaches it to
 * the promo button.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.view.View;

class CalcClickListener implements View.OnClickListener {
	
	final PolicyTripCalcActivity activity;
	
	CalcClickListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		activity.onFormUpdated();
	}
	
}

package ru.vellevan.vzr.activity.policy.calculation;

import android.view.View;

import ru.vellevan.vzr.activity.policy.calculation.info.PolicyTripPriceInfoActivity;

class PriceInfoClickListener implements View.OnClickListener {
	
	final PolicyTripCalcActivity activity;
	
	PriceInfoClickListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only when areClicksEnabled() holds, clearing it first before opening the
		// price info screen.
		if (activity.areClicksEnabled()) {
			activity.disableClicks();
			activity.openActivity(PolicyTripPriceInfoActivity.class);
		}
	}
	
}

package ru.vellevan.vzr.activity.policy.calculation;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class PromoTextWatcher extends SimpleTextWatcher {
	
	final PolicyTripCalcActivity activity;
	
	PromoTextWatcher(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		// The promo button shows only for non-empty text on a complete form.
		activity.updatePromoButton();
	}
}

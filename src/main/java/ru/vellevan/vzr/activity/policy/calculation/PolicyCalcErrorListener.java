package ru.vellevan.vzr.activity.policy.calculation;

import android.graphics.Color;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import ru.ingos.travel.R;

class PolicyCalcErrorListener implements Response.ErrorListener {
	
	final PolicyTripCalcActivity activity;
	
	PolicyCalcErrorListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		// Restores the form to an idle state and shows price unavailable.
		activity.promoEdit.setEnabled(true);
		activity.updatePromoButton();
		activity.priceText.setText(R.string.activity_trip_policy_calc_price_unavailable_text);
		activity.priceText.setTextColor(Color.BLACK);
		activity.priceProgressBar.setVisibility(View.GONE);
		activity.priceText.setVisibility(View.VISIBLE);
		activity.calculating = false;
		activity.observeLayout();
		activity.refreshReadyButton();
		// When handleVolleyError() returns false and a promo code is present, the code is treated
		// as invalid, cleared, and the price recalculated without it.
		if (!activity.handleVolleyError(error) && activity.promoEdit.getText().length() > 0) {
			activity.showPromoCodeError("Некорректный промокод");
			activity.promoEdit.setText("");
			activity.onFormUpdated();
		}
	}
	
}

/*
 * Shows the price as unavailable after a failed calculation request. If the activity's error
 * handler returns false and a promo code is entered, it reports a wrong code, clears it and
 * recalculates.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class PolicyCalcErrorListener implements Response.ErrorListener {
	
	final PolicyTripCalcActivity activity;
	
	PolicyCalcErrorListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onErrorResponse(VolleyError error) {
		activity.showPriceUnavailable();
		if (!activity.handleVolleyError(error) && activity.promoEdit.getText().length() > 0) {
			activity.showPromoCodeError("Некорректный промокод");
			activity.promoEdit.setText("");
			activity.onFormUpdated();
		}
	}
	
}

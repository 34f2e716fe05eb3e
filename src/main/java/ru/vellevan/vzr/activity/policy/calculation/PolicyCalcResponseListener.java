/*
 * Applies a calculation response to the activity's price area. A successful response sets the
 * ruble price, then either rejects an entered promo code that brought no full price, or renders
 * the price and any discount and re-enables the form. An error response shows its message, then
 * retries without the promo code or falls back to the unavailable state.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.policy.trip.calculation.TripPolicyCalcResponse;
import ru.ingos.travel.R;

class PolicyCalcResponseListener implements Response.Listener<TripPolicyCalcResponse> {
	
	final PolicyTripCalcActivity activity;
	
	PolicyCalcResponseListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onResponse(TripPolicyCalcResponse response) {
		if (response != null && response.errorCode == 0) {
			activity.policyPrice = response.sumRub;
			activity.updatePromoButton();
			// An entered code with a null sumRubFull counts as rejected. Clearing the field and
			// calling onFormUpdated starts a fresh request, so calculating stays true on this
			// path.
			if (activity.promoEdit.getText().length() > 0 && response.sumRubFull == null) {
				activity.showPromoCodeError(response.errorMessage);
				activity.promoEdit.setText("");
				activity.onFormUpdated();
			} else {
				activity.priceProgressBar.setVisibility(View.GONE);
				if (activity.policyPrice > 0) {
					String priceNorm = activity.priceFormat.format(activity.policyPrice) + " " + activity.rubPostfix;
					String priceFull = "(" + activity.priceFormat.format(response.sum) + " " + activity.currency + ")";
					String displayString = priceNorm + "\n" + priceFull;
					SpannableString priceString = new SpannableString(displayString);
					// The span starts where priceNorm ends, so only the newline and the bracketed
					// currency price are drawn at 85% size.
					priceString.setSpan(new RelativeSizeSpan(0.85f), priceNorm.length(), displayString.length(), 0);
					activity.priceText.setText(priceString);
					activity.priceText.setTextColor(activity.priceColor);
					activity.discountedPrice = activity.policyPrice;
					// discountedPrice defaults to the ruble price. A null or unparsable sumRubFull
					// throws and is ignored, which leaves the two equal, so no discount is shown.
					try {
						activity.discountedPrice = Double.parseDouble(response.sumRubFull);
					} catch (Exception ignore) {
					}
					// E.g. sumRubFull "2000" with sumRub 1800 shows 200 struck through and keeps
					// the current promo text as the accepted code.
					if (response.sumRubFull != null && activity.discountedPrice != activity.policyPrice) {
						activity.promoCode = activity.promoEdit.getText().toString();
						String discount = activity.priceFormat.format(activity.discountedPrice - activity.policyPrice) + " " + activity.rubPostfix;
						activity.priceTitle.setText(activity.getString(R.string.activity_trip_policy_calc_price_title_with_discount));
						activity.discountContainer.setVisibility(View.VISIBLE);
						activity.discountText.setText(Html.fromHtml("<s>" + discount + "</s>"));
					} else {
						activity.promoCode = "";
						activity.priceTitle.setText(activity.getString(R.string.activity_trip_policy_calc_price_title));
						activity.discountContainer.setVisibility(View.GONE);
					}
				} else {
					activity.priceText.setText(R.string.activity_trip_policy_calc_price_unavailable_text);
					activity.priceText.setTextColor(Color.BLACK);
				}
				activity.promoEdit.setEnabled(true);
				activity.priceText.setVisibility(View.VISIBLE);
				activity.calculating = false;
				activity.observeLayout();
				activity.refreshReadyButton();
				activity.updateShareButton();
			}
		} else {
			if (response != null) {
				activity.showAlert(response.errorMessage, null, null);
			}
			// With a promo code entered, clear it and recalculate; otherwise restore the form with
			// the price unavailable, as a failed request does.
			if (activity.promoEdit.getText().length() > 0) {
				activity.promoEdit.setText("");
				activity.onFormUpdated();
			} else {
				activity.showPriceUnavailable();
			}
		}
	}
	
}

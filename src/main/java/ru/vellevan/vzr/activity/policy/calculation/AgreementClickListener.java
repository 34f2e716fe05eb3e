/*
 * Opens the agreement screen with every form value copied into a bundle, guarded against repeated
 * clicks, then records a calculation analytics event.
 */
package ru.vellevan.vzr.activity.policy.calculation;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.purchase.PolicyTripAgreementActivity;

class AgreementClickListener implements View.OnClickListener {
	
	final PolicyTripCalcActivity activity;
	
	AgreementClickListener(PolicyTripCalcActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		// Acts only when areClicksEnabled() holds. Clearing it first means a second click
		// doesn't pass this check again.
		if (activity.areClicksEnabled()) {
			activity.disableClicks();
			Bundle bundle = new Bundle();
			// The place type travels as its ordinal, so reordering the PlaceType constants changes
			// what this int means to the receiving screen.
			bundle.putInt("PLACE_TYPE", activity.placeType.ordinal());
			bundle.putStringArrayList("CHOSEN_PLACE_LIST", activity.chosenPlaces);
			bundle.putStringArrayList("SCHENGEN_PLACE_LIST", activity.schengenPlaces);
			bundle.putLong("PLACE_START_DATE", activity.placeStartDate);
			bundle.putLong("PLACE_END_DATE", activity.placeEndDate);
			bundle.putInt("POLICY_LIMIT_TYPE", activity.policyLimitType);
			bundle.putString("CURRENCY", activity.currency);
			// promoCode is the code accepted by the last successful calculation, not necessarily
			// the text now in the promo field.
			bundle.putString("PARAM_PROMOCODE", activity.promoCode);
			bundle.putLong("MED_SUM", activity.medSum);
			bundle.putLong("ACCIDENT_SUM", activity.accidentSum);
			bundle.putLong("LUGGAGE_SUM", activity.luggageSum);
			bundle.putLong("RESPONSIBILITY_SUM", activity.responsibilitySum);
			bundle.putParcelableArrayList("TRIP_PERSON_LIST", activity.tripPersons);
			bundle.putParcelableArrayList("INSURED_PERSON_LIST", activity.insuredPersons);
			// POLICY_PRICE carries sumRub from the last calculation response with errorCode 0, and
			// stays 0 until such a response sets it.
			bundle.putDouble("POLICY_PRICE", activity.policyPrice);
			activity.openActivityWithBundle(PolicyTripAgreementActivity.class, bundle);
			activity.trackCalculation();
		}
	}
}

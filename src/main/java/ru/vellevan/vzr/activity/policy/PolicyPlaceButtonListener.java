/*
 * Click handler for the place section: it passes the current place type, the country records, both
 * country lists, the trip dates and the limit type to the place screen under request code 1. The
 * form activity's onActivityResult reads the same keys back and decides whether the limits need
 * recalculating.
 */
package ru.vellevan.vzr.activity.policy;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.calculation.place.PolicyTripPlaceActivity;

class PolicyPlaceButtonListener implements View.OnClickListener {

    final AbstractPolicyFormActivity activity;

    PolicyPlaceButtonListener(AbstractPolicyFormActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Acts only when areClicksEnabled() is true, and clears that state before opening.
        if (activity.areClicksEnabled()) {
            activity.disableClicks();
            Bundle args = new Bundle();
            // Sent as an ordinal and decoded on return by index into PlaceType, so the constant
            // order must agree between both screens.
            args.putInt("PLACE_TYPE", activity.placeType.ordinal());
            args.putParcelableArrayList("COUNTRY_INFO_LIST", activity.countries);
            args.putStringArrayList("CHOSEN_PLACE_LIST", activity.chosenPlaces);
            args.putStringArrayList("SCHENGEN_PLACE_LIST", activity.schengenPlaces);

            args.putLong("PLACE_START_DATE", activity.placeStartDate);
            args.putLong("PLACE_END_DATE", activity.placeEndDate);
            args.putInt("POLICY_LIMIT_TYPE", activity.policyLimitType);
            activity.openActivityForResult(PolicyTripPlaceActivity.class, 1, args);
        }
    }

}

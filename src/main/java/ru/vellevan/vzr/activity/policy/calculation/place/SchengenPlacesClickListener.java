/*
 * Click handler on the all-places screen that opens a countries picker in SCHENGEN mode, preloaded
 * with the caller's Schengen list, under request code 2. PolicyTripAllPlacesActivity then forwards
 * that picker's OK result.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.PlaceType;

class SchengenPlacesClickListener implements View.OnClickListener {
    final PolicyTripAllPlacesActivity activity;

    SchengenPlacesClickListener(PolicyTripAllPlacesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("PLACE_TYPE", PlaceType.SCHENGEN.ordinal());
        bundle.putStringArrayList("PLACE_LIST", this.activity.getIntent().getExtras().getStringArrayList("SCHENGEN_PLACE_LIST"));
        // Request code 2 is the code that PolicyTripAllPlacesActivity.onActivityResult checks for.
        this.activity.openActivityForResult(PolicyTripCountriesActivity.class, 2, bundle);
    }
}

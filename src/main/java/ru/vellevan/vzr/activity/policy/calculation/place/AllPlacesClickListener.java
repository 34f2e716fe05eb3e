/*
 * Click handler on the all-places screen that ends that screen with RESULT_OK and a PLACE_TYPE
 * extra holding the ALL ordinal. No place list is attached, so the caller learns only that every
 * place was chosen.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import ru.vellevan.vzr.activity.policy.PlaceType;

class AllPlacesClickListener implements View.OnClickListener {
    final PolicyTripAllPlacesActivity activity;

    AllPlacesClickListener(PolicyTripAllPlacesActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The bundle is empty, so the only extra in the result is PLACE_TYPE.
        intent.putExtras(bundle);
        intent.putExtra("PLACE_TYPE", PlaceType.ALL.ordinal());
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}

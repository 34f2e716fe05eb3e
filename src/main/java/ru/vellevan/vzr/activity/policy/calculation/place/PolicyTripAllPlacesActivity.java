/*
 * Countries screen opened in CHOSEN mode over the caller's chosen list, with two extra buttons.
 * One returns ALL at once. The other opens a Schengen picker under request code 2, and an OK
 * result from that picker is forwarded unchanged as this screen's own result.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.ingos.travel.R;

public class PolicyTripAllPlacesActivity extends PolicyTripCountriesActivity {

    protected void onCreate(Bundle bundle) {
        // The intent extras are rewritten before super.onCreate because the parent's readExtras
        // reads PLACE_LIST and PLACE_TYPE from this same intent.
        getIntent().putStringArrayListExtra("PLACE_LIST", getIntent().getExtras().getStringArrayList("CHOSEN_PLACE_LIST"));
        getIntent().putExtra("PLACE_TYPE", PlaceType.CHOSEN.ordinal());
        super.onCreate(bundle);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View itemView = layoutInflater.inflate(R.layout.activity_trip_policy_all_places, null);
        itemView.findViewById(R.id.activity_trip_policy_place_type_all).setOnClickListener(new AllPlacesClickListener(this));
        itemView.findViewById(R.id.activity_trip_policy_place_type_schengen).setOnClickListener(new SchengenPlacesClickListener(this));
        // Runs after super.onCreate, because addCustomView needs the container that bindViews
        // looks up.
        addCustomView(itemView);
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 2 is the Schengen picker started by SchengenPlacesClickListener. Its OK data
        // already holds PLACE_LIST and PLACE_TYPE, so it is passed back as is and this screen
        // closes.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }

    }
}

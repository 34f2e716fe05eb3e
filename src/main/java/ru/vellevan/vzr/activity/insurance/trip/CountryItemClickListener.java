/*
 * Opens CaseTripCountryDetailActivity for the tapped country, passing its location and phone ways
 * as the "NAME" and "PHONE_INFO_LIST" extras that the detail screen reads.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;

class CountryItemClickListener implements AdapterView.OnItemClickListener {

    final CaseTripCountryListActivity activity;

    CountryItemClickListener( CaseTripCountryListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id ) {

        // position indexes the activity's sorted countries list directly, so the rows must stay in
        // that order.
        CaseTripCountryInfo country = activity.countries.get(position);
        Bundle params = new Bundle();
        params.putString("NAME", country.location);
        params.putParcelableArrayList( "PHONE_INFO_LIST", country.ways );

        activity.openActivityWithBundle( CaseTripCountryDetailActivity.class, params );
    }

}

/*
 * Subclasses Gson's TypeToken so that getType yields List<CaseTripCountryInfo>, the type
 * CaseTripCountryListActivity parses its JSON asset into.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;

class CountryListTypeToken extends TypeToken<List<CaseTripCountryInfo>> {
    final CaseTripCountryListActivity activity;

    CountryListTypeToken( CaseTripCountryListActivity activity ) {
        this.activity = activity;
    }
}

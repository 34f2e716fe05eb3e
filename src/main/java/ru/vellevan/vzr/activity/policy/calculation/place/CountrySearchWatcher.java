/*
 * Text watcher on the country search field. On each edit it stores the query, shows or hides the
 * clear-search button outside Schengen mode, re-runs the filter and pushes the new sections and
 * rows to the list.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.text.Editable;

import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class CountrySearchWatcher extends SimpleTextWatcher {
    final PolicyTripCountriesActivity activity;

    CountrySearchWatcher(PolicyTripCountriesActivity activity) {
        this.activity = activity;
    }

    public void afterTextChanged(Editable text) {
        // filterCountries tests names with a case-sensitive contains, so the query is held in
        // upper case.
        activity.searchQuery = text.toString().toUpperCase();
        if(activity.placeType != PlaceType.SCHENGEN) {
            activity.setMoreVisible(org.apache.commons.lang3.StringUtils.isNotEmpty(activity.searchQuery));
        }

        activity.filterCountries();
        // The list must get both lists together because filterCountries clears and refills them in
        // place.
        activity.countryList.setSearchData(activity.sectionLetters, activity.visibleItems);
    }
}

/*
 * Re-filters the cities list on every edit of the search field.
 */
package ru.vellevan.vzr.activity.offices;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class SearchTextWatcher extends SimpleTextWatcher {
    private final OfficeCitiesActivity activity;

    SearchTextWatcher(OfficeCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The query is stored upper-cased in the default locale.
        activity.searchQuery = s.toString().toUpperCase();
        // Filtering runs before the view update, so the refresh shows the new results.
        activity.filterCities();
        activity.updateCitiesView();
    }
}

/*
 * Filters the place suggestions by ignoring the constraint: every query yields the adapter's whole
 * current list, and the count decides how the change is published.
 */
package ru.vellevan.travel.view;

import android.widget.Filter;

import java.util.List;

/**
 * Publishes the adapter's current suggestions whatever the typed text.
 */
class PlacesFilter extends Filter {
    final PlacesAdapter adapter;

    PlacesFilter(PlacesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        // setPlaces replaces the adapter's list with a new one rather than changing it, so this
        // returns whichever list was current when filtering ran.
        List<String> places = adapter.getPlaces();
        FilterResults results = new FilterResults();
        results.values = places;
        results.count = places.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // Zero places invalidates the data instead of reporting a change.
        if (results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}

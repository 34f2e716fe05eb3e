/*
 * When a suggestion is picked, finds the place reference stored under its displayed text and
 * starts the details request for it.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;
import android.widget.AdapterView;

class SearchPlaceItemClickListener implements AdapterView.OnItemClickListener {

    final SearchPlaceActivity activity;

    SearchPlaceItemClickListener(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String key = (String) parent.getItemAtPosition(position);

        // The label text is the map key; if it is not in placeReferences, reference is null and is
        // still passed on.
        String reference = activity.placeReferences.get(key);

        activity.fetchPlaceDetails(reference);
    }
}

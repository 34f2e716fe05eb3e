/*
 * Rebuilds the search screen's suggestions from an autocomplete response. Each prediction that
 * UiUtils.isAddressPrediction does not reject becomes one label, built by joining its terms with
 * commas. The label is stored in placeNames for display and in placeReferences for the later
 * details request, and the list is then pushed to the field.
 */
package ru.vellevan.vzr.activity.utility.weather;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.google.GoogleAutoCompleteResponse;
import ru.vellevan.vzr.util.UiUtils;

class SearchPlaceAutoCompleteCallback implements Response.Listener<GoogleAutoCompleteResponse> {

    final SearchPlaceActivity activity;

    SearchPlaceAutoCompleteCallback(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(GoogleAutoCompleteResponse response) {
        // Both collections are cleared first, so that references from an earlier query cannot be
        // picked.
        activity.placeReferences.clear();
        activity.placeNames.clear();

        for (GoogleAutoCompleteResponse.GooglePredication predication : response.places) {
            if (UiUtils.isAddressPrediction(predication)) {
                continue;
            }

            StringBuilder builder = new StringBuilder();

            for (int i = 0; i < predication.terms.length; i++) {
                GoogleAutoCompleteResponse.GoogleTerms term = predication.terms[i];
                // A separator is added only after something has been written. For example, terms
                // null, Paris give "Paris", while Paris, null, France give "Paris, , France".
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(term.value != null ? term.value : "");
            }

            String key = builder.toString();
            activity.placeReferences.put(key, predication.reference);
            activity.placeNames.add(key);
        }

        // The field receives the same list object that this callback clears and fills again on the
        // next response.
        activity.placeField.setPlaces(activity.placeNames);
    }
}

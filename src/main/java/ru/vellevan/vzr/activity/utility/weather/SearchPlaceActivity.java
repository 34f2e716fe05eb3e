/*
 * Lets the user type a place, shows autocomplete suggestions, and returns the chosen place's
 * address and coordinates to the caller. Each text change calls requestAutocomplete, and its
 * callback refills placeNames and placeReferences and hands the names to the field. Picking a
 * suggestion looks up its reference and calls fetchPlaceDetails, whose callback sets the result
 * and finishes. The cancel button finishes without setting a result.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.travel.view.PlacesAutoCompleteTextView;
import ru.ingos.travel.R;

public class SearchPlaceActivity extends AbstractActivity {

    @InjectView(R.id.activity_search_place_cancel_button)
    private TextView cancelButton;
    @InjectView(R.id.activity_search_place_field)
    PlacesAutoCompleteTextView placeField;

    /**
     * Holds the suggestion labels in response order, as shown in the field.
     */
    List<String> placeNames = new ArrayList<>();
    /**
     * Maps each label to its place reference for the details request. If the same label appears
     * twice, the later reference replaces the earlier one.
     */
    Map<String, String> placeReferences = new LinkedHashMap<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_search_place;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setUpListeners();
    }

    private void setUpListeners() {
        cancelButton.setOnClickListener(new SearchPlaceClickListener(this));
        placeField.addTextChangedListener(new SearchPlaceTextWatcher(this));
        placeField.setOnItemClickListener(new SearchPlaceItemClickListener(this));
    }

    void requestAutocomplete(String query) {
        // Empty text, for example after clearing the field, sends no request and leaves the
        // previous suggestions in place.
        if (query == null || query.isEmpty()) {
            return;
        }

        SearchPlaceAutoCompleteCallback listener = new SearchPlaceAutoCompleteCallback(this);

        apiClient.requestGoogleAutocomplete(query, listener, null);
    }

    /**
     * The reference comes from placeReferences via the item click listener; its callback ends this
     * activity.
     */
    final void fetchPlaceDetails(String reference) {
        PlaceDetailCallback listener = new PlaceDetailCallback(this);

        apiClient.requestGooglePlaceDetails(reference, listener, null);
    }
}

package ru.vellevan.vzr.activity.utility.weather;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes every text change to requestAutocomplete, so each keystroke may start a new autocomplete
 * request.
 */
class SearchPlaceTextWatcher implements TextWatcher {

    final SearchPlaceActivity activity;

    SearchPlaceTextWatcher(SearchPlaceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.requestAutocomplete(s.toString());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}

package ru.vellevan.travel.view;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

/**
 * Refreshes the clear icon of the place field on every edit.
 */
class PlacesTextWatcher extends SimpleTextWatcher {
    final PlacesAutoCompleteTextView view;

    PlacesTextWatcher(PlacesAutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.updateIcons();
    }
}

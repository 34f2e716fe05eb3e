/*
 * Mirrors the source spinner rule: picking in the target spinner the entry that the source holds
 * moves the source to the old target entry, swapping the pair before the new index is stored.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.view.View;
import android.widget.AdapterView;

class ToSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final CurrencyActivity activity;

    ToSpinnerSelectionListener(CurrencyActivity a) {
        activity = a;
    } @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
        if (pos == activity.fromSpinnerIndex) {
            activity.fromSpinner.setSelection(activity.toSpinnerIndex);
        }
        activity.toSpinnerIndex = pos;
    } @Override public void onNothingSelected(AdapterView<?> parent) {}
}

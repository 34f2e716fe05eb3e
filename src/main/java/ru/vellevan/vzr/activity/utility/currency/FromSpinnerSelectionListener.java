/*
 * Keeps the two currency spinners on different entries. Choosing in the source spinner the entry
 * that the target holds moves the target to the old source entry, so RUB to USD becomes USD to
 * RUB.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.view.View;
import android.widget.AdapterView;

class FromSpinnerSelectionListener implements AdapterView.OnItemSelectedListener {
    final CurrencyActivity activity;

    FromSpinnerSelectionListener(CurrencyActivity a) {
        activity = a;
    } @Override public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        if (position == activity.toSpinnerIndex) {
            activity.toSpinner.setSelection(activity.fromSpinnerIndex);
        }
        activity.fromSpinnerIndex = position;
    } @Override public void onNothingSelected(AdapterView<?> parent) {}
}

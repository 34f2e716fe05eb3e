/*
 * Empties the result field on every edit of the amount, so any shown result belongs to the amount
 * typed.
 */
package ru.vellevan.vzr.activity.utility.currency;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

class CurrencyInputWatcher extends SimpleTextWatcher {
    final CurrencyActivity activity;

    CurrencyInputWatcher(CurrencyActivity a) {
        activity = a;
    } @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.toText.setText("");
    }
}

/*
 * Runs one conversion from the screen's input. It hides the keyboard, parses the amount, resolves
 * both currencies from the spinner indices, converts and rounds to two places, records the pair's
 * usage and shows the result.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.view.View;

import ru.vellevan.vzr.util.UiUtils;

class ConvertClickListener implements View.OnClickListener {
    final CurrencyActivity activity;

    ConvertClickListener(CurrencyActivity a) {
        activity = a;
    } @Override public void onClick(View v) {
        UiUtils.hideKeyboard(activity.getActivity());

        String fromTextString = activity.fromEditText.getText().toString();
        double fromAmount;
        try {
            // Empty input counts as 1, so a bare click shows one unit's rate. Unparsable text
            // returns early and leaves the result field as it was.
            fromAmount = fromTextString.isEmpty() ? 1 : Double.valueOf(fromTextString);
        } catch (NumberFormatException e) {
            return;
        }

        activity.fromCurrency = activity.currencyNames.get(activity.fromSpinnerIndex);
        activity.toCurrency   = activity.currencyNames.get(activity.toSpinnerIndex);

        double result = activity.convert(activity.fromCurrency, activity.toCurrency, fromAmount);
        result = UiUtils.roundDouble(result, 2);
        // The same currency shows the amount as typed.
        String toTextString = activity.fromCurrency.equals(activity.toCurrency)
                ? fromTextString : Double.toString(result);
        activity.updateUsage(activity.fromCurrency, activity.toCurrency);

        activity.toText.setText(toTextString);
    }
}

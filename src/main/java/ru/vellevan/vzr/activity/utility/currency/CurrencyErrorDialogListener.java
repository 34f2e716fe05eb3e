/*
 * Closes the currency screen when the no-connection alert shown by loadCurrencies is answered,
 * whatever button was pressed.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.content.DialogInterface;

class CurrencyErrorDialogListener implements DialogInterface.OnClickListener {
    final CurrencyActivity activity;

    CurrencyErrorDialogListener(CurrencyActivity a) {
        activity = a;
    } @Override public void onClick(DialogInterface dialogInterface, int i) {
        activity.finish();
    }
}

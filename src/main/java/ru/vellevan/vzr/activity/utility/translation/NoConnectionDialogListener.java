/*
 * When any button of the no-connection alert is pressed, the translation screen falls back to its
 * history tab.
 */
package ru.vellevan.vzr.activity.utility.translation;

import android.content.DialogInterface;

class NoConnectionDialogListener implements DialogInterface.OnClickListener {

    final TranslationActivity activity;

    NoConnectionDialogListener(TranslationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showHistoryFragment();
    }

}

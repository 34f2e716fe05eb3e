/*
 * Dialog button handler that resets the activity's networkErrorShown flag to false; the dialog and
 * the button index are not read.
 */
package ru.vellevan.vzr.activity;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;

    DismissClickListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.networkErrorShown = false;
    }
}

/*
 * Starts the map intent prepared by DirectionsClickListener once the user confirms the dialog.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.DialogInterface;
import android.content.Intent;

class DirectionsDialogClickListener implements DialogInterface.OnClickListener {
    final DirectionsClickListener owner;
    final Intent intent;

    DirectionsDialogClickListener(DirectionsClickListener owner, Intent intent) {
        this.owner = owner;
        this.intent = intent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so any button routed to this listener starts the intent.
        owner.activity.startActivity(intent);
    }
}

/*
 * Handles the positive button of the Skype install dialog by opening the Skype store page through
 * its CommunicationHelper.
 */
package ru.vellevan.vzr.util;

import android.content.DialogInterface;

class SkypeInstallClickListener implements DialogInterface.OnClickListener {
    final CommunicationHelper owner;

    SkypeInstallClickListener(CommunicationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        owner.openSkypeMarket();
    }
}

/*
 * On a click in the missing-wallet dialog, opens the wallet app's store page through the purchase
 * activity that the parent checkbox listener holds.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.content.DialogInterface;

class PassWalletDialogListener implements DialogInterface.OnClickListener {
    final PassWalletCheckListener parent;

    PassWalletDialogListener(PassWalletCheckListener parent)
    {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        parent.activity.openPasswalletInStore();
    }
}

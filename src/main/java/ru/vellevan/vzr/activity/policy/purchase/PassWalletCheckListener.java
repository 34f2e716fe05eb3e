/*
 * Keeps the wallet checkbox checked only when isPasswalletInstalled reports true. Otherwise it
 * reverts the check and shows a dialog whose button listener opens the store page.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.content.DialogInterface;
import android.widget.CompoundButton;

import ru.ingos.travel.R;

class PassWalletCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PolicyTripPurchaseActivity activity;

    PassWalletCheckListener(PolicyTripPurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Unchecking fires this listener again with isChecked false, which does nothing. The dialog then
        // offers the store page.
        if (isChecked && !activity.isPasswalletInstalled()) {
            activity.passwalletCheckBox.setChecked(false);
            // The dialog listener holds this listener and reaches the activity through its
            // activity field.
            DialogInterface.OnClickListener listener = new PassWalletDialogListener(this);
            activity.showAlertDialog(activity.getString(R.string.passwallet_not_installed_dialog_message),
                    activity.getString(R.string.passwallet_not_installed_dialog_title), listener, true);
        }
    }
}

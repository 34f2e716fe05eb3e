/*
 * Runs when the InputDialog is shown, the first point at which its buttons exist, and hands the
 * Next button's clicks to InputDialogNeutralListener.
 */
package ru.vellevan.travel.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogShowListener implements DialogInterface.OnShowListener {

	InputDialogShowListener(InputDialog dialog, TextInputCallback callback, EditText input) {
		this.dialog = dialog;
		this.callback = callback;
		this.input = input;
	}

	final InputDialog dialog;
	final TextInputCallback callback;
	final EditText input;

	@Override
	public void onShow(DialogInterface dialog_) {
		// No next callback means no Next button was added, so nothing is wired.
		if(callback != null)
			dialog.dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new InputDialogNeutralListener(this));
	}

}

/*
 * OK button handler that sends the EditText's text to the callback; the dialog then closes, as
 * AlertDialog buttons do.
 */
package ru.vellevan.travel.view;

import android.content.DialogInterface;
import android.widget.EditText;

class InputDialogOkListener implements DialogInterface.OnClickListener {

	InputDialogOkListener(InputDialog dialog, TextInputCallback callback, EditText input) {
		this.dialog = dialog;
		this.callback = callback;
		this.input = input;
	}

	final InputDialog dialog;
	final TextInputCallback callback;
	final EditText input;

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// The callback must be non-null, since it is called here without a check.
		callback.onTextEntered(input.getText().toString());
	}

}

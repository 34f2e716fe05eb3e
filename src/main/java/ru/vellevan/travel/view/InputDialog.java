/*
 * Builds a single-line text dialog with OK and Cancel buttons, plus a Next button when
 * nextcallback is given. OK passes the text to callback. Next is wired on show through
 * InputDialogShowListener, so it can pass text to nextcallback without closing the dialog.
 */
package ru.vellevan.travel.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.WindowManager;
import android.widget.EditText;

import ru.ingos.travel.R;

public class InputDialog {

	/**
	 * Read by InputDialogShowListener to reach the Next button once the dialog is shown.
	 */
	AlertDialog dialog;

	public InputDialog(Context context, String title, String message, String hint, TextInputCallback callback,
	                   DialogInterface.OnClickListener cancelHandler, TextInputCallback nextcallback) {
		final EditText input = new EditText(context);
		input.setSingleLine();
		if (message != null)
			input.setText(message);
		if (hint != null)
			input.setHint(hint);
		// Puts the cursor after any prefilled message.
		input.setSelection(input.getText().length());
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setView(input);
		builder.setPositiveButton(android.R.string.ok, new InputDialogOkListener(this, callback, input));
		builder.setNegativeButton(android.R.string.cancel, cancelHandler);
		if (nextcallback != null) {
			// setting additional button if needed
			builder.setNeutralButton(R.string.next, null);
		}
		dialog = builder.create();
		// Opens the soft keyboard along with the dialog; the window is only available after
		// create.
		dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		dialog.setOnShowListener(new InputDialogShowListener(this, nextcallback, input));
	}

	public void show() {
		dialog.show();
	}

}

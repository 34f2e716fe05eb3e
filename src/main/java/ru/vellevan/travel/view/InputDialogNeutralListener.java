/*
 * Next button handler: sends the current text to the next callback and clears the field for
 * another entry, leaving the dialog open.
 */
package ru.vellevan.travel.view;

import android.view.View;

class InputDialogNeutralListener implements View.OnClickListener {

	InputDialogNeutralListener(InputDialogShowListener owner) {
		this.owner = owner;
	}

	final InputDialogShowListener owner;

	@Override
	public void onClick(View view) {
		owner.callback.onTextEntered(owner.input.getText().toString());
		owner.input.setText("");
	}

}

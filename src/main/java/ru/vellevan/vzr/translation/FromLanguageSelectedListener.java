/*
 * Reacts to a new source language. If it equals the target, the target spinner takes the old
 * source, so the two swap. The text and result are then cleared and saving is disabled.
 */
package ru.vellevan.vzr.translation;

import android.view.View;
import android.widget.AdapterView;

class FromLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
	final TranslateFragment owner;
	
	FromLanguageSelectedListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (position == owner.toIndex) {
			owner.toSpinner.setSelection(owner.fromIndex);
		}
		owner.fromIndex = position;
		owner.clearInputs();
		owner.disableAction();
	}

	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}

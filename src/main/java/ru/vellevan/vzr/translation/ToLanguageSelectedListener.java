/*
 * Reacts to a new target language. If it equals the source, the source spinner takes the old
 * target, so the two swap. Only the result is cleared, the source text stays, and saving is
 * disabled.
 */
package ru.vellevan.vzr.translation;

import android.view.View;
import android.widget.AdapterView;

class ToLanguageSelectedListener implements AdapterView.OnItemSelectedListener {
	final TranslateFragment owner;
	
	ToLanguageSelectedListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
		if (position == owner.fromIndex) {
			owner.fromSpinner.setSelection(owner.toIndex);
		}
		owner.toIndex = position;
		owner.resultView.setText("");
		owner.disableAction();
	}
	
	@Override
	public void onNothingSelected(final AdapterView<?> parent) {
	}
}

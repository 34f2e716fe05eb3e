/*
 * Swap button: exchanges source and target languages, then moves the old result into the source
 * field and translates it the other way.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class SwapButtonClickListener implements View.OnClickListener {
	final TranslateFragment owner;
	
	SwapButtonClickListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		// Read before the selections change, because the spinner listeners clear the result view.
		String result = owner.resultView.getText().toString();
		
		owner.fromSpinner.setSelection(owner.toIndex);
		owner.toSpinner.setSelection(owner.fromIndex);
		
		int buffer = owner.toIndex;
		owner.toIndex = owner.fromIndex;
		owner.fromIndex = buffer;
		
		// Delayed so the spinner selection callbacks, which clear the text fields, run before the
		// text is put back.
		owner.fromSpinner.postDelayed(new SwapTextRunnable(this, result), 100);
	}
}

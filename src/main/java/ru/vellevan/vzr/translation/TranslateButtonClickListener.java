/*
 * Sends taps on the translate button to TranslateFragment.translateInput.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class TranslateButtonClickListener implements View.OnClickListener {
	final TranslateFragment owner;
	
	TranslateButtonClickListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		owner.translateInput();
	}
}

/*
 * Sends taps on the translator's save button to TranslateFragment.saveTranslation.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class TranslateSaveClickListener implements View.OnClickListener {
	final TranslateFragment owner;
	
	TranslateSaveClickListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View view) {
		owner.saveTranslation();
	}
}

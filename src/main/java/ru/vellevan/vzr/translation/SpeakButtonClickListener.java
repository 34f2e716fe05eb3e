/*
 * Sends taps on the speaker button to TranslateFragment.speakResult.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class SpeakButtonClickListener implements View.OnClickListener {
	final TranslateFragment owner;
	
	SpeakButtonClickListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		owner.speakResult();
	}
}

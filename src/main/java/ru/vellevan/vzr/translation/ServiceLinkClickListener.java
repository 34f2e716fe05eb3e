/*
 * Handles a tap on the service link by opening the URL from a string resource through the owning
 * fragment; a missing viewer app is ignored.
 */
package ru.vellevan.vzr.translation;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.ingos.travel.R;

/**
 * Opens the site of the translation service named in the service link line.
 */
class ServiceLinkClickListener implements View.OnClickListener {
	final TranslateFragment owner;
	
	ServiceLinkClickListener(TranslateFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse(owner.getString(R.string.activity_translation_service_link_url)));
		// Swallowed so that a device with no app for the link does not crash on the tap.
		try {
			owner.startActivity(intent);
		} catch (ActivityNotFoundException ignored) {
		}
	}
}

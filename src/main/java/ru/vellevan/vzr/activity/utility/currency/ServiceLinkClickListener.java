/*
 * Builds a view intent from the address in a string resource each time the link is tapped and
 * hands it to the screen to start.
 */
package ru.vellevan.vzr.activity.utility.currency;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ru.ingos.travel.R;

/**
 * Opens the site of the rates provider named in the service link line.
 */
class ServiceLinkClickListener implements View.OnClickListener {
    final CurrencyActivity activity;

    ServiceLinkClickListener(CurrencyActivity a) {
        activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(activity.getString(R.string.activity_currency_service_link_url)));
        // With no app installed to open the address, the ActivityNotFoundException is swallowed,
        // so the tap simply does nothing instead of crashing.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }
    }
}

package ru.vellevan.travel.view;

import android.view.View;

/**
 * Shares to WhatsApp through the adapter's helper, with the contact bound at creation as entered.
 */
class ActionClickListener implements View.OnClickListener {

    final String value;

    final CaseWayAdapter adapter;

    ActionClickListener(CaseWayAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareViaWhatsapp(value);
    }
}

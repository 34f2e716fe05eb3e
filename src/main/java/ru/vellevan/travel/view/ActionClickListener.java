package ru.vellevan.travel.view;

import android.view.View;

/**
 * Shares to WhatsApp through the adapter's helper, with the contact bound at creation as entered.
 */
class ActionClickListener implements View.OnClickListener {

    final String value;

    final CaseWayAdapter controller;

    ActionClickListener(CaseWayAdapter controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        controller.helper.shareViaWhatsapp(value);
    }
}

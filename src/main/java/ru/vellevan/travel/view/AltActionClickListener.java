package ru.vellevan.travel.view;

import android.view.View;

/**
 * Shares to imo through the adapter's helper, with the contact bound at creation as entered.
 */
class AltActionClickListener implements View.OnClickListener {

    final CaseWayAdapter controller;

    final String value;

    AltActionClickListener(CaseWayAdapter controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        controller.helper.shareViaImo(value);
    }
}

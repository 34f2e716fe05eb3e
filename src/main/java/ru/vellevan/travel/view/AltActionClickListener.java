package ru.vellevan.travel.view;

import android.view.View;

/**
 * Shares to imo through the adapter's helper, with the contact bound at creation as entered.
 */
class AltActionClickListener implements View.OnClickListener {

    final CaseWayAdapter adapter;

    final String value;

    AltActionClickListener(CaseWayAdapter adapter, String value) {
        this.adapter = adapter;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        adapter.helper.shareViaImo(value);
    }
}

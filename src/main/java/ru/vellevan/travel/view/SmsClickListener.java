/*
 * On tap, asks the adapter's helper to send an SMS to the stored number, already reduced by
 * phoneCharsOnly.
 */
package ru.vellevan.travel.view;

import android.view.View;

class SmsClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    SmsClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.sendSms(contact);
    }
}

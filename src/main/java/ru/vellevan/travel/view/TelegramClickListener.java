/*
 * On tap, passes the stored contact, unchanged from the data, to the adapter helper's
 * shareViaTelegram.
 */
package ru.vellevan.travel.view;

import android.view.View;

class TelegramClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    TelegramClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.shareViaTelegram(contact);
    }
}

/*
 * On tap, hands the stored email address to the helper of the CaseWayAdapter that created this
 * listener.
 */
package ru.vellevan.travel.view;

import android.view.View;

class EmailClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    EmailClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.sendEmail(contact);
    }
}

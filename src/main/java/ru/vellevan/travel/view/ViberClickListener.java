/*
 * On tap, passes the stored contact, unchanged from the data, to the adapter helper's sendViber.
 */
package ru.vellevan.travel.view;

import android.view.View;

class ViberClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    ViberClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.sendViber(contact);
    }
}

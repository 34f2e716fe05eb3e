/*
 * On tap of a whole Skype row, asks the adapter's helper to start a Skype call with the stored
 * contact.
 */
package ru.vellevan.travel.view;

import android.view.View;

class SkypeClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    SkypeClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        // The helper is read at click time, so a null helper makes the tap do nothing.
        if (adapter.helper != null) {
            adapter.helper.callSkype(contact);
        }
    }
}

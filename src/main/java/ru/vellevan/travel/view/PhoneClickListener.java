/*
 * On tap, asks the adapter's helper to call the stored number, which bindPhoneClick has already
 * passed through phoneCharsOnly.
 */
package ru.vellevan.travel.view;

import android.view.View;

class PhoneClickListener implements View.OnClickListener {
    final CaseWayAdapter adapter;
    final String contact;

    PhoneClickListener(final CaseWayAdapter adapter, String contact) {
        this.adapter = adapter;
        this.contact = contact;
    }

    @Override
    public void onClick(View view) {
        adapter.helper.call(contact);
    }
}

/*
 * Switches the office detail tabs to the sale side.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

class EditDisableClickListener implements View.OnClickListener {
    private final OfficeDetailActivity activity;

    EditDisableClickListener(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The sale tab is selected before the claim tab is cleared.
        activity.selectSale(true);
        activity.selectClaim(false);
    }
}

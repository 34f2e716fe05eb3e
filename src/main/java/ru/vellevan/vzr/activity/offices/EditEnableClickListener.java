/*
 * Switches the office detail tabs to the claim side.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;

class EditEnableClickListener implements View.OnClickListener {
    private final OfficeDetailActivity activity;

    EditEnableClickListener(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The mirror of EditDisableClickListener: claim is selected first, then sale is cleared.
        activity.selectClaim(true);
        activity.selectSale(false);
    }
}

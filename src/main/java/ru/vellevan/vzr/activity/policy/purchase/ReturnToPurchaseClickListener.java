/*
 * Reopens the purchase screen from the agreement screen and passes along the extras this screen's
 * intent received, unchanged.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.view.View;

class ReturnToPurchaseClickListener implements View.OnClickListener {
    final PolicyTripAgreementActivity activity;

    ReturnToPurchaseClickListener(PolicyTripAgreementActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.openActivityWithBundle(PolicyTripPurchaseActivity.class, activity.getIntent().getExtras());
    }
}

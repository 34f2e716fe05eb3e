package ru.vellevan.vzr.activity.policy.purchase;

import android.app.ProgressDialog;
import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final PolicyTripPurchaseActivity activity;

    PurchaseClickListener(PolicyTripPurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // An invalid form does nothing. The dialog is kept in purchaseProgressDialog so the later
        // listeners can dismiss it.
        if (activity.acceptClick()) {
            activity.hideKeyboard();
            activity.purchaseProgressDialog = ProgressDialog.show(activity.getActivity(), null,
                    activity.progressDialogText, true);
            activity.fetchAgreement();
        }
    }
}

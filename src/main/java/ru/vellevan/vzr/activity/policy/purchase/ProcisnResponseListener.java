/*
 * Handles the procisn response in the purchase flow. On success it builds the payment URL from the
 * isn, order id and ruble sum captured when the request was made, plus the returned procisn, and
 * opens the payment screen with it.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.os.Bundle;

import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyProcisnResponse;

class ProcisnResponseListener implements com.android.volley.Response.Listener<TripPolicyProcisnResponse> {
    final PolicyTripPurchaseActivity activity;
    final String isn;
    final String orderId;
    final String sumRub;

    ProcisnResponseListener(PolicyTripPurchaseActivity activity, String isn, String orderId,
                            String sumRub)
    {
        this.activity = activity;
        this.isn = isn;
        this.orderId = orderId;
        this.sumRub = sumRub;
    }

    @Override
    public void onResponse(TripPolicyProcisnResponse response) {
        // The progress dialog is dismissed first, so it closes on both the error and the success
        // path.
        activity.purchaseProgressDialog.dismiss();
        if (response == null || response.errorCode != 0) {
            activity.showAlert(response != null ? response.errorMessage : null, null, null);
            // On error the user stays on the purchase screen after the alert.
            return;
        }

        final String url = activity.policyStorage.buildPaymentUrl(isn, orderId, sumRub, response.procisn);
        Bundle bundle = new Bundle();
        bundle.putString("PAYMENT_URL", url);
        activity.trackPolicyDetails();
        // Request code 2 identifies the payment screen result. The details event is tracked
        // just before it opens.
        activity.openActivityForResult(PolicyTripPaymentActivity.class, 2, bundle);
    }
}

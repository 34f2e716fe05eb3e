/*
 * Handles the purchase request's response. On success it stores the returned isn and id on the
 * activity as insuranceSessionId and policyNumber, then asks for the policy document. Any error
 * closes the progress dialog and shows an alert.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyPurchaseResponse;
import ru.ingos.travel.R;

class PurchaseResponseListener implements com.android.volley.Response.Listener<TripPolicyPurchaseResponse> {
    final PolicyTripPurchaseActivity activity;

    PurchaseResponseListener(PolicyTripPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(TripPolicyPurchaseResponse response) {
        if (response == null || response.errorCode != 0) {
            activity.purchaseProgressDialog.dismiss();
            activity.showAlert(response != null ? response.errorMessage
                    : activity.getString(R.string.error_message_cant_get_payment), null, null);
        } else {
            // policyNumber is kept on the activity; PassWalletResponseListener later uses it to
            // name the downloaded pass.
            activity.insuranceSessionId = response.isn;
            activity.policyNumber = response.id;
            // Both values are required to continue; in that case the progress dialog is left open
            // for the next request.
            if (activity.insuranceSessionId != null && activity.policyNumber != null) {
                activity.requestPolicyDocument(response.isn, response.id, response.sumRub);
            } else {
                activity.purchaseProgressDialog.dismiss();
                activity.showAlert(activity.getString(R.string.error_message_cant_get_payment),
                        activity.getString(R.string.error_title_message), null);
            }
        }
    }
}

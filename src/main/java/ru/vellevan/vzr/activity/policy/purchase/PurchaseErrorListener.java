/*
 * Handles a failed purchase request: closes the progress dialog and lets the activity handle the
 * error. It shows a fallback alert only when handleVolleyError returns false.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import com.android.volley.VolleyError;

import ru.ingos.travel.R;

class PurchaseErrorListener implements com.android.volley.Response.ErrorListener {
    final PolicyTripPurchaseActivity activity;

    PurchaseErrorListener(PolicyTripPurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.purchaseProgressDialog.dismiss();
        if (!activity.handleVolleyError(error)) {
            // The cant-get-payment string is passed as showAlert's first argument and the
            // title-message string as its second.
            String errTitle = activity.getString(R.string.error_message_cant_get_payment);
            String message = activity.getString(R.string.error_title_message);
            activity.showAlert(errTitle, message, null);
        }
    }
}

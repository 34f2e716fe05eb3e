/*
 * Handles a failed purchase-flow request by closing the progress dialog and passing the error to
 * the activity.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import com.android.volley.VolleyError;

class PurchaseSilentErrorListener implements com.android.volley.Response.ErrorListener {
    final PolicyTripPurchaseActivity activity;

    PurchaseSilentErrorListener(PolicyTripPurchaseActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.purchaseProgressDialog.dismiss();
        // The boolean result is ignored, so an error the activity does not handle shows nothing,
        // unlike PurchaseErrorListener.
        activity.handleVolleyError(error);
    }
}

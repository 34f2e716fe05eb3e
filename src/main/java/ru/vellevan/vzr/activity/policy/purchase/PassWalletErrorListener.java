/*
 * Handles a failed wallet-pass request by closing the progress dialog and going to the home
 * screen, with no error shown.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.ProgressDialog;

import com.android.volley.VolleyError;

class PassWalletErrorListener implements com.android.volley.Response.ErrorListener {
    final PolicyTripPurchaseActivity activity;
    final ProgressDialog dialog;

    PassWalletErrorListener(PolicyTripPurchaseActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        dialog.dismiss();
        activity.openHomeScreen();
    }
}

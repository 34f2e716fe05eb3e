/*
 * Handles the wallet-pass response after a purchase. It takes the file name from the returned URL
 * and queues a system download of the pass into the public Downloads folder, named by the policy
 * number. Every branch dismisses the progress dialog and opens the home screen.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import ru.vellevan.vzr.models.response.policy.trip.purchase.TripPolicyPassWalletResponse;

class PassWalletResponseListener implements com.android.volley.Response.Listener<TripPolicyPassWalletResponse> {
    final PolicyTripPurchaseActivity activity;
    final ProgressDialog dialog;

    PassWalletResponseListener(PolicyTripPurchaseActivity activity, ProgressDialog dialog)
    {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(TripPolicyPassWalletResponse response) {
        // A null response shows an alert with a null message; an error code shows the server's
        // message.
        if (response == null || response.errorCode != 0) {
            activity.showAlert(response != null ? response.errorMessage : null, null, null);
            dialog.dismiss();
            activity.openHomeScreen();
        } else {
            final String passWalletUrl = response.passWalletUrl;
            String filename;
            try {
                // The file name is the URL's last path segment; e.g. a path ending in /abc gives
                // abc. A parse failure is logged and skips the download.
                filename = Uri.parse(passWalletUrl).getLastPathSegment();
            } catch (Exception e) {
                Log.w("PassWallet", "Can not parse passwallet url " + passWalletUrl);
                dialog.dismiss();
                activity.openHomeScreen();
                return;
            }

            // An empty or missing segment also skips the download, without an alert.
            if (TextUtils.isEmpty(filename)) {
                dialog.dismiss();
                activity.openHomeScreen();
                return;
            }

            final String url = "https://pass.insurer.example/get/" + filename + "/android";
            DownloadManager downloadManager = (DownloadManager) activity.
                    getSystemService(Context.DOWNLOAD_SERVICE);
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            request.setTitle("Полис Примерная Страховая");
            request.setVisibleInDownloadsUi(true);
            // The saved file is named policyNumber plus ".pkpass".
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    activity.policyNumber + ".pkpass");
            // Honeycomb and later use setNotificationVisibility; older versions fall back to
            // setShowRunningNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                request.setNotificationVisibility(
                        DownloadManager.Request.VISIBILITY_VISIBLE);
            } else {
                request.setShowRunningNotification(true);
            }
            // enqueue only queues the download, so the home screen opens without waiting for it to
            // finish.
            downloadManager.enqueue(request);
            dialog.dismiss();
            activity.openHomeScreen();
        }
    }
}

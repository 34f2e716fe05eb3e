package ru.vellevan.vzr.activity.policy.purchase;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The agreement is local HTML, so a tapped link (for example the rules document) is opened in
 * an outside viewer instead of replacing the agreement in the WebView.
 */
class AgreementWebViewClient extends WebViewClient {
    final PolicyTripAgreementActivity activity;

    AgreementWebViewClient(PolicyTripAgreementActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        return true;
    }
}

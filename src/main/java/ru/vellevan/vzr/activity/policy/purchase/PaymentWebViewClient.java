/*
 * Drives the payment web page. It keeps every navigation inside the WebView, ends the payment
 * screen with an OK result when a navigation reaches one fixed host, and shows the progress bar
 * from page start until a page finishes with no redirect pending.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ru.vellevan.vzr.util.UiUtils;

class PaymentWebViewClient extends WebViewClient {
    final PolicyTripPaymentActivity activity;
    // Tracks redirects so the progress bar stays visible until the final page is loaded
    boolean loadComplete = true;
    boolean redirected = false;

    PaymentWebViewClient(PolicyTripPaymentActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A new URL arriving while a load is still unfinished is treated as a redirect.
        if (!loadComplete) {
            redirected = true;
        }
        loadComplete = false;
        final String host = UiUtils.extractHost(url);
        if (host.equals("www.insurer.example")) {
            view.clearCache(true);
            activity.finishWithResultOk();
        } else {
            view.loadUrl(url);
        }
        // Returning true means the WebView never handles the URL by itself; this method either
        // loads it or finishes.
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        loadComplete = false;
        if (activity.progressBar != null) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // After a redirect, the progress bar stays visible and only the flag is cleared, so the
        // hide happens on the next finished page that had no redirect.
        if (!redirected) loadComplete = true;
        if (loadComplete && !redirected) {
            if (activity.progressBar != null) {
                activity.progressBar.setVisibility(View.INVISIBLE);
            }
        } else {
            redirected = false;
        }
        super.onPageFinished(view, url);
        view.clearCache(true);
    }
}

/*
 * Loads the page named by the PAYMENT_URL extra into a configured WebView, with
 * PaymentWebViewClient and LongClickConsumer both handed this activity. progressBar is
 * package-private, so those classes of the same package have access to it.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.ingos.travel.R;

/**
 * Opens the payment page from the PAYMENT_URL extra. finishWithResultOk reports RESULT_OK and
 * closes the screen.
 */
public class PolicyTripPaymentActivity extends AbstractPolicyTripActivity {

    private WebView webView;
    ProgressBar progressBar;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_payment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadPaymentPage();
    }

    private void loadPaymentPage() {

        webView = (WebView) findViewById(R.id.activity_trip_policy_payment_webview);
        progressBar = (ProgressBar) findViewById(R.id.activity_trip_policy_payment_progress_bar);

        // Scale 1 together with overview mode and a wide viewport starts the page zoomed out to
        // its full width, and built-in zoom lets the user enlarge it.
        webView.setInitialScale(1);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setUseWideViewPort(true);
        // No application cache is kept for this page.
        webView.getSettings().setAppCacheEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setScrollbarFadingEnabled(false);
        // Long clicks on the page are routed to LongClickConsumer.
        webView.setOnLongClickListener(new LongClickConsumer(this));

        webView.setWebViewClient(new PaymentWebViewClient(this));

        Intent intent = getIntent();
        // getStringExtra returns null when the extra is missing, and that null is passed on to
        // loadUrl.
        String url = intent.getStringExtra("PAYMENT_URL");

        webView.loadUrl(url);
    }

    final void finishWithResultOk() {
        // The result intent carries no extras, so RESULT_OK alone is what the caller receives.
        Intent intentResult = new Intent();
        setResult(RESULT_OK, intentResult);
        finish();
    }
}

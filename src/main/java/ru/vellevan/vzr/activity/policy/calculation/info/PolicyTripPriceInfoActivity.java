/*
 * Shows price information for a trip policy. On creation it builds an HtmlTemplateRenderer, finds
 * the WebView in the activity layout, renders an HTML template into a string and loads that string
 * into the WebView.
 */
package ru.vellevan.vzr.activity.policy.calculation.info;

import android.os.Bundle;
import android.webkit.WebView;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.store.HtmlTemplateRenderer;
import ru.ingos.travel.R;

public class PolicyTripPriceInfoActivity extends AbstractPolicyTripActivity {
    
    private HtmlTemplateRenderer templateRenderer;
    private WebView webView;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The renderer and the WebView must both exist before loadPriceInfo renders into them.
        createRenderer();
        bindViews();
        loadPriceInfo();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_price_info;
    }
    
    private void createRenderer() {
        templateRenderer = new HtmlTemplateRenderer(getActivity());
    }
    
    private void bindViews() {
        webView = (WebView) findViewById(R.id.activity_trip_policy_price_info_webview);
    }
    
    private void loadPriceInfo() {
        // Both arguments are fixed literals, and nothing from the intent or policy state is passed
        // to the renderer.
        String html = templateRenderer.renderTrip("trip_policy_info", "42a941");
        // The rendered string is given to the WebView as text/html in UTF-8, with a null history
        // URL.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null);
    }
    
}

/*
 * Shows a rendered agreement page in a WebView and lets the user confirm it with a checkbox before
 * the ready button can be used. onCreate builds the renderer, binds the views with their
 * listeners, then loads the HTML. AgreementCheckListener, AgreementWebViewClient and
 * ReturnToPurchaseClickListener each receive this activity. updateReadyButton is package-private,
 * so those classes of the same package have access to it.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.store.HtmlTemplateRenderer;
import ru.ingos.travel.R;

public class PolicyTripAgreementActivity extends AbstractPolicyTripActivity {

    private WebView webView;
    private TextView readyButton;
    private CheckBox agreementCheckBox;
    private HtmlTemplateRenderer templateRenderer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_agreement;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The renderer must exist before loadAgreement calls it, and the views must be bound
        // before the WebView is loaded, so keep these three calls in this order.
        super.onCreate(savedInstanceState);
        createRenderer();
        bindViews();
        loadAgreement();
    }

    private void createRenderer() {
        templateRenderer = new HtmlTemplateRenderer(getActivity());
    }

    private void bindViews() {

        webView = (WebView) findViewById(R.id.activity_trip_policy_agreement_webview);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_agreement_ready_button);
        agreementCheckBox = (CheckBox) findViewById(R.id.activity_trip_policy_agreement_checkbox);

        agreementCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);

        webView.setWebViewClient(new AgreementWebViewClient(this));

        readyButton.setOnClickListener(new ReturnToPurchaseClickListener(this));
        // The button starts disabled whatever the checkbox state, and the checkbox text takes its
        // colour from the current checked state.
        updateReadyButton(false);
    }

    private void loadAgreement() {
        // The rendered string is loaded directly as HTML rather than from a file, so its content
        // depends entirely on the renderer's output for these two arguments.
        String agreementHtml = templateRenderer.renderTrip("trip_agreement", "42a941");
        // An empty base URL is given and the text is declared UTF-8 encoded text/html.
        webView.loadDataWithBaseURL("", agreementHtml, "text/html", "UTF-8", null);
    }

    /**
     * The text colour follows the checkbox's real checked state, while the enabled flag follows
     * the argument alone, so callers pass the new checked value to keep the two in step.
     */
    void updateReadyButton(boolean agree) {
        int hintColor;
        if (this.agreementCheckBox.isChecked()) {
            hintColor = R.color.policy_trip_section_active_color;
        } else {
            hintColor = android.R.color.black;
        }
        this.agreementCheckBox.setTextColor(getResources().getColor(hintColor));
        readyButton.setEnabled(agree);
    }
}

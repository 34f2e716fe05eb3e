/*
 * Shows one insurance case, passed as a CaseItem extra, as two HTML tabs in a WebView.
 * readCaseItem renders the work page and the documents page once, from the item's two links and
 * its color. setUpViews paints the header with that color, wires the tab listeners, selects the
 * work tab and, for case ids 1 to 4, adds a rules link above the page. WorkTabClickListener and
 * DocumentsTabClickListener switch tabs through updateTabs, styleDocumentsButton and loadHtml,
 * which are package-visible for them. Each switch passes opposite flags to the two button-styling
 * calls.
 */
package ru.vellevan.vzr.activity.insurance;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.insurance.CaseItem;
import ru.vellevan.vzr.store.HtmlTemplateRenderer;
import ru.vellevan.vzr.util.ButtonPosition;
import ru.vellevan.vzr.util.ButtonStyler;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class MultipleInfoActivity extends AbstractActivity {
    @InjectView(R.id.activity_multiple_info_top_menu_view) private TopMenuView topMenuView;
    @InjectView(R.id.activity_multiple_info_work_button) private TextView workButton;
    @InjectView(R.id.activity_multiple_info_documents_button) private TextView documentsButton;
    @InjectView(R.id.activity_multiple_info_webview) private WebView webView;
    @InjectView(R.id.ativity_multiple_info_additional_text_view) private TextView additionalText;
    @InjectView(R.id.activity_multiple_info_additional_divider) private View additionalDivider;

    /**
     * Created in readCaseItem with this activity and used only there.
     */
    private HtmlTemplateRenderer htmlRenderer;

    private CaseItem caseItem;
    /**
     * Both pages are rendered once in onCreate and reused on every tab switch, so switching
     * renders nothing again. The fields are package-visible so the listeners can read them.
     */
    String workHtml, documentsHtml;
    /**
     * Used as the header background and as the color for both tab buttons.
     */
    private int topColor;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Order matters. readCaseItem fills caseItem, topColor and both HTML strings, and
        // the next two calls and screenName read them.
        readCaseItem();


        setUpViews();
        showWorkPage();

        screenName = getString(R.string.ga_screen_accident) + " - " +caseItem.name;

    }

    private void readCaseItem() {
        htmlRenderer = new HtmlTemplateRenderer(getActivity());

        Intent intent = getIntent();
        // The extra must be present: a missing item leaves caseItem null, and the next line
        // throws.
        caseItem = (CaseItem)intent.getSerializableExtra(CaseItem.DATA_CASE_ITEM);
        workHtml = htmlRenderer.renderInsurance(caseItem.link, caseItem.color);
        documentsHtml = htmlRenderer.renderInsurance(caseItem.linkDoc, caseItem.color);
        // The item stores the color without '#', so "FF0000" becomes "#FF0000". Color.parseColor
        // throws IllegalArgumentException for a value it can't parse.
        topColor = Color.parseColor("#"+caseItem.color);
    }

    private void setUpViews() {
        topMenuView.setTopBackgroundColor(topColor);
        topMenuView.setTitle(caseItem.name);


        // getIdentifier maps the drawable name in caseItem.image to a resource id. It returns 0
        // when no drawable has that name, and the 0 is passed on unchanged.
        int idDrawable = this.getResources().getIdentifier(caseItem.image, "drawable", this.getPackageName());

        topMenuView.setTitleImage(idDrawable);
        workButton.setOnClickListener(new WorkTabClickListener(this));
        documentsButton.setOnClickListener(new DocumentsTabClickListener(this));

        // Start state: work tab selected, divider and extra text shown, documents button
        // unselected, which matches the page that showWorkPage loads.
        updateTabs(true);
        styleDocumentsButton(false);

        // Only ids 1 to 4 get a rules link. For any other id, additionalText keeps its layout
        // content and the WebView keeps its layout position.
        switch (caseItem.id) {
            default:
                break;
            case 1:
                setAdditionalInfo(getString( R.string.fragment_case_luggage_insurance_rules_medic ),
                        getString( R.string.fragment_case_luggage_insurance_rules_medic_url ));
                break;
            case 2:
                setAdditionalInfo(getString( R.string.fragment_case_luggage_insurance_rules_accident ),
                        getString( R.string.fragment_case_luggage_insurance_rules_accident_url ));
                break;
            case 3:
                setAdditionalInfo(getString( R.string.fragment_case_luggage_insurance_rules_luggage ),
                        getString( R.string.fragment_case_luggage_insurance_rules_luggage_url ));
                break;
            case 4:
                setAdditionalInfo(getString( R.string.fragment_case_luggage_insurance_rules_charges ),
                        getString( R.string.fragment_case_luggage_insurance_rules_charges_url ));
                break;
        }
    }

    private void setAdditionalInfo( String text, String url ) {
        // Builds a link labelled with the rules string that points at url, followed by text.
        // Html.fromHtml turns the anchor into a link span.
        additionalText.setText( Html.fromHtml( "<a href=\"" + url + "\">" + getString( R.string.fragment_case_luggage_insurance_rules )
                + "</a> " + text ) );
        // Without LinkMovementMethod the TextView does not react to taps on the link.
        additionalText.setMovementMethod( LinkMovementMethod.getInstance() );
        // Moves the WebView below the divider so the added text is not covered. The cast requires
        // the WebView's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) webView.getLayoutParams();
        lp.addRule( RelativeLayout.BELOW, R.id.activity_multiple_info_additional_divider );
        webView.setLayoutParams( lp );
    }


    /**
     * Styles only the work button and the extra text. setUpViews and both listeners pair it with
     * styleDocumentsButton(!isWork).
     */
    void updateTabs(boolean isWork) {
        additionalDivider.setVisibility(isWork ? View.VISIBLE : View.GONE);
        additionalText.setVisibility(isWork ? View.VISIBLE : View.GONE);
        ButtonStyler.applyButtonStyle(getActivity(), workButton, ButtonPosition.LEFT, topColor, isWork);
    }

    final void styleDocumentsButton(boolean isDocuments) {
        ButtonStyler.applyButtonStyle(getActivity(), documentsButton, ButtonPosition.RIGHT, topColor, isDocuments);
    }


    private void showWorkPage() {
        loadHtml(workHtml);
    }

    void loadHtml(String html) {
        // Loads the HTML string with an empty base URL, UTF-8 encoding and no history URL.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", null );
        // pageUp(true) jumps to the top, so a newly shown tab does not keep the previous tab's
        // scroll position.
        webView.pageUp(true);
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_multiple_info;
    }


}

/*
 * Edits one insured person passed in through intent extras. The screen fills the name, email and
 * phone fields, and shows the birth date and chosen risk read-only. bindViews attaches input
 * filters, text watchers and touch, focus and editor listeners, each given this activity.
 * Package-private views, alert flags and update methods are reachable from those classes of the
 * same package. Every alert update re-runs isFormValid for the ready button and requests a layout
 * pass, and pressing back returns the person and its list position with RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripRisk;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.vzr.view.filter.CyrillicInputFilter;
import ru.ingos.travel.R;

public class PolicyTripInsuredActivity extends AbstractPolicyTripActivity {

    private TopMenuView topMenuView;
    /**
     * Package-private, so the listener classes of this package have access to them.
     */
    View topDivider;
    RelativeLayout contentView;
    private EditText lastNameEdit;
    private EditText firstNameEdit;
    private TextView birthDateText;
    private TextView risksText;
    private RelativeLayout emailContainer;
    private View emailDivider;
    EditText emailEdit;
    TextView emailAlert;
    private RelativeLayout phoneContainer;
    private View phoneDivider;
    EditText phoneEdit;
    TextView phoneAlert;
    TextView readyButton;

    /**
     * True means the alert is GONE; updateEmailAlert and updatePhoneAlert turn these flags into
     * visibility, so change a flag first and then call the matching update method.
     */
    boolean emailAlertHidden = true;
    boolean phoneAlertHidden = true;

    private Calendar calendar;
    /**
     * Read from POSITION_IN_LIST, 0 when absent, and sent back unchanged in the back-press result.
     */
    private int positionInList;
    protected InsuredPerson insuredPerson;
    private ArrayList<TripRisk> tripRisks;
    /**
     * The ready button's top margin as inflated, captured at the end of bindViews before the first
     * layout pass is requested.
     */
    int readyButtonTopMargin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_purchase_insured;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras are read first because bindViews dereferences insuredPerson,
        // and the views are bound before refreshForm fills them.
        readExtras();
        bindViews();
        refreshForm();
    }

    private void readExtras() {

        Intent intent = getIntent();

        // Position defaults to 0 if the extra is absent. insuredPerson is not null-checked, so a
        // missing INSURED_PERSON extra fails in bindViews.
        positionInList = intent.getIntExtra("POSITION_IN_LIST", 0);
        insuredPerson = intent.getParcelableExtra("INSURED_PERSON");
        // Null if the caller sent no TRIP_RISKS_LIST extra.
        tripRisks = intent.getParcelableArrayListExtra("TRIP_RISKS_LIST");

        calendar = Calendar.getInstance();
    }

    private void bindViews() {

        topMenuView = (TopMenuView) findViewById(R.id.activity_trip_policy_purchase_insured_top_menu_view);
        topDivider = findViewById(R.id.activity_trip_policy_purchase_insured_top_divider);
        contentView = (RelativeLayout) findViewById(R.id.activity_trip_policy_purchase_insured_content_view);
        lastNameEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insured_last_name_edit_text);
        firstNameEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insured_first_name_edit_text);
        birthDateText = (TextView) findViewById(R.id.activity_trip_policy_purchase_insured_date_birth_text);
        risksText = (TextView) findViewById(R.id.activity_trip_policy_purchase_insured_risks_text);
        emailContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_purchase_insured_email_container);
        emailDivider = findViewById(R.id.activity_trip_policy_purchase_insured_email_section_divider);
        emailEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insured_email_edit_text);
        emailAlert = (TextView) findViewById(R.id.activity_trip_policy_purchase_insured_email_alert);
        phoneContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_purchase_insured_phone_container);
        phoneDivider = findViewById(R.id.activity_trip_policy_purchase_insured_phone_section_divider);
        phoneEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insured_phone_edit_text);
        phoneAlert = (TextView) findViewById(R.id.activity_trip_policy_purchase_insured_phone_alert);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_purchase_insured_ready_button);


        String menuTitle;
        // The policy holder gets the insurer title; every other person gets the generic detail
        // title.
        if (insuredPerson.insurer) {
            menuTitle = getString(R.string.activity_trip_policy_purchase_insured_insurer_title);
        } else {
            int menuTitleId = R.string.activity_trip_policy_insured_detail_title;
            menuTitle = getString(menuTitleId);
        }
        topMenuView.setTitle(menuTitle);

        lastNameEdit.setHint(insuredPerson.lastNameHint);
        firstNameEdit.setHint(insuredPerson.firstNameHint);
        emailEdit.setHint(insuredPerson.emailHint);
        phoneEdit.setHint(insuredPerson.phoneHint);

        String lastName;
        // Null values become empty strings so that setSelection can take a length; the cursor then
        // sits after the last character, and the same pattern repeats for first name, email and
        // phone.
        if (insuredPerson.lastName != null) {
            lastName = insuredPerson.lastName;
        } else {
            lastName = "";
        }
        lastNameEdit.setText(lastName);
        lastNameEdit.setSelection(lastName.length());


        String firstName;
        if (insuredPerson.firstName != null) {
            firstName = insuredPerson.firstName;
        } else {
            firstName = "";
        }
        firstNameEdit.setText(firstName);
        firstNameEdit.setSelection(firstName.length());

        String email;
        if (insuredPerson.email != null) {
            email = insuredPerson.email;
        } else {
            email = "";
        }
        // The filter is installed before setText, so the stored email itself passes through
        // CyrillicInputFilter as it is loaded; the phone field gets no input filter here.
        emailEdit.setFilters(new InputFilter[]{new CyrillicInputFilter(new InsuredInvalidNameDialogListener(this))});
        emailEdit.setText(email);
        emailEdit.setSelection(email.length());

        String phone;
        if (insuredPerson.phone != null) {
            phone = insuredPerson.phone;
        } else {
            phone = "";
        }
        phoneEdit.setText(phone);
        phoneEdit.setSelection(phone.length());

        // One filter instance serves both name fields, so any state it holds is shared between
        // them.
        NameInputFilter2 nameFilter = new NameInputFilter2(this);
        lastNameEdit.setFilters(new InputFilter[]{nameFilter});
        firstNameEdit.setFilters(new InputFilter[]{nameFilter});
        lastNameEdit.addTextChangedListener(new LastNameTextWatcher(this));
        firstNameEdit.addTextChangedListener(new FirstNameTextWatcher(this));
        readyButton.setOnClickListener(new BackClickListener(this));

        emailEdit.addTextChangedListener(new InsuredEmailWatcher(this));
        emailEdit.setOnTouchListener(new InsuredErrorTouchListener(this));
        emailEdit.setOnFocusChangeListener(new InsuredNameFocusListener(this));
        emailEdit.setOnEditorActionListener(new InsuredNameEditorActionListener(this));

        phoneEdit.addTextChangedListener(new InsuredPhoneTextWatcher(this));
        phoneEdit.setOnTouchListener(new InsuredHintTouchListener(this));
        phoneEdit.setOnFocusChangeListener(new InsuredFocusChangeListener(this));
        phoneEdit.setOnEditorActionListener(new InsuredEditorActionListener(this));

        // Contact fields are only shown for the policy holder
        if (insuredPerson.insurer) {
            emailContainer.setVisibility(View.VISIBLE);
            emailDivider.setVisibility(View.VISIBLE);
            phoneContainer.setVisibility(View.VISIBLE);
            phoneDivider.setVisibility(View.VISIBLE);
        }

        // The cast needs the ready button's parent to be a RelativeLayout; with any other parent
        // this throws ClassCastException.
        RelativeLayout.LayoutParams readyLayout = (RelativeLayout.LayoutParams) readyButton.getLayoutParams();
        readyButtonTopMargin = readyLayout.topMargin;
    }

    private void refreshForm() {
        // The birth date is display-only here; a date of 5 March in year Y shows as 05.03.Y.
        birthDateText.setText(UiUtils.formatDate("dd.MM.yyyy", insuredPerson.birthDate));
        updateRisksText();
        updateReadyButton();
        layoutContent();
    }

    private void updateRisksText() {
        // When tripRiskChosen is true the text is black, otherwise it takes the disabled-field
        // colour; tripRisk must be non-null or the title lookup throws.
        int riskColor = textColorFor(insuredPerson.tripRiskChosen);
        risksText.setTextColor(riskColor);
        risksText.setText(insuredPerson.tripRisk.title);
    }

    final void updateEmailAlert() {
        // GONE rather than INVISIBLE removes the alert's space, which is why layoutContent follows
        // to re-measure the content.
        int alertVisibility = emailAlertHidden ? View.GONE : View.VISIBLE;
        emailAlert.setVisibility(alertVisibility);
        updateReadyButton();
        layoutContent();
    }

    final void updatePhoneAlert() {
        int alertVisibility = phoneAlertHidden ? View.GONE : View.VISIBLE;
        phoneAlert.setVisibility(alertVisibility);
        updateReadyButton();
        layoutContent();
    }

    private int textColorFor(boolean dirty) {
        return dirty ? Color.BLACK : getResources().getColor(R.color.activity_calc_field_disabled_text_color);
    }

    /**
     * Each call requests a layout pass and registers a new InsuredLayoutListener on the view tree,
     * so that listener is invoked once the content is measured again.
     */
    private void layoutContent() {
        contentView.requestLayout();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new InsuredLayoutListener(this));
    }

    final void updateReadyButton() {
        readyButton.setEnabled(isFormValid());
    }

    private boolean isFormValid() {

        // StringUtils.isNotEmpty accepts any non-null, non-empty string, so a name of a single
        // space passes here, unlike the space-stripping check on the insurer screen.
        boolean validFirstName = org.apache.commons.lang3.StringUtils.isNotEmpty(this.insuredPerson.firstName);
        boolean validLastName = org.apache.commons.lang3.StringUtils.isNotEmpty(this.insuredPerson.lastName);

        int validEmail = this.insuredPerson.email != null &&
                this.insuredPerson.email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$") ? 1 : 0;
        // The phone counts as complete when it fills the whole input mask
        int validPhone = this.insuredPerson.phone != null &&
                this.insuredPerson.phone.length() == "(xxx) xxx-xx-xx".length() ? 1 : 0;

        // For anyone but the policy holder validInsurer stays 1 and contacts are ignored; for the
        // holder it is 1 only when both email and phone pass. The phone test is length only, so
        // "(912) 345-67-89", 15 characters, passes, as would any other 15-character string.
        int validInsurer = 1;
        if (this.insuredPerson.insurer) {
            validInsurer = validEmail != 0 && validPhone != 0 ? 1 : 0;
        }

        return validFirstName && validLastName && validInsurer != 0;
    }

    /**
     * RESULT_OK is set on every back press, valid form or not; setResult must come before
     * super.onBackPressed, which finishes the activity.
     */
    @Override
    public void onBackPressed() {
        Intent intentResult = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION_IN_LIST", positionInList);
        bundle.putParcelable("INSURED_PERSON", insuredPerson);
        intentResult.putExtras(bundle);
        setResult(Activity.RESULT_OK, intentResult);
        super.onBackPressed();
    }
}

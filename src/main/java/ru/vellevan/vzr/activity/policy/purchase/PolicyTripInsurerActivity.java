/*
 * Edits the policy holder's own details passed in as an intent extra: names, a typed birth date,
 * email and phone. readExtras also derives two birth-date bounds. bindViews fills the fields and
 * attaches filters, watchers and touch, focus and editor listeners of this package, each given the
 * activity. The alert flags, the bounds and several views are package-private, and each alert
 * update re-runs the ready-button check and a layout pass. Pressing back returns the edited person
 * with its list position as RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.purchase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.vzr.view.filter.CyrillicInputFilter;
import ru.ingos.travel.R;

public class PolicyTripInsurerActivity extends AbstractPolicyTripActivity {

    private TopMenuView topMenuView;
    View topDivider;
    RelativeLayout contentView;

    private EditText lastNameEdit;
    private EditText firstNameEdit;
    EditText birthDateEdit;
    EditText emailEdit;
    TextView emailAlert;
    EditText phoneEdit;
    TextView phoneAlert;
    TextView birthDateAlert;
    TextView readyButton;

    /**
     * True means the matching alert is GONE; change a flag, then call its update method to apply
     * it.
     */
    boolean birthDateAlertHidden = true;
    boolean emailAlertHidden = true;
    boolean phoneAlertHidden = true;

    /**
     * After readExtras this calendar is left positioned at minBirthDate, not at the current date.
     */
    Calendar calendar;
    private int positionInList;
    protected InsuredPerson insuredPerson;
    /**
     * The current moment minus 18 years: on day D of year Y this is day D of year Y-18, keeping
     * the current time of day.
     */
    Date adultBirthDate;
    /**
     * Built from the same calendar instance; Calendar.set changes only year, month and day, so the
     * time of day from now is kept.
     */
    Date minBirthDate;
    int readyButtonTopMargin;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_purchase_insurer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        bindViews();
        refreshForm();
    }

    private void readExtras() {

        Intent intent = getIntent();
        positionInList = intent.getIntExtra("POSITION_IN_LIST", 0);
        insuredPerson = intent.getParcelableExtra("INSURED_PERSON");

        calendar = Calendar.getInstance();
        // adultBirthDate is read before set moves the same instance, and month index 0 in set is
        // January.
        calendar.add(Calendar.YEAR, -18);
        adultBirthDate = calendar.getTime();
        calendar.set(1914, 0, 1);
        minBirthDate = calendar.getTime();
    }

    private void bindViews() {

        topMenuView = (TopMenuView) findViewById(R.id.activity_trip_policy_purchase_insurer_top_menu_view);
        topDivider = findViewById(R.id.activity_trip_policy_purchase_insurer_top_divider);
        contentView = (RelativeLayout) findViewById(R.id.activity_trip_policy_purchase_insurer_content_view);

        lastNameEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insurer_last_name_edit_text);
        firstNameEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insurer_first_name_edit_text);
        birthDateEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insurer_date_birth_edit_text);
        emailEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insurer_email_edit_text);
        emailAlert = (TextView) findViewById(R.id.activity_trip_policy_purchase_insurer_email_alert);
        phoneEdit = (EditText) findViewById(R.id.activity_trip_policy_purchase_insurer_phone_edit_text);
        phoneAlert = (TextView) findViewById(R.id.activity_trip_policy_purchase_insurer_phone_alert);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_purchase_insurer_ready_button);
        birthDateAlert = (TextView) findViewById(R.id.activity_trip_policy_insured_detail_date_birth_alert);

        lastNameEdit.setHint(insuredPerson.lastNameHint);
        firstNameEdit.setHint(insuredPerson.firstNameHint);
        emailEdit.setHint(insuredPerson.emailHint);
        phoneEdit.setHint(insuredPerson.phoneHint);

        // The hint always comes from birthDateHint, while the field text is set only when a birth
        // date exists, with the cursor placed after it.
        String birthDateHint = UiUtils.formatDate("dd.MM.yyyy", insuredPerson.birthDateHint);
        birthDateEdit.setHint(birthDateHint);
        if (insuredPerson.birthDate != null) {
            String text = UiUtils.formatDate("dd.MM.yyyy", insuredPerson.birthDate);
            birthDateEdit.setText(text);
            birthDateEdit.setSelection(text.length());
        }

        String lastName;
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
        // Installed before setText, so the stored email also runs through CyrillicInputFilter as
        // it is loaded.
        emailEdit.setFilters(new InputFilter[]{new CyrillicInputFilter(new InsurerInvalidNameDialogListener(this))});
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

        // One NameInputFilter instance is shared by both name fields.
        NameInputFilter nameFilter = new NameInputFilter(this);
        lastNameEdit.setFilters(new InputFilter[]{nameFilter});
        firstNameEdit.setFilters(new InputFilter[]{nameFilter});
        lastNameEdit.addTextChangedListener(new LastNameWatcher(this));
        firstNameEdit.addTextChangedListener(new FirstNameWatcher(this));

        // Unlike on the insured screen, the birth date here is an editable field with its own
        // watcher and touch, focus and editor listeners.
        birthDateEdit.addTextChangedListener(new InsurerBirthDateWatcher(this));
        birthDateEdit.setOnTouchListener(new HideOnTouchListener(this));
        birthDateEdit.setOnFocusChangeListener(new FocusValidationListener(this));
        birthDateEdit.setOnEditorActionListener(new EditorActionListener(this));

        emailEdit.addTextChangedListener(new InsurerEmailWatcher(this));
        emailEdit.setOnTouchListener(new InsurerTouchListener(this));
        emailEdit.setOnFocusChangeListener(new InsurerFocusListener(this));
        emailEdit.setOnEditorActionListener(new InsurerEditorActionListener(this));

        phoneEdit.addTextChangedListener(new InsurerPhoneTextWatcher(this));
        phoneEdit.setOnTouchListener(new HideHintOnTouchListener(this));
        phoneEdit.setOnFocusChangeListener(new ValidateOnFocusLostListener(this));
        phoneEdit.setOnEditorActionListener(new ValidateOnDoneListener(this));

        readyButton.setOnClickListener(new BackOnClickListener(this));

        // The ready button's parent must be a RelativeLayout or this cast throws
        // ClassCastException; the inflated top margin is kept in a package-private field.
        RelativeLayout.LayoutParams readyLayout = (RelativeLayout.LayoutParams) readyButton.getLayoutParams();
        readyButtonTopMargin = readyLayout.topMargin;
    }

    /**
     * Field text was already filled in bindViews, so this only sets the initial button state and
     * requests a layout pass.
     */
    private void refreshForm() {
        updateReadyButton();
        layoutContent();
    }

    final void updateBirthDateAlert() {
        // GONE drops the alert's space, which is why a layout pass follows.
        int alertVisibility = birthDateAlertHidden ? View.GONE : View.VISIBLE;
        birthDateAlert.setVisibility(alertVisibility);
        updateReadyButton();
        layoutContent();
    }

    final void updateEmailAlert() {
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

    final void updateReadyButton() {
        // Spaces are stripped before the length test, so "  " counts as empty while " A" passes;
        // tabs and other whitespace are not stripped.
        boolean validLastName = insuredPerson.lastName != null && insuredPerson.lastName.replace(" ", "").length() > 0;
        boolean validFirstName = insuredPerson.firstName != null && insuredPerson.firstName.replace(" ", "").length() > 0;
        // Only presence is checked; adultBirthDate and minBirthDate are not compared here.
        boolean validBirthDate = insuredPerson.birthDate != null;
        boolean validEmail = insuredPerson.email != null && insuredPerson.email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
        // The phone counts as complete when it fills the whole input mask
        boolean validPhone = insuredPerson.phone != null && insuredPerson.phone.length() == "(xxx) xxx-xx-xx".length();

        // No insurer flag is consulted, so all five checks, contacts included, must pass.
        boolean validAll = validLastName && validFirstName && validBirthDate && validPhone && validEmail;
        readyButton.setEnabled(validAll);
    }

    private void layoutContent() {
        contentView.requestLayout();
        // A new InsurerLayoutListener is registered on every call, after a layout is requested.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new InsurerLayoutListener(this));
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set on every back press whatever the form state, and before
        // super.onBackPressed finishes the activity.
        Intent intentResult = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("POSITION_IN_LIST", positionInList);
        bundle.putParcelable("INSURED_PERSON", insuredPerson);
        intentResult.putExtras(bundle);
        setResult(Activity.RESULT_OK, intentResult);
        super.onBackPressed();
    }
}

/*
 * Edits one insured person passed in the intent: last and first name, birth date, whether the
 * person is the insurer, and the chosen trip risk. The helper listener classes in this package
 * hold a reference to the activity, read or write its package-private fields and the InsuredPerson
 * directly, and then call back into methods such as updateReadyButton, checkBirthDate and
 * updateRiskText. readExtras must run before bindViews because binding reads the person and
 * canDelete, and refreshViews runs last to bring the views in line with the model. Leaving the
 * screen through onBackPressed returns RESULT_OK with the position, the edited person and a delete
 * flag.
 */
package ru.vellevan.vzr.activity.policy.calculation.insured;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripRisk;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class PolicyTripInsuredDetailActivity extends AbstractPolicyTripActivity {
    
    EditText birthDateEdit;
    /**
     * Title of the risk picker dialog; TripRiskPickerClickListener reads it.
     */
    String risksTitle;
    /**
     * Warning under the birth date field. checkBirthDate shows or hides it according to
     * birthAlertHidden, and BirthDateTouchListener hides it on touch.
     */
    TextView birthDateAlert;
    RelativeLayout contentView;
    InsuredPerson insuredPerson;
    /**
     * Set by InsuredDeleteClickListener and reported as ACTION_DELETE when the screen closes.
     */
    boolean deleteRequested;
    ArrayList<TripRisk> tripRisks;
    /**
     * The ready button's top margin as inflated from the layout. ReadyButtonLayoutListener uses it
     * as the base to which it adds any free space.
     */
    int readyButtonTopMargin;
    Calendar calendar;
    Date yesterday;
    Date minBirthDate;
    /**
     * Starts true; checkBirthDate shows the warning only while this is false.
     */
    boolean birthAlertHidden = true;
    View topDivider;
    TextView readyButton;
    private TopMenuView topMenuView;
    private EditText lastNameEdit;
    private EditText firstNameEdit;
    private RelativeLayout risksContainer;
    private TextView risksText;
    private RadioButton insurerNoButton;
    private RadioButton insurerYesButton;
    private String youngInsurerMessage;
    /**
     * Any birth date after this instant belongs to someone under 18, and checkYoungInsurer
     * compares against it.
     */
    private Date adultBirthCutoff;
    private boolean canDelete;
    /**
     * Index of this person in the list activity. It is sent back unchanged so that the result
     * replaces the right entry.
     */
    private int positionInList;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readExtras();
        bindViews();
        refreshViews();
    }
    
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_insured_detail;
    }
    
    private void readExtras() {
        youngInsurerMessage = getString(R.string.activity_trip_policy_insured_young_insurer_message);
        risksTitle = getString(R.string.activity_trip_policy_insured_detail_risks_title);
        Intent intent = getIntent();
        // If these extras are missing, deletion is allowed and the position falls back to 0.
        canDelete = intent.getBooleanExtra("CAN_DELETE", true);
        positionInList = intent.getIntExtra("POSITION_IN_LIST", 0);
        insuredPerson =
                intent.getParcelableExtra("INSURED_PERSON");
        tripRisks = intent.getParcelableArrayListExtra("TRIP_RISKS_LIST");
        // adultBirthCutoff becomes this moment shifted back 18 years, that is, the same day and
        // time 18 years ago.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.YEAR, -18);
        adultBirthCutoff = calendar.getTime();
        // The calendar must be reset to now because it was moved back 18 years; yesterday is then
        // one day before this moment.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        yesterday = calendar.getTime();
        // Month index 0 is January, and set changes only the year, month and day, so minBirthDate
        // keeps the current time of day.
        calendar.set(1914, 0, 1);
        minBirthDate = calendar.getTime();
    }
    
    private void bindViews() {
        topMenuView = (TopMenuView)
                findViewById(R.id.activity_trip_policy_insured_detail_top_menu_view);
        topDivider = findViewById(R.id.activity_trip_policy_insured_detail_top_divider);
        contentView = (RelativeLayout)
                findViewById(R.id.activity_trip_policy_insured_detail_content_view);
        lastNameEdit = (EditText)
                findViewById(R.id.activity_trip_policy_insured_detail_last_name_edit_text);
        firstNameEdit = (EditText)
                findViewById(R.id.activity_trip_policy_insured_detail_first_name_edit_text);
        birthDateEdit = (EditText)
                findViewById(R.id.activity_trip_policy_insured_detail_date_birth_edit_text);
        risksContainer = (RelativeLayout)
                findViewById(R.id.activity_trip_policy_insured_detail_risks_container);
        birthDateAlert = (TextView) findViewById(R.id.activity_trip_policy_insured_detail_date_birth_alert);
        risksText = (TextView) findViewById(R.id.activity_trip_policy_insured_detail_risks_text);
        insurerNoButton = (RadioButton)
                findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_no_button);
        insurerYesButton = (RadioButton)
                findViewById(R.id.activity_trip_policy_insured_detail_insurer_type_yes_button);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_insured_detail_ready_button);
        // The delete button is hidden when the list activity disallows deletion, which happens for
        // its only person.
        topMenuView.setRightButtonVisibility((canDelete) ? View.VISIBLE : View.GONE);
        topMenuView.setRightButtonListener(new InsuredDeleteClickListener(this));
        // Hints come from the trip person this entry was created from, so empty fields show those
        // values.
        lastNameEdit.setHint(insuredPerson.lastNameHint);
        firstNameEdit.setHint(insuredPerson.firstNameHint);
        String hint = UiUtils.formatDate("dd.MM.yyyy", insuredPerson.birthDateHint);
        birthDateEdit.setHint(hint);
        // A null name becomes empty text, and the cursor is placed after any existing text.
        String text = (insuredPerson.lastName != null) ? insuredPerson.lastName : "";
        lastNameEdit.setText(text);
        lastNameEdit.setSelection(text.length());
        text = (insuredPerson.firstName != null) ? insuredPerson.firstName : "";
        firstNameEdit.setText(text);
        firstNameEdit.setSelection(text.length());
        // Without a birth date the field stays empty and shows the formatted hint instead.
        if (insuredPerson.birthDate != null) {
            text = UiUtils.formatDate("dd.MM.yyyy", insuredPerson.birthDate);
            birthDateEdit.setText(text);
            birthDateEdit.setSelection(text.length());
        }
        // One filter array is shared by both name fields; NameInputFilter keeps no per-field
        // state.
        InputFilter[] filter = {new NameInputFilter(this)};
        lastNameEdit.setFilters(filter);
        firstNameEdit.setFilters(filter);
        // The watchers are added after setText, so filling in the stored values does not fire
        // them.
        lastNameEdit.addTextChangedListener(new LastNameWatcher(this));
        firstNameEdit.addTextChangedListener(new FirstNameWatcher(this));
        birthDateEdit.addTextChangedListener(new BirthDateWatcher(this));
        birthDateEdit.setOnTouchListener(new BirthDateTouchListener(this));
        birthDateEdit.setOnFocusChangeListener(new BirthDateFocusListener(this));
        birthDateEdit.setOnEditorActionListener(new BirthDateEditorActionListener(this));
        insurerNoButton.setOnClickListener(new InsurerNoClickListener(this));
        insurerYesButton.setOnClickListener(new InsurerYesClickListener(this));
        risksContainer.setOnClickListener(new TripRiskPickerClickListener(this));
        readyButton.setOnClickListener(new ReadyClickListener(this));
        // The margin is read right after inflation, before any ReadyButtonLayoutListener has
        // changed it, so it holds the layout's original value.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) readyButton.getLayoutParams();
        readyButtonTopMargin = layoutParams.topMargin;
    }
    
    /**
     * Makes the radios match insuredPerson.insurer. With false, only the opposite radio is
     * unchecked, which suits click handlers. With true, the matching radio is also checked, which
     * is needed at startup and after the model changes without a tap.
     */
    void updateInsurerRadios(boolean updateInactiveRadio) {
        if (insuredPerson.insurer) {
            if (updateInactiveRadio) {
                insurerYesButton.setChecked(true);
            }
            insurerNoButton.setChecked(false);
        } else {
            if (updateInactiveRadio) {
                insurerNoButton.setChecked(true);
            }
            insurerYesButton.setChecked(false);
        }
    }
    
    private void refreshViews() {
        updateRiskText();
        updateInsurerRadios(true);
        updateReadyButton();
        scheduleLayoutAdjust();
    }
    
    /**
     * Called when the birth date field loses focus or on Done. It shows or hides the warning,
     * re-evaluates the ready button, and re-positions the button because the warning changes the
     * content height; it then re-checks the insurer's age.
     */
    final void checkBirthDate() {
        birthDateAlert.setVisibility((birthAlertHidden) ? View.GONE : View.VISIBLE);
        updateReadyButton();
        scheduleLayoutAdjust();
        checkYoungInsurer();
    }
    
    @SuppressWarnings("deprecation")
    final void updateRiskText() {
        // The title is drawn in black once a risk has been chosen and in the disabled field color
        // otherwise.
        int color = riskTextColor(insuredPerson.tripRiskChosen);
        risksText.setTextColor(color);
        risksText.setText(insuredPerson.tripRisk.title);
    }
    
    /**
     * Only an insurer with a known birth date is checked. For example, with the cutoff exactly 18
     * years back, a person born one day after it is under 18, so the flag is cleared before the
     * alert is shown.
     */
    final void checkYoungInsurer() {
        if (insuredPerson.insurer) {
            Date birthDate = insuredPerson.birthDate;
            if (birthDate != null) {
                if (birthDate.after(adultBirthCutoff)) {
                    insuredPerson.insurer = false;
                    showYoungInsurerDialog();
                }
            }
        }
    }
    
    private void showYoungInsurerDialog() {
        showAlert(youngInsurerMessage, null, new InsurerDialogOkListener(this));
    }
    
    private int riskTextColor(boolean selected) {
        return (selected) ? Color.BLACK
                : getResources().getColor(R.color.activity_calc_field_disabled_text_color);
    }
    
    /**
     * Requests a layout pass and registers a ReadyButtonLayoutListener that removes itself after
     * running, so each call adjusts the button once, after the new layout.
     */
    private void scheduleLayoutAdjust() {
        contentView.requestLayout();
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ReadyButtonLayoutListener(this));
    }
    
    /**
     * Only the birth date enables the ready button; empty names do not block it.
     */
    final void updateReadyButton() {
        readyButton.setEnabled(insuredPerson.birthDate != null);
    }
    
    /**
     * ReadyClickListener and InsuredDeleteClickListener also end here. The result is set before
     * super finishes the activity, so every exit returns the current person.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle extras = new Bundle();
        extras.putInt("POSITION_IN_LIST", positionInList);
        extras.putParcelable("INSURED_PERSON", insuredPerson);
        extras.putBoolean("ACTION_DELETE", deleteRequested);
        intent.putExtras(extras);
        setResult(RESULT_OK, intent);
        super.onBackPressed();
    }
}

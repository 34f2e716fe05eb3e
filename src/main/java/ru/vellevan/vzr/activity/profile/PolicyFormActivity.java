/*
 * Edits one saved policy record or creates a new one, building on the base trip-policy form for
 * places, sums and insured persons. A policy_id_extra of -1 means a new policy. Any other id makes
 * onCreate load the main row and the serialized extra row from the provider, then refresh the
 * form. savePolicy inserts the main row, then an extra row with the same id that holds the
 * serialized form state. It then schedules or cancels the reminder alarm and returns to
 * MyPoliciesActivity. remindTime holds the reminder moment shown on the date and time buttons and
 * is kept across instance state.
 */
package ru.vellevan.vzr.activity.profile;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.roomorama.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.policy.AbstractPolicyFormActivity;
import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.calendar.CaldroidCustomFragment;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripPerson;
import ru.vellevan.vzr.models.profile.PolicyAdditionalItem;
import ru.vellevan.vzr.models.profile.PolicyItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public class PolicyFormActivity extends AbstractPolicyFormActivity {
    @InjectView(R.id.activity_my_policy_form_number_section_input)
    EditText policyNumberInput;
    @InjectView(R.id.activity_my_policy_form_notification_checkbox)
    private CheckBox notificationCheckBox;
    @InjectView(R.id.activity_my_policy_form_notification_date)
    private Button notificationDateButton;
    @InjectView(R.id.activity_my_policy_form_notification_time)
    private Button notificationTimeButton;

    /**
     * Scratch calendar: initDefaults uses it to compute the default dates, and showCalendar reuses
     * it to pick the month shown.
     */
    Calendar calendar;
    /**
     * The reminder moment. Its milliseconds are stored as time_remind and used as the alarm
     * trigger time.
     */
    GregorianCalendar remindTime;
    Date remindDate;
    int sectionColor;
    boolean remindActive;
    String policyNumber;
    /**
     * True only for a non-empty policy number, and one of the conditions checked by
     * isFormComplete.
     */
    boolean hasPolicyNumber;
    /**
     * Gate for isFormComplete. Within this class it becomes true only when a result comes back to
     * onActivityResult.
     */
    boolean formChanged = false;

    /**
     * -1 means no stored row yet. Any other value is the _id of the policy being edited.
     */
    private long policyId;
    /**
     * Taken from the loaded row so that saving an existing policy keeps its place in the list. It
     * stays 0 for a new policy.
     */
    private int sortOrder;

    /**
     * The id travels as the long extra policy_id_extra, which onCreate reads back.
     */
    public static Intent newIntent(Context packageContext, long policyId) {
        Intent intent = new Intent();
        intent.setClass(packageContext, PolicyFormActivity.class);
        intent.putExtra("policy_id_extra", policyId);

        return intent;
    }

    /**
     * Uses -1, which onCreate treats as a new policy, so nothing is loaded.
     */
    public static Intent newIntent(Context packageContext) {
        return newIntent(packageContext, -1);
    }

    // Set up the layout and views for this activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extra is read after super.onCreate, so the base setup has already run before
        // loadPolicy fills the views.
        policyId = getIntent().getLongExtra("policy_id_extra", -1);

        // Load an existing policy
        if (policyId != -1) {
            loadPolicy();
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_policy_form;
    }

    // Restore saved state
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // These fields are read before the base restore runs, so they are already set when it
        // does. A missing number becomes an empty string, so the isEmpty check cannot hit null.
        policyNumber = savedInstanceState.getString("PARAM_POLICY_NUMBER");
        policyNumber = policyNumber == null ? "" : policyNumber;
        hasPolicyNumber = !policyNumber.isEmpty();

        remindActive = savedInstanceState.getBoolean("PARAM_REMIND_IS_ACTIVE", false);
        // When no time was saved, the reminder defaults to the current moment.
        long remindTimeMls = savedInstanceState.getLong("PARAM_REMIND_TIME", System.currentTimeMillis());

        // Set up remind time
        remindTime = new GregorianCalendar();
        remindTime.setTimeInMillis(remindTimeMls);

        // Get policy id
        policyId = savedInstanceState.getLong("policy_id_extra", -1);

        super.onRestoreInstanceState(savedInstanceState);
    }

    // Save state of UI elements
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putString("PARAM_POLICY_NUMBER", policyNumber);
        savedInstanceState.putBoolean("PARAM_REMIND_IS_ACTIVE", remindActive);
        savedInstanceState.putLong("PARAM_REMIND_TIME", remindTime.getTimeInMillis());
        // Saving the id under the same key as the intent extra lets onRestoreInstanceState recover
        // it after the activity is recreated.
        savedInstanceState.putLong("policy_id_extra", policyId);
    }


    @Override
    protected void initDefaults() {
        calendar = Calendar.getInstance();

        // Example: the default start is today plus 1 day and the end is today plus 11 days,
        // because the second add builds on the first. The remind date is then set to that end
        // date.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        placeStartDate = calendar.getTimeInMillis();

        calendar.add(Calendar.DAY_OF_MONTH, 10);
        placeEndDate = calendar.getTimeInMillis();

        // Setting remind date
        remindDate = calendar.getTime();

        // A new GregorianCalendar starts at the current moment.
        remindTime = new GregorianCalendar();

        sectionColor = getResources().getColor(R.color.policy_trip_section_color);

        insuredPersons = new ArrayList<InsuredPerson>();

        // Expects tripPersons and tripRisks to hold at least one entry each. The first person's
        // details become hints on the single insured person, who is marked as the insurer and gets
        // the first risk.
        TripPerson insurer = tripPersons.get(0);

        InsuredPerson insured = new InsuredPerson();
        insured.firstNameHint = insurer.firstName;
        insured.lastNameHint = insurer.lastName;
        insured.birthDateHint = insurer.birthDate;
        insured.emailHint = insurer.email;
        insured.phoneHint = insurer.phone;
        insured.insurer = true;
        insured.tripRisk = tripRisks.get(0);

        insuredPersons.add(insured);
    }

    @Override
    protected void setUpViews() {
        // Keeps the soft keyboard hidden when the form opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        policyNumberInput.addTextChangedListener(new PolicyFormTextWatcher(this));

        notificationCheckBox.setOnClickListener(new PolicyFormUpdateClickListener(this));

        notificationCheckBox.setOnCheckedChangeListener(new PolicyFormCheckedListener(this));

        notificationDateButton.setOnClickListener(new PolicyFormRenewDateClickListener(this));

        notificationTimeButton.setOnClickListener(new PolicyFormTimeClickListener(this));

        // Event listener
        readyButton.setOnClickListener(new PolicyFormValidateClickListener(this));
    }

    // Submit policy info to DB
    final void savePolicy() {
        ContentValues values = new ContentValues();
        // An existing policy carries its _id, so the row is written with that same id. A new
        // policy leaves _id out so the provider assigns one.
        if (policyId != -1) {
            values.put("_id", policyId);
        }
        values.put("number_of_policy", policyNumberInput.getText().toString());
        values.put("date_of_ending", placeEndDate);
        values.put("date_of_begin", placeStartDate);
        values.put("sort_order", sortOrder);
        // The flag is stored as 1 or 0, and time_remind is included only when the box is checked.
        values.put("remind_is_active", notificationCheckBox.isChecked() ? 1 : 0);
        values.put("territory", placeNameText.getText().toString());
        if (notificationCheckBox.isChecked()) {
            values.put("time_remind", remindTime.getTimeInMillis());
        }

        Uri lastInsertedRow = getContentResolver().insert(VzrContentProvider.myPoliciesUri, values);

        // The new row id comes from the last path segment of the returned Uri. If it does not
        // parse, policyId keeps its previous value, so a new policy stays -1 and the failure toast
        // is shown.
        String lastInsertedRowId = lastInsertedRow.getLastPathSegment();
        try {
            policyId = Long.valueOf(lastInsertedRowId);
        } catch (Exception e) {
            Log.e("savePolicy", Log.getStackTraceString(e));
        }
        if (policyId > -1) {
            PolicyAdditionalItem addItem = new PolicyAdditionalItem();
            addItem.editable = isFormEditable();
            addItem.parentPolicyId = policyId;
            PolicyAdditionalItem.PolicySerializableInfo policySerializableInfo = new PolicyAdditionalItem.PolicySerializableInfo();
            policySerializableInfo.policyLimitType = policyLimitType;
            policySerializableInfo.placeType = placeType;
            policySerializableInfo.medSum = medSum;
            policySerializableInfo.luggageSum = luggageSum;
            policySerializableInfo.currencyEur = eurCurrency;
            policySerializableInfo.currency = currency;
            policySerializableInfo.accidentSum = accidentSum;
            policySerializableInfo.responsibilitySum = responsibilitySum;
            policySerializableInfo.insuredPersonList = insuredPersons;
            policySerializableInfo.chosenPlaceList = chosenPlaces;
            policySerializableInfo.schengenPlaceList = schengenPlaces;
            addItem.serialize(policySerializableInfo);
            ContentValues addValues = new ContentValues();
            // The extra row stores the editable flag and the serialized blob, which loadPolicy
            // reads back through setFormEditable and deSerialize.
            addValues.put("is_editable_row", addItem.editable);
            // The extra row uses the parent policy id as its own _id, which loadPolicy uses to find
            // it again.
            addValues.put("_id", addItem.parentPolicyId);
            addValues.put("serialised_info_about_policy", addItem.additionalInfo);
            getContentResolver().insert(VzrContentProvider.myPoliciesAdditionalUri, addValues);
            Toast.makeText(PolicyFormActivity.this, R.string.policy_saved, Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(PolicyFormActivity.this, R.string.policy_save_failed, Toast.LENGTH_LONG).show();
        }
        // Runs after both branches; scheduleReminder itself does nothing while policyId is still
        // -1.
        scheduleReminder();
        openActivity(MyPoliciesActivity.class);

        // Destroy PolicyFormActivity and remove from backstack
        finish();
    }

    /**
     * Reads the main row and then the extra row for policyId and copies them into form fields. It
     * always ends with refreshForm, so the views show whatever was found. If no main row is found,
     * the form fields keep their current values.
     */
    private void loadPolicy() {
        Uri eventUri = ContentUris.withAppendedId(VzrContentProvider.myPoliciesUri, policyId);
        Cursor cursor = getContentResolver().query(eventUri, null, null, null, null);
        PolicyItem item = null;
        if (cursor.moveToFirst()) {
            item = new PolicyItem();
            item.id = cursor.getInt(cursor.getColumnIndex("_id"));
            item.dateOfBegin = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_of_begin")));
            item.dateOfEnding = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_of_ending")));
            item.numberOfPolicy = cursor.getString(cursor.getColumnIndex("number_of_policy"));
            // sortOrder goes into the field rather than the item, so savePolicy can write it back
            // unchanged.
            sortOrder = cursor.getInt(cursor.getColumnIndex("sort_order"));
            item.remindIsActive = cursor.getInt(cursor.getColumnIndex("remind_is_active")) == 0 ? false : true;
            if (item.remindIsActive) {
                // time_remind is read only for active reminders, so an inactive policy keeps the
                // default remindTime.
                item.timeRemind = Long.parseLong(cursor.getString(cursor.getColumnIndex("time_remind")));
            }
        }
        cursor.close();
        if (item != null) {
            topMenuView.setTitle(getString(R.string.activity_add_policy_created_title) + " " + item.numberOfPolicy);
            policyNumberInput.setText(item.numberOfPolicy);
            placeEndDate = item.dateOfEnding;
            placeStartDate = item.dateOfBegin;
            notificationCheckBox.setChecked(item.remindIsActive);
            if (item.remindIsActive) {
                // The reminder button texts are updated only for an active reminder. Otherwise
                // they keep their existing text.
                remindTime.setTimeInMillis(item.timeRemind);
                updateTimeText();
                updateDateText();
            }
        }

        // The extra row shares the policy's _id, so the same id finds it.
        Uri additionalUri = ContentUris.withAppendedId(VzrContentProvider.myPoliciesAdditionalUri, policyId);
        cursor = getContentResolver().query(additionalUri, null, null, null, null);
        PolicyAdditionalItem additionalItem = new PolicyAdditionalItem();
        if (cursor.moveToFirst()) {
            additionalItem.parentPolicyId = cursor.getLong(cursor.getColumnIndex("_id"));
            additionalItem.editable = cursor.getInt(cursor.getColumnIndex("is_editable_row")) == 0 ? false : true;
            // Editability from the stored row is applied before the section fields are restored.
            setFormEditable(additionalItem.editable);
            additionalItem.additionalInfo = cursor.getBlob(cursor.getColumnIndex("serialised_info_about_policy"));
            PolicyAdditionalItem.PolicySerializableInfo deserializedInfo = additionalItem.deSerialize();
            // When the blob deserializes, all three sections are marked as filled and the stored
            // places, sums, currencies and insured persons replace the current values. A null
            // result leaves those fields as they were.
            if (deserializedInfo != null) {
                placeSectionEnabled = true;
                sumSectionEnabled = true;
                insuredSectionEnabled = true;
                policyLimitType = deserializedInfo.policyLimitType;
                placeType = deserializedInfo.placeType;
                medSum = deserializedInfo.medSum;
                luggageSum = deserializedInfo.luggageSum;
                eurCurrency = deserializedInfo.currencyEur;
                currency = deserializedInfo.currency;
                accidentSum = deserializedInfo.accidentSum;
                responsibilitySum = deserializedInfo.responsibilitySum;
                insuredPersons = deserializedInfo.insuredPersonList;
                chosenPlaces = deserializedInfo.chosenPlaceList;
                schengenPlaces = deserializedInfo.schengenPlaceList;
            }
        }
        cursor.close();
        refreshForm();
    }

    private void scheduleReminder() {
        // No alarm is set or cancelled for a policy without an id.
        if (policyId != -1) {
            Intent alarmIntent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
            alarmIntent.putExtra("ALARM_TYPE", 2);
            // The policy id is also the request code below, so each policy has its own pending
            // broadcast. PolicyRemoveListener rebuilds the same one in order to cancel it.
            alarmIntent.putExtra("UNIT_ID", (int) policyId);
            alarmIntent.putExtra("UNIT_NAME", getString(R.string.activity_add_policy_remind) + policyNumberInput.getText().toString());
            alarmIntent.putExtra("UNIT_NOTIFY", notificationCheckBox.isChecked());
            alarmIntent.putExtra("UNIT_NOTIFICATION_DATE", remindTime.getTimeInMillis());

            // FLAG_CANCEL_CURRENT cancels any earlier pending intent with this request code and
            // creates a new one with the current extras, so a rescheduled reminder replaces the
            // old alarm.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), (int) policyId, alarmIntent, PendingIntent.FLAG_CANCEL_CURRENT);
            if (notificationCheckBox.isChecked()) {
                AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);

                // RTC_WAKEUP fires at remindTime's wall-clock milliseconds and wakes the device if
                // it is asleep.
                alarmManager.set(
                        AlarmManager.RTC_WAKEUP,
                        remindTime.getTimeInMillis(),
                        pendingIntent
                );
            } else {
                // Cancel the reminder when notification is off
                pendingIntent.cancel();
            }
        }
    }

    @Override
    protected void refreshForm() {
        super.refreshForm();
        updateInputState();
        // Set visibility to Remind time or date
        updateReminderViews();
    }

    // Enable the policy number input if the form is editable
    final void updateInputState() {
        policyNumberInput.setEnabled(isFormEditable());

        refreshReadyButton();
        observeLayout();
    }

    // Toggle visibility of "remind date" and "remind time"
    final void updateReminderViews() {
        // Follows the remindActive field, not the checkbox state. The button texts are rebuilt
        // only when the buttons are shown.
        int visibility = remindActive ? View.VISIBLE : View.GONE;

        if (remindActive) {
            updateDateText();
            updateTimeText();
        }

        notificationDateButton.setVisibility(visibility);
        notificationTimeButton.setVisibility(visibility);

        refreshReadyButton();
        observeLayout();
    }


    // Show remind date on its button
    final void updateDateText() {
        // The date button shows day, month and year of remindTime, and updateTimeText below shows
        // hours and minutes of the same moment.
        String text = UiUtils.formatDate("dd.MM.yyyy", new Date(remindTime.getTimeInMillis()));
        notificationDateButton.setText(text);
    }

    // Show remind time on its button
    final void updateTimeText() {
        String text = UiUtils.formatDate("kk:mm", remindTime.getTime());
        notificationTimeButton.setText(text);
    }

    /**
     * All conditions must hold: a non-empty policy number, the three base sections filled, and
     * formChanged. A complete form therefore also needs a result to have come back to
     * onActivityResult.
     */
    @Override
    protected boolean isFormComplete() {
        // Validate trip form
        return hasPolicyNumber && placeSectionEnabled && sumSectionEnabled && insuredSectionEnabled && isFormChanged();
    }

    private boolean isFormChanged() {
        return formChanged;
    }

    // Display calendar
    void showCalendar(Date first, Date second) {
        // The calendar opens on the month of the current reminder. Calendar.MONTH is zero-based,
        // hence the +1 for the month argument.
        calendar.setTimeInMillis(remindTime.getTimeInMillis());
        CaldroidCustomFragment caldroidFragment = new CaldroidCustomFragment();

        Bundle args = new Bundle();
        args.putInt("month", calendar.get(Calendar.MONTH) + 1);
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
        args.putInt("COLOR_FOR_CALENDAR_CONTOUR", R.drawable.calendar_trip_border);
        args.putInt("DRAWABLE_FOR_CALENDAR_FILL", R.drawable.calendar_trip_border_gray_bg);
        args.putInt("COLOR_FOR_CALENDAR", R.color.policy_trip_section_color);

        caldroidFragment.setArguments(args);

        // first and second bound the selectable range, and the reminder day is preselected as a
        // one-day range.
        caldroidFragment.setMinDate(first);
        caldroidFragment.setMaxDate(second);
        Date currentDate = calendar.getTime();
        caldroidFragment.setSelectedDates(currentDate, currentDate);

        caldroidFragment.setCaldroidListener(new PolicyFormCaldroidListener(this, caldroidFragment));

        caldroidFragment.show(getSupportFragmentManager(), "Caldroid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result from a launched activity, whatever its request or result code, marks the form
        // as changed.
        formChanged = true;
    }

    @Override
    protected void onFormUpdated() {
    }

    /**
     * Each base refresh hook is routed to the matching section refresher from the base class.
     */
    @Override
    protected void refreshPlaces() {
        refreshPlaceSection();
    }

    @Override
    protected void refreshSums() {
        refreshSumSection();
    }

    @Override
    protected void refreshInsuredSection() {
        refreshInsuredText();
    }

}

/*
 * Edits the reminder of one bundle unit: whether it notifies and at what date and time. Unit data
 * arrives in extras from BundleDetailActivity.openSettings. The value being edited lives in
 * calendar, which starts at the stored notificationDate, or at the current time when none is
 * stored. saveSettings writes notify and notification_date to the unit's row. scheduleAlarm sets
 * or cancels an AlarmManager broadcast to AlarmBroadcastReceiver from those saved fields. The save
 * button is visible only while hasChanges sees a difference from them.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class BundleSettingsActivity extends AbstractActivity {

    /* CLASS VARIABLES */

    @InjectView(R.id.activity_bundle_settings_top_menu_view)
    private TopMenuView topMenuView;

    @InjectView(R.id.activity_bundle_settings_activate_check_box)
    private CheckBox activeCheckBox;

    @InjectView(R.id.activity_bundle_settings_date_button)
    private Button dateButton;
    @InjectView(R.id.activity_bundle_settings_time_button)
    private Button timeButton;

    @InjectView(R.id.activity_bundle_settings_save_button)
    private TextView saveButton;

    private String bundleName;
    private int unitId;
    private String unitName;
    private boolean notify;
    /**
     * Milliseconds as used by Calendar.setTimeInMillis; 0 means no date is stored.
     */
    private long notificationDate;

    /**
     * Holds the date and time being edited. readExtras sets it, the pickers open at it,
     * updateDateTimeText shows it and saveSettings stores it.
     */
    Calendar calendar;

    /**
     * Filled by showDatePicker from calendar each time it opens.
     */
    int hour;
    int minute;

    /* METHODS */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_takes) + " - " + getString(R.string.ga_screen_notifications2);
        readExtras();
        setUpViews();
    }

    private void readExtras() {
        bundleName = getIntent().getStringExtra("BUNDLE_NAME");
        // -1 when the extra is missing; saveSettings and scheduleAlarm then use -1 as the row id
        // and request code.
        unitId = getIntent().getIntExtra("UNIT_ID", -1);
        unitName = getIntent().getStringExtra("UNIT_NAME");
        notify = getIntent().getBooleanExtra("UNIT_NOTIFY", false);
        notificationDate = getIntent().getLongExtra("UNIT_NOTIFICATION_DATE", 0);

        if (unitName != null)
            topMenuView.setBackButtonTitle(unitName);

        calendar = Calendar.getInstance();
        // A stored value of 0 or less leaves calendar at the current time.
        if (notificationDate > 0)
            calendar.setTimeInMillis(notificationDate);
    }

    private void setUpViews() {
        activeCheckBox.setChecked(notify);
        activeCheckBox.setOnClickListener(new SettingsSaveClickListener(this));
        dateButton.setOnClickListener(new SettingsDeleteClickListener(this));
        timeButton.setOnClickListener(new SettingsCancelClickListener(this));
        saveButton.setOnClickListener(new SettingsDateTimeClickListener(this));

        // Shows the initial calendar value on the date and time buttons.
        updateDateTimeText();
    }

    final void showDatePicker() {
        // Calendar months are zero-based, so these values are passed on unchanged to the picker.
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);

        new BundleDatePickerDialog(
                BundleSettingsActivity.this,
                getActivity(),
                new BundleDateSetListener(BundleSettingsActivity.this),
                year,
                month,
                day
        ).show();
    }

    final void showTimePicker() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Opens at the hour and minute in calendar, with the date fields handed to both the
        // listener and the dialog.
        new BundleTimePickerDialog(
                BundleSettingsActivity.this,
                getActivity(),
                new BundleTimeSetListener(BundleSettingsActivity.this, year, month, day),
                hour,
                minute,
                true,
                year,
                month,
                day
        ).show();
    }

    /* HELPERS */

    Date computeDate(
            int year, int month, int day,
            int hour, int minute
    ) {
        // Overwrites calendar with the current time, so after this call calendar no longer holds
        // the previous selection, whatever the result.
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nYear = calendar.get(Calendar.YEAR);
        int nMonth = calendar.get(Calendar.MONTH);
        int nDay = calendar.get(Calendar.DAY_OF_MONTH);
        int nHour = calendar.get(Calendar.HOUR_OF_DAY);
        int nMinute = calendar.get(Calendar.MINUTE);

        // Если выбранное время уже прошло, вернуть текущее время, иначе null
        return (
                year < nYear ||
                ( month < nMonth && year == nYear) ||
                ( day < nDay && month == nMonth && year == nYear) ||
                ( hour < nHour && day == nDay && month == nMonth && year == nYear) ||
                ( minute < nMinute && hour == nHour && day == nDay && month == nMonth && year == nYear)
        ) ? calendar.getTime() : null;
    }

    final void scheduleAlarm() {
        Intent intent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        // The extras mirror the keys this activity reads, so the receiver gets the same unit data.
        intent.putExtra("ALARM_TYPE", 0);
        intent.putExtra("BUNDLE_NAME", bundleName);
        intent.putExtra("UNIT_ID", unitId);
        intent.putExtra("UNIT_NAME", unitName);
        intent.putExtra("UNIT_NOTIFY", notify);
        intent.putExtra("UNIT_NOTIFICATION_DATE", notificationDate);
        // Using unitId as request code gives each unit its own PendingIntent. FLAG_CANCEL_CURRENT
        // cancels an existing matching one first, so a new alarm carries the current extras.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(getActivity(), unitId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        if (notify) {
            // Настроить новый сигнал
            AlarmManager alarmMgr = (AlarmManager)getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP takes wall-clock milliseconds and wakes the device; a time already past
            // fires right away.
            alarmMgr.set(
                    AlarmManager.RTC_WAKEUP,
                    notificationDate,
                    alarmIntent
            );
        }
        else {
            // Отменить текущий сигнал
            alarmIntent.cancel();
        }
    }

    final void saveSettings() {
        // Reads the check box and calendar into the fields, which hasChanges then compares against
        // and scheduleAlarm uses.
        notify = activeCheckBox.isChecked();
        notificationDate = calendar.getTimeInMillis();
        // Hidden right away because the views now match the stored values.
        saveButton.setVisibility(View.GONE);

        Uri uri = ContentUris.withAppendedId(VzrContentProvider.bundleUnitsUri, unitId);
        ContentValues values = new ContentValues();
        values.put("notify", notify ? 1 : 0);
        values.put("notification_date", notificationDate);
        getContentResolver().update(uri, values, "", null);
    }

    final void updateSaveVisibility() {
        // Called by listeners after the user changes something, so the button appears only while
        // there is a difference.
        int visibility = hasChanges() ? View.VISIBLE : View.GONE;
        saveButton.setVisibility(visibility);
    }

    final void updateDateTimeText() {
        Date date = calendar.getTime();
        String dateFormat = "EE, dd.MM.yyyy";
        String dateStr = UiUtils.formatDate(dateFormat, date);
        dateButton.setText(dateStr);

        String timeFormat = "kk:mm";
        String timeStr = UiUtils.formatDate(timeFormat, date);
        timeButton.setText(timeStr);
    }

    private boolean hasChanges() {
        // Example: notify stored false and the box checked gives true. A date change counts only
        // when a date is stored, so with notificationDate 0, moving calendar alone keeps the
        // button hidden.
        boolean hasChanges = notify != activeCheckBox.isChecked();
        if (notificationDate > 0 && calendar.getTimeInMillis() != notificationDate)
            hasChanges = true;
        return hasChanges;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bundle_settings;
    }
}

package ru.vellevan.vzr.activity.utility.budget;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.calendar.CaldroidCustomFragment;
import ru.vellevan.vzr.models.utility.budget.BudgetNotifyTime;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.BudgetSettings;
import ru.vellevan.vzr.store.CurrencyLookup;
import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.CurrencySpinnerView;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.vzr.view.filter.DecimalPlacesKeyListener;
import ru.ingos.travel.R;

/**
 * Settings of the trip budget: trip dates, sum and currency, and the expense reminders. Edits stay
 * in the fields below until saveSettings writes them to BudgetSettings and the notify tables and
 * schedules the reminder alarms.
 */
public class BudgetSettingsActivity extends AbstractActivity {

    /**
     * Keeps the budget alarms apart from the bundle and policy alarms, which go to the same
     * receiver with their own small request codes.
     */
    private static final String BUDGET_ALARM_ACTION = "ru.ingos.travel.BUDGET_ALARM";

    /**
     * Listed first in the currency spinner, as on the converter screen.
     */
    private static final List<String> TOP_CURRENCIES = Arrays.asList("RUB", "USD", "EUR", "THB", "GBP");

    /**
     * Other currencies offered for a budget; they are sorted after the top ones.
     */
    private static final List<String> OTHER_CURRENCIES = Arrays.asList(
            "AED", "AUD", "BGN", "BYN", "CAD", "CHF", "CNY", "CZK", "DKK", "EGP", "GEL", "HKD",
            "HUF", "ILS", "JPY", "KRW", "KZT", "MXN", "NOK", "NZD", "PLN", "SEK", "SGD", "TRY",
            "UAH", "VND", "ZAR");

    @InjectView(R.id.activity_budget_settings_top_menu_view)
    private TopMenuView topMenuView;

    @InjectView(R.id.activity_budget_settings_start_date_container)
    private LinearLayout startDateContainer;
    @InjectView(R.id.activity_budget_settings_start_date_text)
    private TextView startDateText;
    @InjectView(R.id.activity_budget_settings_end_date_container)
    private LinearLayout endDateContainer;
    @InjectView(R.id.activity_budget_settings_end_date_text)
    private TextView endDateText;
    @InjectView(R.id.activity_budget_settings_period_text)
    private TextView periodText;

    @InjectView(R.id.activity_budget_settings_sum_edit_text)
    private EditText sumEdit;
    @InjectView(R.id.activity_budget_settings_currency_spinner)
    private CurrencySpinnerView currencySpinner;

    @InjectView(R.id.activity_budget_settings_notify_container)
    private LinearLayout notifyContainer;
    @InjectView(R.id.activity_budget_settings_notify_text)
    private TextView notifyText;

    @InjectView(R.id.activity_budget_settings_save_button)
    private Button saveButton;
    @InjectView(R.id.activity_budget_settings_delete_button)
    private Button deleteButton;

    /** Dates shown on the screen; null until picked or loaded. */
    Date startDate;
    Date endDate;

    /** Shared by the date listeners; each of them sets it before use. */
    Calendar calendar;

    /**
     * Notification mode chosen on BudgetNotifyActivity (0 off, 1 every day, 2 chosen days); -1
     * while the saved mode is unchanged.
     */
    int notifyStatus = -1;
    /** Chosen days from BudgetNotifyActivity; null while the saved days are unchanged. */
    long[] notifyDates;
    /** Saved chosen days, never null. */
    long[] savedNotifyDates = new long[0];
    /** Times from BudgetNotifyActivity; null while the saved times are unchanged. */
    ArrayList<BudgetNotifyTime> notifyTimes;
    /** Saved times: all rows of budget_notify_time with their checked flags. */
    ArrayList<BudgetNotifyTime> savedNotifyTimes = new ArrayList<>();

    BudgetSettings settings;

    /** Currency codes in spinner order. */
    List<String> items = new ArrayList<>();
    /** Currency code chosen in the spinner. */
    String selectedItem;

    /**
     * Alarm times of the saved settings, in request-code order; used to cancel them when the
     * settings change or the budget is deleted.
     */
    private List<Long> scheduledAlarms = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_settings;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_settings);

        settings = new BudgetSettings(getActivity());
        calendar = Calendar.getInstance();

        initViews();

        // Posted once, so returning from BudgetNotifyActivity keeps the unsaved edits.
        topMenuView.post(new SettingsRefreshRunnable(this));
    }

    private void initViews() {
        InputFilter[] filters = new InputFilter[]{
                new DecimalPlacesKeyListener(),
                new InputFilter.LengthFilter(10)
        };
        sumEdit.setFilters(filters);

        items.clear();
        List<String> others = new ArrayList<>(OTHER_CURRENCIES);
        CurrencyLookup.sortCurrencies(others);
        items.addAll(TOP_CURRENCIES);
        items.addAll(others);
        currencySpinner.setTopCurrencyCount(TOP_CURRENCIES.size());
        currencySpinner.setCurrencyList(items);
        currencySpinner.setOnItemSelectedListener(new SettingsItemSelectedListener(this));

        startDateContainer.setOnClickListener(new SettingsTodayClickListener(this));
        endDateContainer.setOnClickListener(new SettingsPeriodClickListener(this));
        notifyContainer.setOnClickListener(new SettingsNotifyClickListener(this));
        saveButton.setOnClickListener(new SettingsSaveClickListener(this));
        deleteButton.setOnClickListener(new SettingsDeleteClickListener(this));
    }

    /**
     * Clears the screen's edits and inputs; the refresh methods fill them again.
     */
    void resetViews() {
        startDate = null;
        endDate = null;
        notifyStatus = -1;
        notifyDates = null;
        notifyTimes = null;
        selectedItem = null;

        startDateText.setText("");
        endDateText.setText("");
        periodText.setText("");
        sumEdit.setText("");
        notifyText.setText("");
    }

    /**
     * Reads the saved budget: dates, currency, the notify tables and the alarms they give.
     */
    void loadSettings() {
        startDate = settings.getStartDate();
        endDate = settings.getEndDate();
        selectedItem = settings.getCurrencyCode();

        loadNotifyData();

        scheduledAlarms = getAlarmTimes(settings.isEmpty() ? 0 : settings.getNotifyType(),
                startDate, endDate, savedNotifyDates, savedNotifyTimes);
    }

    void showSettings() {
        refreshDates();
        refreshBudget();
        refreshSpinner();
        refreshNotifications();
        refreshButtons();
    }

    void refreshDates() {
        updateDateTexts();
        updateSaveState();
    }

    void refreshBudget() {
        double sum = settings.getSum();
        // An unset sum leaves the field empty, showing its hint; 1500.0 is shown as "1500".
        sumEdit.setText(sum > 0 ? BigDecimal.valueOf(sum).stripTrailingZeros().toPlainString() : "");
    }

    void refreshSpinner() {
        // After a delete the field is empty, and the kept currency of the old budget is offered.
        String code = selectedItem != null ? selectedItem : settings.getCurrencyCode();
        int position = code != null ? items.indexOf(code) : -1;
        if (position < 0) {
            position = 0;
        }
        selectedItem = items.get(position);
        currencySpinner.setSelection(position);
    }

    /**
     * Shows the reminders. A deleted (empty) budget has none: its stored days and times are
     * cleared and the alarms of the old settings cancelled.
     */
    void refreshNotifications() {
        if (settings.isEmpty()) {
            cancelAlarms(scheduledAlarms);
            scheduledAlarms = new ArrayList<>();

            ContentResolver resolver = getContentResolver();
            resolver.delete(VzrContentProvider.budgetNotifyDatesUri, null, null);

            ContentValues values = new ContentValues();
            values.put("checked", 0);
            resolver.update(VzrContentProvider.budgetNotifyTimeUri, values, null, null);

            loadNotifyData();
        }
        updateNotifyText();
    }

    void refreshButtons() {
        // Only a saved budget can be deleted.
        deleteButton.setVisibility(settings.isEmpty() ? View.GONE : View.VISIBLE);
        updateSaveState();
    }

    /**
     * Shows both dates and the length of the trip. An end date that no longer fits the start
     * (it must be 1 to 90 days later) is cleared.
     */
    void updateDateTexts() {
        if (startDate != null && endDate != null) {
            int days = DateUtils.daysBetween(startDate, endDate);
            if (days < 1 || days > 90) {
                endDate = null;
            }
        }

        String dateFormat = "EE, dd.MM.yyyy";
        startDateText.setText(UiUtils.formatDate(dateFormat, startDate));
        endDateText.setText(UiUtils.formatDate(dateFormat, endDate));

        if (startDate != null && endDate != null) {
            // Both days are counted, as in the list of days on BudgetNotifyActivity.
            int days = DateUtils.daysBetween(startDate, endDate) + 1;
            periodText.setText(days + " " + UiUtils.pluralDayWord(days));
        } else {
            periodText.setText("");
        }
    }

    /**
     * Drops the chosen reminder days that fall outside the trip dates.
     */
    void updateNotifyDates() {
        long[] dates = notifyDates != null ? notifyDates : savedNotifyDates;
        if (startDate == null || endDate == null) {
            return;
        }

        List<Long> period = new ArrayList<>();
        for (Date date : DateUtils.getDatesBetween(startDate, endDate)) {
            period.add(date.getTime());
        }

        List<Long> kept = new ArrayList<>();
        for (long date : dates) {
            if (period.contains(date)) {
                kept.add(date);
            }
        }

        if (kept.size() != dates.length) {
            notifyDates = new long[kept.size()];
            for (int i = 0; i < kept.size(); i++) {
                notifyDates[i] = kept.get(i);
            }
        }
        updateNotifyText();
    }

    /**
     * The end date needs a start date, and the reminders and saving need both dates.
     */
    void updateSaveState() {
        boolean hasDates = startDate != null && endDate != null;

        endDateContainer.setEnabled(startDate != null);
        notifyContainer.setEnabled(hasDates);
        saveButton.setEnabled(hasDates);
    }

    /**
     * Opens the date dialog for the start or the end date; days outside minDate..maxDate are
     * disabled, and a null bound leaves that side open.
     */
    void showCalendar(boolean isStart, Date minDate, Date maxDate) {
        Date current = isStart ? startDate : endDate;
        calendar.setTime(current != null ? current : minDate);

        CaldroidCustomFragment caldroidFragment = new CaldroidCustomFragment();

        Bundle args = new Bundle();
        // Calendar.MONTH starts at zero, so January (0) is passed as 1.
        args.putInt("month", calendar.get(Calendar.MONTH) + 1);
        args.putInt("year", calendar.get(Calendar.YEAR));
        args.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
        args.putInt("COLOR_FOR_CALENDAR_CONTOUR", R.drawable.calendar_trip_border);
        args.putInt("DRAWABLE_FOR_CALENDAR_FILL", R.drawable.calendar_trip_border_gray_bg);
        args.putInt("COLOR_FOR_CALENDAR", R.color.budget_section_color);
        caldroidFragment.setArguments(args);

        caldroidFragment.setMinDate(minDate);
        caldroidFragment.setMaxDate(maxDate);
        if (current != null) {
            caldroidFragment.setSelectedDates(current, current);
        }

        caldroidFragment.setCaldroidListener(new SettingsCalendarListener(this, caldroidFragment, isStart));

        caldroidFragment.show(getSupportFragmentManager(), "Caldroid");
    }

    /**
     * Saving needs both dates, a sum above zero and a currency.
     */
    boolean canSave() {
        return startDate != null && endDate != null && readSum() > 0 && selectedItem != null;
    }

    /**
     * Writes the screen's values, replaces the stored reminders and reschedules their alarms.
     */
    void saveSettings() {
        cancelAlarms(scheduledAlarms);

        settings.setStartDate(startDate);
        settings.setEndDate(endDate);
        settings.setSum(readSum());
        settings.setCurrencyCode(selectedItem);
        if (notifyStatus != -1) {
            settings.setNotifyType(notifyStatus);
        }
        settings.markNotEmpty();

        ContentResolver resolver = getContentResolver();
        if (notifyDates != null) {
            resolver.delete(VzrContentProvider.budgetNotifyDatesUri, null, null);
            for (long date : notifyDates) {
                ContentValues values = new ContentValues();
                values.put("notify_date", date);
                resolver.insert(VzrContentProvider.budgetNotifyDatesUri, values);
            }
            savedNotifyDates = notifyDates;
            notifyDates = null;
        }
        if (notifyTimes != null) {
            for (BudgetNotifyTime time : notifyTimes) {
                ContentValues values = new ContentValues();
                values.put("checked", time.checked);
                resolver.update(ContentUris.withAppendedId(VzrContentProvider.budgetNotifyTimeUri, time.id),
                        values, null, null);
            }
            savedNotifyTimes = notifyTimes;
            notifyTimes = null;
        }
        notifyStatus = -1;

        scheduledAlarms = getAlarmTimes(settings.getNotifyType(), startDate, endDate,
                savedNotifyDates, savedNotifyTimes);
        scheduleAlarms(scheduledAlarms);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 && resultCode == RESULT_OK && data != null) {
            notifyStatus = data.getIntExtra("NOTIFY_STATUS", 0);
            notifyDates = data.getLongArrayExtra("NOTIFY_DATES");
            notifyTimes = data.getParcelableArrayListExtra("NOTIFY_TIMES");

            updateNotifyText();
        }
    }

    /**
     * Offers to save changes that can be saved; otherwise the screen just closes.
     */
    @Override
    public void onBackPressed() {
        if (hasChanges() && canSave()) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.activity_budget_settings_save_dialog_title)
                    .setMessage(R.string.activity_budget_settings_save_dialog_text)
                    .setPositiveButton(R.string.activity_budget_settings_save_button,
                            new SettingsSaveConfirmListener(this))
                    .setNegativeButton(R.string.activity_budget_settings_save_dialog_discard,
                            new SettingsCancelListener(this))
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    /* HELPERS */

    private void loadNotifyData() {
        List<Long> dates = new ArrayList<>();
        Cursor cursor = getContentResolver().query(VzrContentProvider.budgetNotifyDatesUri,
                new String[]{"notify_date"}, null, null, "notify_date");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                dates.add(cursor.getLong(cursor.getColumnIndex("notify_date")));
            }
            cursor.close();
        }
        savedNotifyDates = new long[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            savedNotifyDates[i] = dates.get(i);
        }

        savedNotifyTimes = new ArrayList<>();
        cursor = getContentResolver().query(VzrContentProvider.budgetNotifyTimeUri,
                new String[]{"_id", "hours", "minutes", "checked", "title"}, null, null, "_id");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                BudgetNotifyTime time = new BudgetNotifyTime(
                        cursor.getInt(cursor.getColumnIndex("hours")),
                        cursor.getInt(cursor.getColumnIndex("minutes")),
                        cursor.getInt(cursor.getColumnIndex("checked")));
                time.id = cursor.getInt(cursor.getColumnIndex("_id"));
                time.title = cursor.getString(cursor.getColumnIndex("title"));
                savedNotifyTimes.add(time);
            }
            cursor.close();
        }
    }

    /**
     * Shows the reminder mode and its checked times, the unsaved choice first.
     */
    private void updateNotifyText() {
        int status = notifyStatus != -1 ? notifyStatus : settings.getNotifyType();
        List<BudgetNotifyTime> times = notifyTimes != null ? notifyTimes : savedNotifyTimes;

        StringBuilder builder = new StringBuilder();
        switch (status) {
            case 1:
                builder.append(getString(R.string.activity_budget_settings_notify_everyday));
                break;
            case 2:
                long[] dates = notifyDates != null ? notifyDates : savedNotifyDates;
                builder.append(getString(R.string.activity_budget_settings_notify_someday))
                        .append(" (").append(dates.length).append(")");
                break;
            default:
                builder.append(getString(R.string.activity_budget_settings_notify_off));
                break;
        }
        if (status == 1 || status == 2) {
            for (BudgetNotifyTime time : times) {
                if (time.checked > 0) {
                    builder.append(", ").append(String.format(BudgetNotifyActivity.TIME_FORMAT, time.hours, time.minutes));
                }
            }
        }
        notifyText.setText(builder.toString());
    }

    /**
     * True when a value on the screen differs from the saved one.
     */
    private boolean hasChanges() {
        String savedCurrency = settings.getCurrencyCode();
        return !sameDate(startDate, settings.getStartDate())
                || !sameDate(endDate, settings.getEndDate())
                || readSum() != settings.getSum()
                || (savedCurrency != null && !savedCurrency.equals(selectedItem))
                || (notifyStatus != -1 && notifyStatus != settings.getNotifyType())
                || (notifyDates != null && !Arrays.equals(notifyDates, savedNotifyDates))
                || (notifyTimes != null && !sameChecks(notifyTimes, savedNotifyTimes));
    }

    private boolean sameDate(Date left, Date right) {
        return left == null ? right == null : right != null && left.getTime() == right.getTime();
    }

    private boolean sameChecks(List<BudgetNotifyTime> left, List<BudgetNotifyTime> right) {
        if (left.size() != right.size()) {
            return false;
        }
        for (int i = 0; i < left.size(); i++) {
            if ((left.get(i).checked > 0) != (right.get(i).checked > 0)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Text that Double cannot parse counts as 0, as on the expense screen.
     */
    private double readSum() {
        double sum = 0;
        try {
            sum = Double.valueOf(sumEdit.getText().toString());
        } catch (NumberFormatException ignored) {

        }
        return sum;
    }

    /**
     * One alarm per reminder day and checked time: every day of the trip for mode 1, the chosen
     * days for mode 2, none for mode 0.
     */
    private List<Long> getAlarmTimes(int type, Date start, Date end, long[] dates, List<BudgetNotifyTime> times) {
        List<Long> result = new ArrayList<>();
        if (type == 0 || start == null || end == null) {
            return result;
        }

        List<Date> days = new ArrayList<>();
        if (type == 1) {
            days = DateUtils.getDatesBetween(start, end);
        } else {
            for (long date : dates) {
                days.add(new Date(date));
            }
        }

        for (Date day : days) {
            for (BudgetNotifyTime time : times) {
                if (time.checked > 0) {
                    calendar.setTime(day);
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    // Added as minutes, so 24:00 is the midnight after the day.
                    calendar.add(Calendar.MINUTE, time.hours * 60 + time.minutes);
                    result.add(calendar.getTimeInMillis());
                }
            }
        }
        return result;
    }

    /**
     * The request code is the index in the list; alarms already in the past are not set.
     */
    private void scheduleAlarms(List<Long> alarmTimes) {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < alarmTimes.size(); i++) {
            long time = alarmTimes.get(i);
            if (time > now) {
                // FLAG_CANCEL_CURRENT replaces an earlier intent with the same request code.
                alarmMgr.set(AlarmManager.RTC_WAKEUP, time, getAlarmIntent(i, PendingIntent.FLAG_CANCEL_CURRENT));
            }
        }
    }

    /**
     * Alarms that were set earlier are removed; FLAG_NO_CREATE finds their intents without making
     * new ones.
     */
    private void cancelAlarms(List<Long> alarmTimes) {
        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        for (int i = 0; i < alarmTimes.size(); i++) {
            PendingIntent alarmIntent = getAlarmIntent(i, PendingIntent.FLAG_NO_CREATE);
            if (alarmIntent != null) {
                alarmMgr.cancel(alarmIntent);
                alarmIntent.cancel();
            }
        }
    }

    private PendingIntent getAlarmIntent(int requestCode, int flags) {
        Intent intent = new Intent(getActivity(), AlarmBroadcastReceiver.class);
        intent.setAction(BUDGET_ALARM_ACTION);
        intent.putExtra("ALARM_TYPE", 1);
        return PendingIntent.getBroadcast(getActivity(), requestCode, intent, flags);
    }
}

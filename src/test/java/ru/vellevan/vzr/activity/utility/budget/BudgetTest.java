/*
 * Exercises the trip budget end to end under Robolectric. It covers the settings screen (trip
 * dates, sum, currency, reminders), the main, item and history screens that show spending, and the
 * alarms and notifications that reminders produce. Every test starts with openBudget and moves
 * between screens with tap and back, which act for the system by taking each started intent and
 * handing results back. Expenses can also be written straight into VzrContentProvider through
 * addExpense and counted through count, so screen totals can be checked against stored rows. Alarm
 * checks compare the sorted trigger times from alarms with day boundaries from midnight.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.alarm.AlarmNotificationService;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.BudgetSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The travel budget, from the home utility group. */
@RunWith(RobolectricTestRunner.class)
public class BudgetTest {

    /** A week's trip from today with 1000 EUR; 100 spent yesterday, 50 and 20.5 today. */
    @Test
    public void tripWithThreeExpensesOnTwoDaysShowsBalances() {
        // Before any settings exist, the main screen shows its stub container, and the stub's
        // button leads to settings.
        ActivityController<BudgetMainActivity> main = openBudget();
        BudgetMainActivity m = main.get();
        assertEquals(View.VISIBLE, m.findViewById(R.id.activity_budget_main_stub_container).getVisibility());

        BudgetSettingsActivity s = tap(m, m.findViewById(R.id.activity_budget_main_stub_button));
        // An end six days after today gives a seven-day trip because both ends count, which is why
        // the label checked below reads 7 дней.
        setTrip(s, 6, "1000");
        Spinner currency = s.findViewById(R.id.activity_budget_settings_currency_spinner);
        // The spinner index is looked up in the activity's own items list, so the test does not
        // depend on where EUR sits in it.
        currency.setSelection(s.items.indexOf("EUR"));
        AppHost.settle(100);
        assertTrue(AppHost.texts(s.getWindow().getDecorView()).contains("7 дней"));
        tap(s, s.findViewById(R.id.activity_budget_settings_save_button));
        assertTrue(s.isFinishing());

        // Entered yesterday, before the trip's first day.
        addExpense(System.currentTimeMillis() - 24 * 3600 * 1000L, 100);
        // Pausing and resuming stands in for coming back from settings; after this, the main
        // screen must drop its stub.
        main.pause().resume();
        AppHost.settle(200);
        assertEquals(View.GONE, m.findViewById(R.id.activity_budget_main_stub_container).getVisibility());

        BudgetItemActivity item = tap(m, m.findViewById(R.id.activity_budget_main_add_button));
        EditText amount = item.findViewById(R.id.activity_budget_item_edit_text);
        // The empty text is a third tap that must add nothing: three rows are expected afterwards,
        // the one inserted directly plus the 50 and 20.5 typed here.
        for (String typed : new String[]{"50", "20.5", ""}) {
            amount.setText(typed);
            tap(item, item.findViewById(R.id.activity_budget_item_add_button));
            AppHost.settle(200);
        }
        assertEquals(3, expenseCount());
        List<String> itemTexts = AppHost.texts(item.getWindow().getDecorView());
        // 829.5 is 1000 − 100 − 50 − 20.5 = 1000 − 170.5, so yesterday's expense still counts
        // against today's balance even though it falls before the trip's first day.
        assertTrue(itemTexts.toString(), itemTexts.containsAll(List.of("EUR", "Остаток на сегодня:", "829.5")));

        main.pause().resume();
        AppHost.settle(300);
        List<String> shown = AppHost.texts(m.getWindow().getDecorView());
        // Days are listed newest first, each with that day's spending and the balance at its end:
        // yesterday 1000 − 100 = 900, today 900 − 70.5 = 829.5.
        assertEquals(List.of("Полезное", "Бюджет поездки", "EUR", "Добавить расход",
                "Сегодня", "Расходы", "- 70.5", "Остаток", "829.5",
                "Вчера", "Расходы", "- 100", "Остаток", "900"), shown);

        // Tapping the bottom container of the summary opens the history, whose rows repeat the
        // same per-day figures without the labels.
        BudgetHistoryActivity history = tap(m, m.findViewById(R.id.budget_summary_layout_bottom_container));
        AppHost.settle(300);
        List<String> days = AppHost.texts(history.findViewById(R.id.activity_budget_history_list_view));
        assertEquals(List.of("Сегодня", "- 70.5", "829.5", "Вчера", "- 100", "900"), days);
        // tap returns the screen that the button started, so this checks that the history's add
        // button leads to the expense entry screen.
        assertTrue(tap(history, history.findViewById(R.id.activity_budget_history_add_button))
                instanceof BudgetItemActivity);
    }

    /** Daily reminders at 24:00 are set for each trip day; chosen days replace them. */
    @Test
    public void savingSchedulesRemindersThatOpenTheExpenseScreen() {
        ActivityController<BudgetMainActivity> main = openBudget();
        BudgetMainActivity m = main.get();
        BudgetSettingsActivity s = tap(m, m.findViewById(R.id.activity_budget_main_stub_button));
        // An end two days after today makes a three-day trip, which is why three alarms are
        // expected below.
        setTrip(s, 2, "300");
        BudgetNotifyActivity n = tap(s, s.findViewById(R.id.activity_budget_settings_notify_container));
        tap(n, n.findViewById(R.id.activity_budget_notify_enable_everyday_button));
        // Index 48 in the half-hour list is 48 × 30 min = 24 hours, shown as 24:00, that is, the
        // midnight at the end of the day.
        checkTime(n, 48);
        // back delivers the notify screen's result to settings, which must then show the chosen
        // schedule.
        back(s, n);
        assertTrue(AppHost.texts(s.getWindow().getDecorView()).contains("Каждый день, 24:00"));
        tap(s, s.findViewById(R.id.activity_budget_settings_save_button));

        List<ScheduledAlarm> alarms = alarms();
        // A daily reminder at 24:00 for trip day d fires at the midnight that starts day d + 1, so
        // the three alarms are midnight(1), midnight(2) and midnight(3).
        assertEquals(3, alarms.size());
        for (int day = 0; day < 3; day++) {
            assertEquals(midnight(day + 1), alarms.get(day).triggerAtTime);
        }

        // The saved broadcast intent carries ALARM_TYPE 1 for a budget reminder; BundleTest sees 0
        // for a packing-list item.
        Intent fired = shadowOf(alarms.get(0).operation).getSavedIntent();
        assertEquals(1, fired.getIntExtra("ALARM_TYPE", -1));
        // Robolectric only records the alarm and the service start, so the receiver is called by
        // hand and the service is then built and run synchronously with handleIntent.
        new AlarmBroadcastReceiver().onReceive(AppHost.app(), fired);
        Robolectric.buildIntentService(AlarmNotificationService.class,
                shadowOf(AppHost.app()).getNextStartedService()).create().handleIntent();
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Бюджет поездки", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        // The notification's intent opens the expense screen, which must show the trip sum of 300
        // while no expense exists.
        BudgetItemActivity item = Robolectric.buildActivity(BudgetItemActivity.class, opened).setup().get();
        AppHost.settle(200);
        assertTrue(AppHost.texts(item.getWindow().getDecorView()).contains("300"));

        // Reopened from the main screen's settings button: only the trip's last day, both times.
        main.pause().resume();
        // The right top-menu button of the main screen reopens settings for the saved budget.
        s = tap(m, m.findViewById(R.id.top_menu_view_right_button_container));
        AppHost.settle(100);
        n = tap(s, s.findViewById(R.id.activity_budget_settings_notify_container));
        tap(n, n.findViewById(R.id.activity_budget_notify_enable_someday_button));
        ListView dates = n.findViewById(R.id.activity_budget_notify_dates_list_view);
        // Row 2 is the third date, today + 2, the trip's last day; performClick returns true only
        // when the row has a click listener.
        assertTrue(dates.getAdapter().getView(2, null, dates).performClick());
        // Index 42 is 42 × 30 min = 21:00, checked here in addition to 24:00.
        checkTime(n, 42);
        back(s, n);
        tap(s, s.findViewById(R.id.activity_budget_settings_save_button));

        alarms = alarms();
        assertEquals(2, alarms.size());
        // The chosen day replaces the daily reminders, leaving two alarms on that day: 21:00,
        // which is midnight(2) plus 21 hours, and 24:00, which is midnight(3).
        assertEquals(midnight(2) + 21 * 3600 * 1000L, alarms.get(0).triggerAtTime);
        assertEquals(midnight(3), alarms.get(1).triggerAtTime);
    }

    /** The delete dialog says the settings go; reminders and their alarms go too, the expenses stay. */
    @Test
    public void deletingTheBudgetRemovesSettingsAndReminders() {
        ActivityController<BudgetMainActivity> main = openBudget();
        BudgetMainActivity m = main.get();
        BudgetSettingsActivity s = tap(m, m.findViewById(R.id.activity_budget_main_stub_button));
        // A three-day trip from today with 500 to spend; one reminder day, today + 1 at 24:00,
        // gives the single alarm asserted below.
        setTrip(s, 3, "500");
        BudgetNotifyActivity n = tap(s, s.findViewById(R.id.activity_budget_settings_notify_container));
        tap(n, n.findViewById(R.id.activity_budget_notify_enable_someday_button));
        ListView dates = n.findViewById(R.id.activity_budget_notify_dates_list_view);
        dates.getAdapter().getView(1, null, dates).performClick();
        checkTime(n, 48);
        back(s, n);
        tap(s, s.findViewById(R.id.activity_budget_settings_save_button));
        // The expense is added so the test can show that deleting the budget leaves expenses in
        // place.
        addExpense(System.currentTimeMillis(), 40);
        assertEquals(1, alarms().size());

        main.pause().resume();
        s = tap(m, m.findViewById(R.id.top_menu_view_right_button_container));
        AppHost.settle(100);
        tap(s, s.findViewById(R.id.activity_budget_settings_delete_button));
        // The delete button asks for confirmation first, and the dialog's message must be the
        // app's delete warning string.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(s.getString(R.string.activity_budget_settings_delete_dialog_text),
                shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(100);

        // After the positive button, the settings are empty, the expense row remains, no alarm is
        // left, and the provider holds no notify dates and no checked times.
        assertTrue(new BudgetSettings(s).isEmpty());
        assertEquals(1, expenseCount());
        assertEquals(0, alarms().size());
        assertEquals(0, count(VzrContentProvider.budgetNotifyDatesUri, null));
        assertEquals(0, count(VzrContentProvider.budgetNotifyTimeUri, "checked > 0"));
        // With nothing left to delete, the settings screen hides its delete button.
        assertEquals(View.GONE, s.findViewById(R.id.activity_budget_settings_delete_button).getVisibility());
        s.onBackPressed();
        assertTrue(s.isFinishing());
        main.pause().resume();
        assertEquals(View.VISIBLE, m.findViewById(R.id.activity_budget_main_stub_container).getVisibility());
    }

    /** What can be saved, the end-date bounds, unsaved changes on back, and amounts that add nothing. */
    @Test
    public void settingsAndExpenseRules() {
        BudgetMainActivity m = openBudget().get();
        BudgetSettingsActivity s = tap(m, m.findViewById(R.id.activity_budget_main_stub_button));
        // With no start date chosen yet, both the end-date picker and save are disabled.
        assertFalse(s.findViewById(R.id.activity_budget_settings_end_date_container).isEnabled());
        assertFalse(s.findViewById(R.id.activity_budget_settings_save_button).isEnabled());

        tap(s, s.findViewById(R.id.activity_budget_settings_start_date_container));
        pickDay(s, 0);
        tap(s, s.findViewById(R.id.activity_budget_settings_end_date_container));
        // Day 91 is past the allowed range, so no end date is taken; day 90 is accepted and is
        // shown as 91 days, both ends included.
        pickDay(s, 91);
        assertNull(s.endDate);
        tap(s, s.findViewById(R.id.activity_budget_settings_end_date_container));
        pickDay(s, 90);
        assertTrue(AppHost.texts(s.getWindow().getDecorView()).contains("91 день"));
        // A later start leaves the end less than a day after it: the end is cleared.
        tap(s, s.findViewById(R.id.activity_budget_settings_start_date_container));
        pickDay(s, 90);
        assertNull(s.endDate);
        tap(s, s.findViewById(R.id.activity_budget_settings_end_date_container));
        // A start of today + 90 and an end of today + 91 are accepted, but with no sum entered the
        // save below is refused and nothing is stored.
        pickDay(s, 91);

        tap(s, s.findViewById(R.id.activity_budget_settings_save_button));
        assertEquals(s.getString(R.string.activity_budget_settings_cannot_save_dialog_text),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(s.isFinishing());
        assertTrue(new BudgetSettings(s).isEmpty());

        EditText sum = s.findViewById(R.id.activity_budget_settings_sum_edit_text);
        // Typing one character at a time runs the field's input handling: the third decimal is
        // rejected, leaving 250.55.
        for (char typed : "250.555".toCharArray()) {
            sum.append(String.valueOf(typed));
        }
        assertEquals("250.55", sum.getText().toString());
        // Leaving with unsaved changes asks first, and the positive answer stores the sum even
        // though save was never tapped.
        s.onBackPressed();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(50);
        assertTrue(s.isFinishing());
        assertEquals(250.55, new BudgetSettings(s).getSum(), 0);

        BudgetItemActivity item = Robolectric.buildActivity(BudgetItemActivity.class).setup().get();
        EditText amount = item.findViewById(R.id.activity_budget_item_edit_text);
        // Zero, a lone dot and 0.00 are all amounts that add nothing, so no expense row may be
        // written.
        for (String typed : new String[]{"0", ".", "0.00"}) {
            amount.setText(typed);
            item.findViewById(R.id.activity_budget_item_add_button).performClick();
        }
        assertEquals(0, expenseCount());
    }

    /* The user's and the host's steps. */

    static ActivityController<BudgetMainActivity> openBudget() {
        // Starts the app at a fixed location, opens home, expands the first catalogue group and
        // taps its budget button; the main budget screen is then built and set up from the intent
        // that home started.
        AppHost.startDevice(55.7558, 37.6173);
        Activity home = AppHost.startHome();
        home.findViewById(R.id.catalogue_view_layout_first_title).performClick();
        // Time is advanced so that the group's expansion completes before its button is clicked.
        AppHost.advance(1000);
        home.findViewById(R.id.fragment_utility_budget_button).performClick();
        ActivityController<BudgetMainActivity> main = Robolectric.buildActivity(BudgetMainActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        AppHost.settle(200);
        return main;
    }

    /** The user taps the view; returns the screen it opened, if any. */
    static <T extends Activity> T tap(Activity screen, View view) {
        // Settling first lets work pending from the previous step run; the assertion fails the
        // test when the view has no click listener, because performClick then returns false.
        AppHost.settle(50);
        assertTrue(view.performClick());
        return AppHost.startNext(screen);
    }

    /** The user leaves the sub-screen with back; the host hands its result to the screen below. */
    static void back(Activity below, Activity sub) {
        sub.onBackPressed();
        // Robolectric does not pass results between activities here, so the sub-screen's result
        // code and intent are delivered to the screen below by hand, with the sub-screen's own
        // intent standing as the request.
        shadowOf(below).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        AppHost.settle(50);
    }

    /** Trip from today to today + days, with the given sum. */
    static void setTrip(BudgetSettingsActivity s, int days, String sum) {
        AppHost.settle(100);
        tap(s, s.findViewById(R.id.activity_budget_settings_start_date_container));
        pickDay(s, 0);
        tap(s, s.findViewById(R.id.activity_budget_settings_end_date_container));
        // The end date is today + days, so the trip spans days + 1 calendar days.
        pickDay(s, days);
        ((EditText) s.findViewById(R.id.activity_budget_settings_sum_edit_text)).setText(sum);
    }

    /** Taps the day today + days in the open calendar, then closes it. */
    static void pickDay(BudgetSettingsActivity s, int days) {
        AppHost.settle(50);
        // The calendar fragment is looked up under the tag Caldroid, the tag under which the
        // settings screen shows it.
        AppHost.pickDay((CaldroidFragment) s.getSupportFragmentManager().findFragmentByTag("Caldroid"), days);
        AppHost.settle(50);
    }

    /** Checks the time at the given index (0 = 00:00, 1 = 00:30, ...) in the time dialog. */
    static void checkTime(BudgetNotifyActivity n, int index) {
        tap(n, n.findViewById(R.id.activity_budget_notify_time_container));
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The row is clicked by its position, which also serves as its id, and OK then confirms
        // the choice.
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.settle(50);
    }

    /**
     * Returns the start of the day that lies the given number of days from today, in the default
     * time zone: midnight(0) is today's 00:00 and midnight(1) is tonight's 24:00. The fields are
     * cleared before add, so a month or year boundary rolls over correctly.
     */
    static long midnight(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DATE, days);
        return calendar.getTimeInMillis();
    }

    static List<ScheduledAlarm> alarms() {
        AlarmManager manager = (AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE);
        // The shadow's list is copied before sorting, and sorting by trigger time lets tests index
        // alarms by day.
        List<ScheduledAlarm> alarms = new ArrayList<ScheduledAlarm>(shadowOf(manager).getScheduledAlarms());
        alarms.sort((a, b) -> Long.compare(a.triggerAtTime, b.triggerAtTime));
        return alarms;
    }

    static void addExpense(long date, double expense) {
        ContentValues values = new ContentValues();
        // Rows go straight into the provider with only a date in milliseconds and an amount,
        // bypassing the item screen, so a date other than now can be used.
        values.put("date", date);
        values.put("expense", expense);
        AppHost.app().getContentResolver().insert(VzrContentProvider.budgetItemsUri, values);
    }

    static int expenseCount() {
        return count(VzrContentProvider.budgetItemsUri, null);
    }

    static int count(android.net.Uri uri, String selection) {
        // With a null selection every row under the URI is counted; the cursor is closed once its
        // count is read.
        Cursor cursor = AppHost.app().getContentResolver().query(uri, null, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }
}

/*
 * Exercises the My policies list and its policy form from home: adding, reopening, editing,
 * reordering, removing, and the renewal reminder's alarm and notification. Instead of letting
 * Robolectric move between screens, the test acts as host: next() builds whichever activity was
 * last started, pausing and then stopping the one below, and returnTo() destroys a finished screen
 * and restarts the one below, handing it a new intent when the finished screen started that same
 * class again. The screens map, filled by next() and emptied by returnTo(), holds the controllers
 * both use. openMyPolicies() must run first in each test because it sets home, which
 * myPolicyImage() and later returns rely on.
 */
package ru.vellevan.vzr.activity.profile;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.ingos.travel.R;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.SplashActivity;
import ru.vellevan.vzr.alarm.AlarmBroadcastReceiver;
import ru.vellevan.vzr.alarm.AlarmNotificationService;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.UiUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Policies of one's own added from home, listed, reopened, reordered and removed, and the
 * renewal reminder the form schedules; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPoliciesTest {

    /**
     * Controllers of the screens next() built, keyed by their activity; activities built elsewhere
     * (the splash, a form opened from a notification) are absent, so next() and returnTo() cannot
     * pause or restart them.
     */
    private final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
    /**
     * Set by openMyPolicies(); myPolicyImage() and the return to home read it.
     */
    private HomeActivity home;

    /** Home -> "my policy" -> "+" -> number, places, EUR sums, insured -> saved, listed, reopened. */
    @Test
    public void savedPolicyShowsInTheListAndReopensWithItsValues() {
        MyPoliciesActivity list = openMyPolicies();
        // A fresh install has no policies, so the empty view shows.
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_my_policies_empty).getVisibility());
        PolicyFormActivity form = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(form, "AB-123", true);
        save(list, form, 1);
        // A row shows the number, territory, a label and the end date; the default territory is
        // kept because fill() leaves the place screen with back.
        assertEquals("[AB-123, Весь мир, Действует до, " + date(form.placeEndDate) + "]",
                AppHost.texts(list.policyList).toString());

        PolicyFormActivity again = tapRow(list, 0);
        List<String> texts = AppHost.texts(again.getWindow().getDecorView());
        // The form shows the number both in its title and in the field, the EUR sums picked in
        // fill(), and the birth date typed as 01021985.
        for (String shown : new String[]{"Полис № AB-123", "AB-123", "Весь мир", date(form.placeStartDate),
                date(form.placeEndDate), "50 000 EUR", "1 000 EUR", "01.02.1985"}) {
            assertTrue(shown + " in " + texts, texts.contains(shown));
        }
        assertTrue(again.policyNumberInput.isEnabled());
        // A reopened policy with nothing changed keeps ready off.
        assertFalse(ready(again).isEnabled());
    }

    /** Ticked reminder with a date and time -> alarm type 2 -> receiver and service -> notification -> form. */
    @Test
    public void savedReminderIsScheduledAndItsAlarmPostsTheNotification() {
        MyPoliciesActivity list = openMyPolicies();
        PolicyFormActivity form = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(form, "R-7", false);
        remind(form, 20, 9, 30);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, 20);
        String when = date(day.getTimeInMillis()) + " 09:30";
        assertEquals(when, text(form, R.id.activity_my_policy_form_notification_date) + " "
                + text(form, R.id.activity_my_policy_form_notification_time));
        save(list, form, 1);

        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        assertEquals(1, alarms.size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.get(0);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // kk is the 1 to 24 hour field, so 9:30 reads "09:30", matching the form's date and time
        // text.
        assertEquals(when, UiUtils.formatDate("dd.MM.yyyy kk:mm", new Date(alarm.getTriggerAtMs())));
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(AlarmBroadcastReceiver.class.getName(), fired.getComponent().getClassName());
        // The alarm's intent carries type 2 and the policy's id, which the receiver and service
        // need to build the notification.
        assertEquals(2, fired.getIntExtra("ALARM_TYPE", -1));
        int id = list.policies.get(0).id;
        assertEquals(id, fired.getIntExtra("UNIT_ID", -1));

        // Firing the alarm delivers it to the receiver, which starts the service; Robolectric only
        // records a started service, so the test builds it from the recorded intent and runs
        // startCommand.
        alarms().fireAlarm(alarm);
        AppHost.settle(50);
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(AlarmNotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmNotificationService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Мои полисы", shadowOf(notification).getContentTitle().toString());

        // The notification's intent opens the form for the same policy, with the reminder still
        // ticked and the same time.
        Intent open = shadowOf(notification.contentIntent).getSavedIntent();
        PolicyFormActivity reopened = Robolectric.buildActivity(PolicyFormActivity.class, open).setup().get();
        assertEquals("R-7", reopened.policyNumberInput.getText().toString());
        assertTrue(reopened.remindActive);
        assertEquals(when, text(reopened, R.id.activity_my_policy_form_notification_date) + " "
                + text(reopened, R.id.activity_my_policy_form_notification_time));
    }

    /** The form's check: no number (or no change on a saved one) keeps "ready" off; a bought policy is read-only. */
    @Test
    public void formNeedsANumberAndAChangeAndKeepsBoughtPoliciesReadOnly() {
        MyPoliciesActivity list = openMyPolicies();
        PolicyFormActivity form = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(form, "", false);
        // An empty number keeps ready off; it turns on and off with the field's text.
        assertFalse(ready(form).isEnabled());
        form.policyNumberInput.setText("N-1");
        assertTrue(ready(form).isEnabled());
        form.policyNumberInput.setText("");
        assertFalse(ready(form).isEnabled());
        form.policyNumberInput.setText("N-1");
        save(list, form, 1);

        PolicyFormActivity again = tapRow(list, 0);
        assertFalse(ready(again).isEnabled());
        again.policyNumberInput.setText("N-2");
        assertTrue(ready(again).isEnabled());
        save(list, again, 1);
        // Editing a saved policy updates its row rather than adding one, since the list still has
        // one row.
        assertEquals("N-2", list.policies.get(0).numberOfPolicy);

        // a bought policy: the purchase screen saves its extra row as not editable
        Cursor c = AppHost.app().getContentResolver().query(VzrContentProvider.myPoliciesAdditionalUri, null, null, null, null);
        assertTrue(c.moveToFirst());
        ContentValues bought = new ContentValues();
        bought.put("_id", c.getLong(c.getColumnIndex("_id")));
        bought.put("is_editable_row", false);
        bought.put("serialised_info_about_policy", c.getBlob(c.getColumnIndex("serialised_info_about_policy")));
        c.close();
        AppHost.app().getContentResolver().insert(VzrContentProvider.myPoliciesAdditionalUri, bought);
        PolicyFormActivity readOnly = tapRow(list, 0);
        assertFalse(readOnly.policyNumberInput.isEnabled());
        assertFalse(readOnly.findViewById(R.id.activity_trip_policy_calc_place_container).isEnabled());
        assertFalse(readOnly.findViewById(R.id.activity_trip_policy_calc_sum_container).isEnabled());
    }

    /** Two policies: a drag is kept after leaving the list and after editing one; the reminder flags stay. */
    @Test
    public void dragOrderIsKeptAcrossLeavingAndEditing() {
        MyPoliciesActivity list = openMyPolicies();
        PolicyFormActivity first = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(first, "FIRST", false);
        remind(first, 20, 10, 0);
        save(list, first, 1);
        PolicyFormActivity second = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(second, "SECOND", false);
        save(list, second, 2);

        // The edit button puts the list into reorder mode; moveItem(1, 0) moves the lower row to
        // the top.
        tap(list, list.editButton);
        String lower = list.policies.get(1).numberOfPolicy;
        list.policyList.moveItem(1, 0);
        assertEquals(lower, list.policies.get(0).numberOfPolicy);
        list.onBackPressed();
        // Leaving the list and opening it again from home must show the dragged order, so the
        // order is kept beyond the screen.
        returnTo(home, list);
        MyPoliciesActivity back = tap(home, myPolicyImage());
        AppHost.waitFor(() -> back.policyList.getChildCount() == 2);
        assertEquals(lower, back.policies.get(0).numberOfPolicy);
        // Flags are read ordered by number: FIRST has a reminder and SECOND does not, so "1 0".
        assertEquals("1 0", remindFlags());

        PolicyFormActivity edit = tapRow(back, 0);
        edit.policyNumberInput.setText(lower + "-2");
        save(back, edit, 2);
        AppHost.waitFor(() -> (lower + "-2").equals(back.policies.get(0).numberOfPolicy));
        // Appending "-2" keeps the number order (FIRST-2 < SECOND or FIRST < SECOND-2), so the
        // flags still read "1 0" and editing did not move them.
        assertEquals("1 0", remindFlags());
    }

    /** Unticking the reminder cancels its alarm; remove deletes the row and cancels the alarm; empty -> buy. */
    @Test
    public void reminderOffAndRemoveCancelTheAlarm() {
        MyPoliciesActivity list = openMyPolicies();
        PolicyFormActivity form = tap(list, list.findViewById(R.id.top_menu_view_right_button_container));
        fill(form, "X-1", false);
        remind(form, 20, 8, 15);
        save(list, form, 1);
        ShadowAlarmManager.ScheduledAlarm first = alarms().getScheduledAlarms().get(0);

        PolicyFormActivity edit = tapRow(list, 0);
        // The checkbox unticks the reminder, so saving cancels the pending intent of the alarm set
        // before.
        tap(edit, edit.findViewById(R.id.activity_my_policy_form_notification_checkbox));
        save(list, edit, 1);
        assertTrue(shadowOf(first.operation).isCanceled());
        assertEquals("0", remindFlags());
        assertFalse(list.policies.get(0).remindIsActive);

        edit = tapRow(list, 0);
        remind(edit, 25, 8, 15);
        save(list, edit, 1);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms().getScheduledAlarms();
        // The alarm scheduled last is the one from this new reminder.
        ShadowAlarmManager.ScheduledAlarm second = alarms.get(alarms.size() - 1);
        assertFalse(shadowOf(second.operation).isCanceled());

        tap(list, list.editButton);
        View row = list.policyList.getChildAt(0);
        tap(list, row.findViewById(R.id.remove_container));
        // Removing the row in edit mode cancels its alarm and deletes the row, leaving no flags.
        assertTrue(shadowOf(second.operation).isCanceled());
        assertEquals("", remindFlags());
        assertEquals(View.VISIBLE, list.findViewById(R.id.activity_my_policies_empty).getVisibility());
        // With no rows the edit button is disabled.
        assertFalse(list.editButton.isEnabled());

        HomeActivity shop = tap(list, list.findViewById(R.id.activity_my_policies_empty_button));
        Intent buy = shop.getIntent();
        // The empty view's button returns to home with the catalogue extra 3 and CLEAR_TOP.
        assertEquals(3, buy.getIntExtra(HomeActivity.EXPAND_CATALOGUE_EXTRA_KEY, 0));
        assertTrue((buy.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    // --- the user's steps and the host's part ---

    private MyPoliciesActivity openMyPolicies() {
        AppHost.startDevice(55.7558, 37.6173);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.waitForStartup();
        // Moves the clock past the splash delay so the splash has started home.
        AppHost.advance(4000);
        home = next(splash.get());
        // the guide shown once on a new version is left aside
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        return tap(home, myPolicyImage());
    }

    private View myPolicyImage() {
        ArrayList<View> found = new ArrayList<View>();
        home.getWindow().getDecorView().findViewsWithText(found, "Мои полисы", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        return found.get(0);
    }

    /** Number, then each section's screen left with its ready button (EUR sums and accident 1 000 if asked). */
    private void fill(PolicyFormActivity form, String number, boolean eur) {
        form.policyNumberInput.setText(number);
        // The place screen is left with back, keeping its default territory.
        Activity place = tap(form, form.findViewById(R.id.activity_trip_policy_calc_place_container));
        back(form, place);
        Activity sum = tap(form, form.findViewById(R.id.activity_trip_policy_calc_sum_container));
        if (eur) {
            sum.findViewById(R.id.activity_trip_policy_sum_currency_eur_button).performClick();
            // The accident sum opens a choice dialog; item 1 is picked and confirmed, giving the
            // "1 000 EUR" later shown.
            sum.findViewById(R.id.activity_trip_policy_sum_accident_container).performClick();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(dialog).clickOnItem(1);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        back(form, sum);
        Activity insured = tap(form, form.findViewById(R.id.activity_trip_policy_calc_insured_container));
        ListView persons = insured.findViewById(R.id.activity_trip_policy_insured_list_view);
        // Row 0 is the default insured person, who only gets a birth date.
        persons.performItemClick(null, 0, 0);
        Activity person = next(insured);
        ((EditText) person.findViewById(R.id.activity_trip_policy_insured_detail_date_birth_edit_text)).setText("01021985");
        back(insured, person);
        back(form, insured);
    }

    /** Ticks the reminder if needed, picks the day so many days ahead in the calendar and the time. */
    private void remind(PolicyFormActivity form, int daysAhead, int hour, int minute) {
        // Taps the checkbox only when the reminder is off, since a second tap would untick it.
        if (!form.remindActive) {
            tap(form, form.findViewById(R.id.activity_my_policy_form_notification_checkbox));
        }
        tap(form, form.findViewById(R.id.activity_my_policy_form_notification_date));
        // The date opens a Caldroid calendar tagged "Caldroid"; pickDay chooses the day that many
        // days ahead.
        AppHost.pickDay((CaldroidFragment) form.getSupportFragmentManager().findFragmentByTag("Caldroid"), daysAhead);
        AppHost.settle(50);
        tap(form, form.findViewById(R.id.activity_my_policy_form_notification_time));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // The time dialog is set directly and confirmed with its positive button.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps "ready"; the form opens the list again (single task) and finishes. */
    private void save(MyPoliciesActivity list, PolicyFormActivity form, int rows) {
        click(ready(form));
        returnTo(list, form);
        // Waits for both the loaded data and the ListView's children to reach the expected count.
        AppHost.waitFor(() -> list.policies.size() == rows && list.policyList.getChildCount() == rows);
    }

    private String remindFlags() {
        Cursor c = AppHost.app().getContentResolver().query(VzrContentProvider.myPoliciesUri,
                new String[]{"remind_is_active"}, null, null, "number_of_policy ASC");
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            // Joins the flags with single spaces; an empty table gives "".
            out.append(out.length() > 0 ? " " : "").append(c.getInt(0));
        }
        c.close();
        return out.toString();
    }

    private static View ready(Activity form) {
        // The form reuses the calculation screen's layout, so its ready button has the
        // calculation's id.
        return form.findViewById(R.id.activity_trip_policy_calc_ready_button);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
    }

    private static String date(long millis) {
        return UiUtils.formatDate("dd.MM.yyyy", new Date(millis));
    }

    /** The user taps the view once the screen takes taps again; returns the screen it opened, if any. */
    private <T extends Activity> T tap(Activity screen, View view) {
        click(view);
        return next(screen);
    }

    private static void click(View view) {
        AppHost.advance(300);
        // Fails on a disabled view instead of clicking it silently; the 300 ms advance comes
        // before every tap.
        assertTrue(view.isEnabled());
        view.performClick();
        AppHost.settle(50);
    }

    private PolicyFormActivity tapRow(MyPoliciesActivity list, int row) {
        AppHost.advance(300);
        // Passes the row's own view, as a real tap on the list would.
        list.policyList.performItemClick(list.policyList.getChildAt(row), row, 0);
        return next(list);
    }

    /** Host: starts the activity the given one started last; the given one is paused and stopped meanwhile. */
    @SuppressWarnings("unchecked")
    private <T extends Activity> T next(Activity from) {
        // getNextStartedActivity removes the intent it returns; null means the tap opened nothing,
        // and callers get null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        ActivityController<? extends Activity> below = screens.get(from);
        if (below != null) {
            // The screen below is paused before the new one is built and stopped only after it is
            // set up.
            below.pause();
        }
        try {
            // The class comes from the intent's component; an unknown name fails the test as an
            // AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            screens.put(controller.get(), controller);
            if (below != null) {
                below.stop();
            }
            AppHost.settle(50);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The user leaves the sub-screen with back; the host hands its result to the screen below. */
    private void back(Activity below, Activity sub) {
        sub.onBackPressed();
        // Hands the sub-screen's own result code and data to the screen below's onActivityResult
        // before it resumes.
        shadowOf(below).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        returnTo(below, sub);
    }

    /** Host: the finished screen goes; the one below comes back (with a new intent if one was started for it). */
    private void returnTo(Activity below, Activity finished) {
        assertTrue(finished.isFinishing());
        // Any intent the finished screen started on its way out, such as the form reopening the
        // list.
        Intent again = shadowOf(finished).getNextStartedActivity();
        ActivityController<? extends Activity> controller = screens.get(below);
        // The finished screen is taken out of the map and destroyed before the one below restarts.
        screens.remove(finished).pause().stop().destroy();
        controller.start();
        if (again != null) {
            // Only an intent for the screen below is accepted; it arrives through newIntent before
            // resume.
            assertEquals(below.getClass().getName(), again.getComponent().getClassName());
            controller.newIntent(again);
        }
        controller.resume();
        AppHost.settle(50);
    }
}

/*
 * Exercises the packing lists reached from the home utility group. It covers creating, ticking,
 * renaming, reordering and removing lists and items, item reminders with their alarms and
 * notifications, and the first item's link back to the home catalogue. Controllers for the home,
 * lists and detail screens are kept in fields, so openLists, openList, openItem, next and back can
 * move between screens in the order a user would, pausing and resuming them as the system would.
 * Dialog input goes through enter, list gestures go through tap, drag and touch, and expect waits
 * for the loader-backed lists to show given names before comparing.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import ru.ingos.travel.R;
import ru.vellevan.travel.view.CatalogueView;
import ru.vellevan.vzr.AppHost;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.alarm.AlarmNotificationService;
import ru.vellevan.vzr.models.utility.bundle.BundleItem;
import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.vellevan.vzr.provider.VzrContentProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Packing lists from the home utility group: lists, items, reminders, the calculator link. */
@RunWith(RobolectricTestRunner.class)
public class BundleTest {

    /**
     * These three lists are present on a fresh start, in this shown order.
     */
    private static final String[] PRESETS = {"Командировка", "Летний отпуск", "Зимний отпуск"};

    /**
     * Created on the first openLists call and reused by later calls in the same test; null means
     * the app has not been started yet.
     */
    private ActivityController<HomeActivity> homeScreen;
    /**
     * Replaced each time the lists screen is opened; lists is that screen's list view.
     */
    private ActivityController<BundleListActivity> list;
    private ListView lists;
    /**
     * Set by openList to the screen of the list opened most recently; units is that screen's list
     * view.
     */
    private ActivityController<BundleDetailActivity> detail;
    private ListView units;

    @Test
    public void listAndItemsAreCreatedCheckedAndKeptInOrder() {
        openLists();
        expect(lists, PRESETS);
        View add = list.get().findViewById(R.id.top_menu_view_right_button_container);
        add.performClick();
        enter("Горы");
        add.performClick();
        // The empty name is entered between two real ones and must add nothing: only Горы and Море
        // follow the presets.
        enter("");
        add.performClick();
        enter("Море");
        expect(lists, "Командировка", "Летний отпуск", "Зимний отпуск", "Горы", "Море");

        // Position 3 is the new list Горы, which starts with the single policy item.
        openList(3);
        expect(units, "Полис Пример");
        View addUnit = detail.get().findViewById(R.id.activity_bundle_detail_add_button);
        addUnit.performClick();
        // Three names go into one dialog: the neutral button adds each name and keeps the dialog
        // open, and OK adds the last one.
        enter("Палатка", "Котелок", "Спальник");
        // Position 2 is Котелок, whose tick the checks below must find.
        check(2);
        addUnit.performClick();
        enter("Фонарь");
        expect(units, "Полис Пример", "Палатка", "Котелок", "Спальник", "Фонарь");
        assertEquals(Arrays.asList(false, false, true, false, false), checks());

        // In edit mode, tapping a row renames it and dragging its right-hand image moves it.
        detail.get().findViewById(R.id.activity_bundle_detail_redactor_button).performClick();
        // Row 3 is Спальник, which is renamed here.
        tap(units, 3);
        enter("Спальный мешок");
        // Фонарь is dragged from the end to position 1, just under the policy item, and the others
        // move down.
        drag(4, 1);
        expect(units, "Полис Пример", "Фонарь", "Палатка", "Котелок", "Спальный мешок");
        // Row 2 is now Палатка; its button in edit mode removes it.
        units.getChildAt(2).findViewById(R.id.item_bundle_unit_layout_button_image).performClick();
        expect(units, "Полис Пример", "Фонарь", "Котелок", "Спальный мешок");
        // back finishes the detail screen and resumes the lists, so reopening below reads what was
        // stored.
        back(detail, list);

        openList(3);
        expect(units, "Полис Пример", "Фонарь", "Котелок", "Спальный мешок");
        // The tick stays with Котелок, now at position 2 after the removal, which shows that both
        // order and ticks were stored.
        assertEquals(Arrays.asList(false, false, true, false), checks());
    }

    @Test
    public void reminderIsScheduledAndItsNotificationOpensTheItem() {
        // Opens the list at position 1 (Летний отпуск) and then its third item.
        BundleSettingsActivity settings = openItem(1, 2);
        BundleUnit unit = (BundleUnit) units.getItemAtPosition(2);
        assertTrue(AppHost.texts(settings.getWindow().getDecorView()).contains(unit.name));
        View save = settings.findViewById(R.id.activity_bundle_settings_save_button);
        // Save stays hidden until something changes: ticking the activate box shows it, and saving
        // hides it again.
        assertEquals(View.GONE, save.getVisibility());
        settings.findViewById(R.id.activity_bundle_settings_activate_check_box).performClick();
        assertEquals(View.VISIBLE, save.getVisibility());
        // A date in next year keeps the reminder in the future, whatever day today is.
        int year = Calendar.getInstance().get(Calendar.YEAR) + 1;
        pickDate(settings, year, Calendar.MARCH, 10);
        settings.findViewById(R.id.activity_bundle_settings_time_button).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 45);
        time.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(50);
        save.performClick();
        assertEquals(View.GONE, save.getVisibility());

        Calendar when = Calendar.getInstance();
        when.set(year, Calendar.MARCH, 10, 9, 45, 0);
        // Stored times and alarms are compared in whole minutes, so the seconds and milliseconds
        // the Calendar keeps do not matter.
        long minute = when.getTimeInMillis() / 60000;
        assertEquals(1, count("notify = 1 and notification_date / 60000 = " + minute + " and _id = " + unit.id));
        ShadowAlarmManager alarms = alarms();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(minute, alarm.triggerAtTime / 60000);
        // ALARM_TYPE 0 marks an item reminder, whereas the budget's reminders in BudgetTest carry
        // 1.
        assertEquals(0, shadowOf(alarm.operation).getSavedIntent().getIntExtra("ALARM_TYPE", -1));

        // fireAlarm sends the stored broadcast, but the service it starts is only recorded, so it
        // is built and started below by hand.
        alarms.fireAlarm(alarm);
        AppHost.settle(100);
        Intent service = shadowOf(AppHost.app()).getNextStartedService();
        assertEquals(AlarmNotificationService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(AlarmNotificationService.class, service).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) AppHost.app().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is awaited rather than read at once, since it need not be posted by the
        // time startCommand returns.
        AppHost.waitFor(() -> shadowOf(manager).getAllNotifications().size() == 1);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        // The title joins the section name with the list name, and the text is the item's name.
        assertEquals("Вещи в дорогу. Летний отпуск", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(unit.name, shown.extras.getString(Notification.EXTRA_TEXT));

        // The notification's intent is started like any other and must reopen this item's settings
        // with the saved date, time and ticked box.
        Activity again = start(shadowOf(shown.contentIntent).getSavedIntent()).get();
        assertTrue(again instanceof BundleSettingsActivity);
        List<String> texts = AppHost.texts(again.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(unit.name) && texts.contains("09:45"));
        assertTrue(((CheckBox) again.findViewById(R.id.activity_bundle_settings_activate_check_box)).isChecked());
        // The date text ends in day.month.year, here 10.03 of next year.
        assertTrue(((TextView) again.findViewById(R.id.activity_bundle_settings_date_button)).getText()
                .toString().endsWith("10.03." + year));
    }

    @Test
    public void pickerKeepsReminderInFutureAndTurningItOffCancelsAlarm() {
        // Opens the third list and its second item.
        BundleSettingsActivity settings = openItem(2, 1);
        TextView date = settings.findViewById(R.id.activity_bundle_settings_date_button);
        View save = settings.findViewById(R.id.activity_bundle_settings_save_button);
        View box = settings.findViewById(R.id.activity_bundle_settings_activate_check_box);
        String today = date.getText().toString();
        // A past day turns back to today; with no reminder saved, a date alone shows no save.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        // Yesterday is refused, so the date text stays today's.
        pickDate(settings, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertEquals(today, date.getText().toString());
        // Adding 2 to yesterday gives tomorrow, which is accepted.
        day.add(Calendar.DAY_OF_MONTH, 2);
        pickDate(settings, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        assertFalse(today.equals(date.getText().toString()));
        assertEquals(View.GONE, save.getVisibility());
        box.performClick();
        // Ticking and then unticking returns to the saved state, so save stays hidden.
        box.performClick();
        assertEquals(View.GONE, save.getVisibility());

        box.performClick();
        save.performClick();
        // live counts only alarms whose broadcast is not cancelled, because a reminder that is
        // turned off may still appear in the shadow's record with its intent cancelled.
        assertEquals(1, live(alarms()));
        box.performClick();
        save.performClick();
        assertEquals(0, live(alarms()));
        // After turning the reminder off, no item in any list keeps notify = 1.
        assertEquals(0, count("notify = 1"));
    }

    @Test
    public void listEditsWaitingToBeWrittenSurviveRemoveAndAddGoesLast() {
        openLists();
        expect(lists, PRESETS);
        list.get().findViewById(R.id.activity_bundle_list_redactor_button).performClick();
        // The list sets no drag controller of its own; the stand-in list view hands a finished drag on.
        ((DragSortListView) lists).moveItem(2, 0);
        tap(lists, 1);
        // Renaming row 1 to an empty name is ignored; the second rename turns Командировка into
        // Бизнес.
        enter("");
        tap(lists, 1);
        enter("Бизнес");
        expect(lists, "Зимний отпуск", "Бизнес", "Летний отпуск");
        // Row 0, Зимний отпуск, is removed while the edits above are still waiting to be written.
        lists.getChildAt(0).findViewById(R.id.item_bundle_layout_remove_button).performClick();
        expect(lists, "Бизнес", "Летний отпуск");
        list.get().findViewById(R.id.top_menu_view_right_button_container).performClick();
        enter("Горы");
        expect(lists, "Бизнес", "Летний отпуск", "Горы");
        assertEquals(0, count("bundle_id = 3"));

        // Going back home and opening the lists again shows that the changes were written, not
        // just shown.
        back(list, homeScreen);
        openLists();
        expect(lists, "Бизнес", "Летний отпуск", "Горы");
    }

    @Test
    public void firstItemStaysFirstAndItsArrowOpensPolicyGroup() {
        openList(0);
        List<String> before = names(units);
        assertEquals("Полис Пример", before.get(0));
        View redactor = detail.get().findViewById(R.id.activity_bundle_detail_redactor_button);
        redactor.performClick();
        tap(units, 0);
        // In edit mode the first row opens no rename dialog, and its remove button has no
        // listener.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(units.getChildAt(0).findViewById(R.id.item_bundle_unit_layout_button_image).hasOnClickListeners());
        // Neither drag changes the order: the first item cannot leave the top, and no item can
        // pass above it.
        drag(0, 2);
        drag(2, 0);
        assertEquals(before, names(units));
        // The first row's calculator image stays hidden while editing.
        assertEquals(View.GONE, units.getChildAt(0).findViewById(R.id.item_bundle_unit_layout_calculator_image).getVisibility());

        redactor.performClick();
        AppHost.advance(100);
        // Out of edit mode, row 1 still hides its calculator image, while row 0's image can be
        // clicked.
        assertEquals(View.GONE, units.getChildAt(1).findViewById(R.id.item_bundle_unit_layout_calculator_image).getVisibility());
        units.getChildAt(0).findViewById(R.id.item_bundle_unit_layout_calculator_image).performClick();
        AppHost.advance(1000);
        CatalogueView catalogue = homeScreen.get().findViewById(R.id.activity_home_catalogue_view);
        // The arrow must expand home catalogue group 3 and finish both packing screens on the way.
        AppHost.waitFor(() -> catalogue.getExpandedGroupIndex() == 3);
        assertTrue(detail.get().isFinishing());
        assertTrue(list.get().isFinishing());
    }

    // The user's and the host's part.

    /** From the start (first time) or the resumed home screen: the utility group's packing lists. */
    private void openLists() {
        // The first call starts the app past the splash screen and expands the utility group;
        // later calls reuse the resumed home screen.
        if (homeScreen == null) {
            AppHost.startDevice(55.7558, 37.6173);
            homeScreen = start(AppHost.passSplash());
            homeScreen.get().findViewById(R.id.catalogue_view_layout_first_title).performClick();
            AppHost.advance(1000);
        }
        homeScreen.get().findViewById(R.id.fragment_utility_bundle_button).performClick();
        list = next(homeScreen);
        lists = list.get().findViewById(R.id.activity_bundle_list_view);
    }

    /** Opens the list at the position (opening the lists screen first when it is not shown). */
    private void openList(int position) {
        if (list == null) {
            openLists();
        }
        // Rows are created only after loading, so the list is awaited before a row is touched.
        AppHost.waitFor(() -> lists.getChildCount() > position);
        tap(lists, position);
        detail = next(list);
        units = detail.get().findViewById(R.id.activity_bundle_detail_list_view);
        AppHost.waitFor(() -> units.getChildCount() > 0);
    }

    private BundleSettingsActivity openItem(int listPosition, int position) {
        openList(listPosition);
        tap(units, position);
        return BundleTest.<BundleSettingsActivity>next(detail).get();
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            ActivityController<T> controller = Robolectric.buildActivity(
                    (Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
            AppHost.settle(100);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The activity that the given one started, started by the host, which pauses the starter. */
    private static <T extends Activity> ActivityController<T> next(ActivityController<?> from) {
        Intent intent = shadowOf(from.get()).getNextStartedActivity();
        // The starter is paused before the new screen runs, as the system would do.
        from.pause();
        return start(intent);
    }

    /** The top menu's back button; the host ends the screen and resumes the one below. */
    private static void back(ActivityController<?> top, ActivityController<?> below) {
        top.get().findViewById(R.id.top_menu_view_back_button_container).performClick();
        assertTrue(top.get().isFinishing());
        // The finished screen goes through pause, stop and destroy before the screen below is
        // resumed.
        top.pause().stop().destroy();
        below.resume();
        AppHost.settle(100);
    }

    /** Types each text into the shown input dialog: "next" between them, OK after the last. */
    private static void enter(String... texts) {
        AppHost.settle(50);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        for (int i = 0; i < texts.length; i++) {
            field(dialog.getWindow().getDecorView()).setText(texts[i]);
            // NEUTRAL is the dialog's next button and POSITIVE its OK.
            int button = i == texts.length - 1 ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEUTRAL;
            dialog.getButton(button).performClick();
            AppHost.settle(50);
        }
    }

    private static EditText field(View view) {
        // A depth-first search that returns the first EditText found, children before their
        // parent, or null when there is none.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof EditText ? (EditText) view : null;
    }

    private static void pickDate(BundleSettingsActivity settings, int year, int month, int day) {
        settings.findViewById(R.id.activity_bundle_settings_date_button).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.settle(50);
    }

    private static void tap(ListView list, int position) {
        // Children are indexed from the first visible row, so the position is shifted by that row.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        touch(list, row, row);
    }

    private void drag(int from, int to) {
        // The press starts on the row's right-hand image and lifts over the target row.
        touch(units, units.getChildAt(from).findViewById(R.id.item_bundle_unit_layout_right_image), units.getChildAt(to));
    }

    /** A finger pressed on the view and lifted over the row (the same row: a tap). */
    private static void touch(ListView list, View at, View over) {
        AppHost.advance(100);
        int[] origin = new int[2];
        int[] down = new int[2];
        int[] up = new int[2];
        list.getLocationOnScreen(origin);
        at.getLocationOnScreen(down);
        over.getLocationOnScreen(up);
        // Both points share the x of the pressed view's centre; the y values are the centre of the
        // pressed view and then the centre of the row lifted over.
        float[] ys = {down[1] + at.getHeight() / 2f, up[1] + over.getHeight() / 2f};
        for (int i = 0; i < 2; i++) {
            MotionEvent event = MotionEvent.obtain(0, SystemClock.uptimeMillis(),
                    i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_UP, down[0] + at.getWidth() / 2f, ys[i], 0);
            // The screen coordinates are shifted by the list's own screen position, which makes
            // them relative to the list as dispatchTouchEvent expects.
            event.offsetLocation(-origin[0], -origin[1]);
            list.dispatchTouchEvent(event);
            event.recycle();
        }
        // Time is advanced before and after the gesture so that work the list posts for it can
        // run.
        AppHost.advance(500);
    }

    private void check(int position) {
        AppHost.waitFor(() -> units.getChildCount() > position);
        units.getChildAt(position).findViewById(R.id.item_bundle_unit_layout_checkbox).performClick();
    }

    private List<Boolean> checks() {
        List<Boolean> out = new ArrayList<Boolean>();
        // Only rows that have a child view are read, so every row must be on screen for the result
        // to be complete.
        for (int i = 0; i < units.getChildCount(); i++) {
            out.add(((CheckBox) units.getChildAt(i).findViewById(R.id.item_bundle_unit_layout_checkbox)).isChecked());
        }
        return out;
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            // Rows hold either lists or items, depending on which screen's list view is passed in.
            out.add(item instanceof BundleItem ? ((BundleItem) item).name : ((BundleUnit) item).name);
        }
        return out;
    }

    /** Waits for the list to show the names (loaders reload after each change), then compares. */
    private static void expect(ListView list, String... expected) {
        List<String> want = Arrays.asList(expected);
        try {
            // The child count must match as well, so the rows are drawn and not just loaded; on
            // timeout, assertEquals reports the difference.
            AppHost.waitFor(() -> want.equals(names(list)) && list.getChildCount() == want.size());
        } catch (AssertionError e) {
            assertEquals(want, names(list));
        }
    }

    private static int count(String selection) {
        Cursor cursor = AppHost.app().getContentResolver().query(VzrContentProvider.bundleUnitsUri,
                new String[]{"_id"}, selection, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) AppHost.app().getSystemService(Context.ALARM_SERVICE));
    }

    /** Alarms still set whose broadcast has not been cancelled. */
    private static int live(ShadowAlarmManager alarms) {
        int count = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (!shadowOf(alarm.operation).isCanceled()) {
                count++;
            }
        }
        return count;
    }
}

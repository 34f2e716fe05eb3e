/*
 * Shows the budget notification settings passed in by the caller's intent, lets the user choose
 * off, every day or selected days plus one or more times, and returns the edited values as the
 * activity result. onCreate reads the extras, attaches this package's listeners, then fills the
 * views; those listeners write straight into the package-visible fields status, times, timeText
 * and the buttons. The time dialog and its two listeners share one boolean array, and nothing
 * reaches times until OK is pressed. onBackPressed packs status, the ticked dates and the times
 * under the same keys that were read.
 */
package ru.vellevan.vzr.activity.utility.budget;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.utility.budget.BudgetNotifyDate;
import ru.vellevan.vzr.models.utility.budget.BudgetNotifyTime;
import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.travel.view.BudgetDatesListView;
import ru.ingos.travel.R;

/**
 * Активити управления уведомлениями о бюджете
 */
public class BudgetNotifyActivity extends AbstractActivity {
    /**
     * Zero-padded hours and minutes, so 9 and 5 become "09:05"; NotifyTimeConfirmListener uses it
     * too, so both ways of building the time text give the same look.
     */
    static String TIME_FORMAT = "%02d:%02d";

    @InjectView(R.id.activity_budget_notify_time_container)
    private RelativeLayout timeContainer;
    @InjectView(R.id.activity_budget_notify_disable_button)
    RadioButton disableButton;
    @InjectView(R.id.activity_budget_notify_enable_everyday_button)
    RadioButton everydayButton;
    @InjectView(R.id.activity_budget_notify_enable_someday_button)
    RadioButton somedayButton;
    @InjectView(R.id.activity_budget_notify_dates_list_view)
    BudgetDatesListView datesListView;
    @InjectView(R.id.activity_budget_notify_time_text)
    TextView timeText;

    /**
     * 0 means notifications off, 1 every day, 2 selected days, matching the three radio buttons;
     * the click listeners overwrite it.
     */
    int status;
    /**
     * Notification times from the caller; each item's checked field (above 0 means on) is edited
     * in place and handed back as is.
     */
    ArrayList<BudgetNotifyTime> times;
    /**
     * Every day from the start to the end date, built by DateUtils.getDatesBetween.
     */
    private List<Date> dates;
    /**
     * Dates already chosen, as millisecond timestamps, used only to pre-tick days in initViews.
     */
    private long[] notifyDates;
    /**
     * One entry per day of dates with its tick state; the list view shows it and onBackPressed
     * reads the ticks back.
     */
    private List<BudgetNotifyDate> selectedDates = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_budget_notify;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_notifications);

        // Order matters: the listeners and views use the fields filled from the intent, so
        // readIntentData must run first.
        readIntentData();
        initListeners();
        initViews();
    }

    /**
     * Инициализация данных по настройкам
     */
    private void readIntentData() {
        Intent intent = getIntent();

        // Missing extras fall back to status 0 (off) and, for both dates, the current time, so
        // start and end then coincide.
        status = intent.getIntExtra("NOTIFY_STATUS", 0);

        long currentDate = System.currentTimeMillis();
        long startTime = intent.getLongExtra("START_DATE", currentDate);
        Date startDate = new Date(startTime);
        long endTime = intent.getLongExtra("END_DATE", currentDate);
        Date endDate = new Date(endTime);

        dates = DateUtils.getDatesBetween(startDate, endDate);

        notifyDates = intent.getLongArrayExtra("NOTIFY_DATES");
        times = intent.getParcelableArrayListExtra("NOTIFY_TIMES");
    }

    /**
     * Слушатели нажатий на варианты оповещения
     */
    private void initListeners() {
        disableButton.setOnClickListener(new NotifyDisableClickListener(this));
        everydayButton.setOnClickListener(new NotifyEverydayClickListener(this));
        somedayButton.setOnClickListener(new NotifySomedayClickListener(this));
        timeContainer.setOnClickListener(new NotifyTimeClickListener(this));
    }

    /**
     * Отображение настроек
     */
    private void initViews() {
        // Hidden by default; only status 2 shows the per-day list.
        datesListView.setVisibility(View.GONE);

        // A status other than 0, 1 or 2 leaves all three buttons as the layout set them.
        switch (status) {
            case 0:
                disableButton.setChecked(true);
                everydayButton.setChecked(false);
                somedayButton.setChecked(false);
                break;

            case 1:
                disableButton.setChecked(false);
                everydayButton.setChecked(true);
                somedayButton.setChecked(false);
                break;

            case 2:
                disableButton.setChecked(false);
                everydayButton.setChecked(false);
                somedayButton.setChecked(true);
                datesListView.setVisibility(View.VISIBLE);
                break;
        }

        updateTimeText();

        // A day is ticked only when its timestamp equals a saved one to the millisecond, so saved
        // values must come from the same date computation; a day 1 ms off stays unticked.
        if (dates != null) {
            for (Date date : dates) {
                boolean checked = false;

                for (long notifyDate : notifyDates) {
                    if (date.getTime() == notifyDate) {
                        checked = true;
                        break;
                    }
                }

                BudgetNotifyDate item = new BudgetNotifyDate();
                item.date = date;
                item.checked = checked;
                selectedDates.add(item);
            }
        }

        datesListView.setDates(selectedDates);
    }

    /**
     * Показ диалога выбора времени оповещения
     */
    final void showTimePicker() {
        String title = getString(R.string.activity_budget_notify_choose_time_title);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);

        // Rows are built in the order of times, so index i in checked always refers to
        // times.get(i); both dialog listeners rely on that.
        CharSequence[] items = new CharSequence[times.size()];
        boolean[] checked = new boolean[times.size()];

        for (int i = 0; i < times.size(); i++) {
            BudgetNotifyTime time = times.get(i);
            items[i] = time.title;
            checked[i] = time.checked > 0;
        }

        // The same checked array goes to both listeners: clicks flip its entries and OK copies it
        // into times, so closing the dialog without OK leaves times unchanged.
        builder.setMultiChoiceItems(items, checked, new NotifyTimeChoiceListener(this, checked));
        builder.setPositiveButton(android.R.string.ok, new NotifyTimeConfirmListener(this, checked));

        AlertDialog dialog = builder.create();
        dialog.show();

        // Reports the time dialog to analytics as its own screen view.
        tracker.send(MapBuilder.createAppView()
                .set("&cd", getString(R.string.ga_screen_budget) + " - " + getString(R.string.ga_screen_choose_time)).build());
    }

    /**
     * Обновление текста для времени оповещения
     */
    private void updateTimeText() {
        StringBuilder builder = new StringBuilder();
        // Joins the enabled times, for example 09:00 and 21:30 become "09:00, 21:30"; the
        // separator is added only once something is already written.
        for (int i = 0; i < times.size(); i++) {
            BudgetNotifyTime time = times.get(i);
            if (time.checked > 0) {
                builder.append(builder.length() > 0 ? ", " : "")
                        .append(String.format(TIME_FORMAT, time.hours, time.minutes));
            }
        }
        timeText.setText(builder.toString());
    }

    /**
     * Клик на кнопке назад. Возвращаем в решулт все параметры настроект.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();

        bundle.putInt("NOTIFY_STATUS", status);

        // Only ticked days are returned, as millisecond timestamps; unticked days are left out
        // rather than marked false.
        List<Long> dates = new ArrayList<>();
        for (BudgetNotifyDate date : selectedDates) {
            if (date.checked) {
                dates.add(date.date.getTime());
            }
        }

        // Copied into a primitive array because Bundle.putLongArray takes long[].
        long[] notifyDates = new long[dates.size()];
        for (int i = 0; i < dates.size(); i++) {
            notifyDates[i] = dates.get(i);
        }

        bundle.putLongArray("NOTIFY_DATES", notifyDates);
        bundle.putParcelableArrayList("NOTIFY_TIMES", times);
        intent.putExtras(bundle);

        // setResult must come before super.onBackPressed, which finishes the activity; a result
        // set afterwards would not reach the caller.
        setResult(RESULT_OK, intent);

        super.onBackPressed();
    }
}

/*
 * Trip place and dates screen of the policy calculation. It reads from the intent the place type,
 * the chosen and Schengen country lists, the start and end dates in milliseconds, the limit type
 * and the country info list. It then applies the restriction rule, which can move the earliest
 * start date forward and hide the limit block, and renders the place label, date buttons and
 * checkboxes. Places are picked through PolicyTripAllPlacesActivity under request code 1; its
 * result replaces the lists, may reset the end date, and re-runs the restriction and rendering
 * steps. Back returns all state in one bundle with RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.calendar.CaldroidCustomFragment;
import ru.vellevan.vzr.models.policy.trip.CountryInfo;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class PolicyTripPlaceActivity extends AbstractPolicyTripActivity {
    private TopMenuView topMenu;
    View topDivider;
    LinearLayout contentView;
    /**
     * Top margin of the ready button as set in the layout.
     */
    int readyMarginTop;
    private RelativeLayout limitContainer;
    private RelativeLayout yearTypeContainer;
    private RelativeLayout semiYearTypeContainer;
    CheckBox yearTypeCheckbox;
    CheckBox semiYearTypeCheckbox;
    private RelativeLayout typeContainer;
    private TextView placeLabel;
    Button startDateButton;
    Button endDateButton;
    TextView readyButton;
    private PlaceType placeType;
    /**
     * Place type before the latest picker result; onActivityResult compares against it to decide
     * whether the end date must reset.
     */
    private PlaceType previousPlaceType;
    int sectionColor;
    /**
     * A value of 1 checks the year option and 2 checks the semi-year option; any other value
     * leaves both boxes as they are.
     */
    int limitType;
    /**
     * Start and end dates are epoch milliseconds, and each is 0 when its extra is missing.
     */
    long startDate;
    long endDate;
    long pendingDate;
    /**
     * Earliest selectable date: tomorrow, or five days from now when a restricted country is
     * selected. It keeps the current time of day, because it is built from the current time.
     */
    Date minDate;
    private List<CountryInfo> countryInfos;
    private String chosenTitle;
    private String schengenTitle;
    private String allPlacesTitle;
    /**
     * After a picker result, at most one of the two lists is non-empty; before that, either may be
     * null if its extra was missing.
     */
    private ArrayList<String> chosenPlaces;
    private ArrayList<String> schengenPlaces;
    /**
     * Shared scratch calendar. Several methods set its time before reading it, so its value only
     * means something right after it is set.
     */
    Calendar calendar;
    /**
     * Argument keys for the custom calendar dialog; showCalendarDialog writes the same strings as
     * literals.
     */
    private final String calendarContourKey = "COLOR_FOR_CALENDAR_CONTOUR";
    private final String calendarFillKey = "DRAWABLE_FOR_CALENDAR_FILL";
    private final String calendarColorKey = "COLOR_FOR_CALENDAR";
    private final String regionLabel = "ЮГО-ВОСТОЧНАЯ АЗИЯ";
    private final String countryLabel = "ТАИЛАНД";
    /**
     * One listener instance serves both the start and the end date buttons.
     */
    private View.OnClickListener dateClickListener = new DateRangeClickListener(this);

    public PolicyTripPlaceActivity() {
    }

    /**
     * Order matters: applyCountryRestrictions needs limitContainer from bindViews, and
     * refreshViews must display the dates after the restriction may have moved them.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.readExtras();
        this.bindViews();
        this.applyCountryRestrictions();
        this.refreshViews();
    }

    private void readExtras() {
        this.chosenTitle = this.getString(R.string.activity_trip_policy_calc_chosen_place_type_title);
        this.schengenTitle = this.getString(R.string.activity_trip_policy_calc_schengen_place_type_title);
        this.allPlacesTitle = this.getString(R.string.activity_trip_policy_calc_all_place_type_title);
        this.sectionColor = this.getResources().getColor(R.color.policy_trip_section_color);
        this.calendar = Calendar.getInstance();
        // This minDate is provisional; applyCountryRestrictions recomputes it from the current
        // time.
        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.calendar.add(Calendar.DATE, 1);
        this.minDate = this.calendar.getTime();
        Intent intent = this.getIntent();
        // PLACE_TYPE defaults to ordinal 0; an ordinal outside PlaceType.values() throws
        // ArrayIndexOutOfBoundsException.
        int placeTypeOrdinal = this.getIntent().getIntExtra("PLACE_TYPE", 0);
        this.placeType = PlaceType.values()[placeTypeOrdinal];
        this.startDate = intent.getLongExtra("PLACE_START_DATE", 0L);
        this.endDate = intent.getLongExtra("PLACE_END_DATE", 0L);
        this.countryInfos = intent.getParcelableArrayListExtra("COUNTRY_INFO_LIST");
        this.chosenPlaces = intent.getStringArrayListExtra("CHOSEN_PLACE_LIST");
        this.schengenPlaces = intent.getStringArrayListExtra("SCHENGEN_PLACE_LIST");
        this.limitType = intent.getIntExtra("POLICY_LIMIT_TYPE", 0);
        // Starts equal to the incoming type, so the first picker result is compared against it.
        this.previousPlaceType = this.placeType;
    }

    /**
     * Only the list matching the current type is checked, so ALL is never restricted. When
     * restricted, minDate becomes now plus five days, an earlier start moves up to minDate, an end
     * that is then before the start is raised to it, and the limit block is hidden. Otherwise
     * minDate is tomorrow and the block is shown. Example: it is day 0 and start is day 2, end day
     * 3; a restricted list moves both to day 5 at the current time of day.
     */
    private void applyCountryRestrictions() {
        boolean restricted = false;
        if(this.placeType == PlaceType.CHOSEN) {
            if(this.chosenPlaces != null) {
                restricted = this.hasRestrictedCountry(this.chosenPlaces);
            }
        } else if(this.placeType == PlaceType.SCHENGEN && this.schengenPlaces != null) {
            restricted = this.hasRestrictedCountry(this.schengenPlaces);
        }

        this.calendar.setTimeInMillis(System.currentTimeMillis());
        this.calendar.add(Calendar.DATE, restricted?5:1);
        this.minDate = this.calendar.getTime();
        if(restricted) {
            // The calendar is used here only to turn startDate into a Date for the comparison.
            this.calendar.setTimeInMillis(this.startDate);
            Date startDate = this.calendar.getTime();
            if(this.minDate.after(startDate)) {
                this.startDate = this.minDate.getTime();
                if(this.startDate > this.endDate) {
                    this.endDate = this.startDate;
                }
            }
        }

        // The limit block is shown only for unrestricted selections.
        this.setLimitVisible(!restricted);
    }

    private void setLimitVisible(boolean visible) {
        this.limitContainer.setVisibility(visible?View.VISIBLE:View.GONE);
    }

    /**
     * Returns true as soon as any listed name matches, ignoring case, a CountryInfo whose
     * southeastasia and restrictions values are both positive. The flag breaks both loops. An
     * empty list returns false.
     */
    private boolean hasRestrictedCountry(List<String> countries) {
        boolean hasRestricted = false;
        Iterator countryIterator = countries.iterator();

        while(countryIterator.hasNext()) {
            String country = (String)countryIterator.next();
            Iterator inInfoIterator = this.countryInfos.iterator();

            while(inInfoIterator.hasNext()) {
                CountryInfo info = (CountryInfo)inInfoIterator.next();
                if(country.equalsIgnoreCase(info.country) && info.southeastasia > 0 && info.restrictions > 0) {
                    hasRestricted = true;
                    break;
                }
            }

            if(hasRestricted) {
                break;
            }
        }

        return hasRestricted;
    }

    private void bindViews() {
        this.topMenu = (TopMenuView) this.findViewById(R.id.activity_trip_policy_place_top_menu_view);
        this.topDivider = this.findViewById(R.id.activity_trip_policy_place_top_divider);
        this.contentView = (LinearLayout) this.findViewById(R.id.activity_trip_policy_place_content_view);
        this.limitContainer = (RelativeLayout) this.findViewById(R.id.activity_trip_policy_place_policy_limit_container);
        this.typeContainer = (RelativeLayout) this.findViewById(R.id.activity_trip_policy_place_type_container);
        this.placeLabel = (TextView) this.findViewById(R.id.activity_trip_policy_place);
        this.startDateButton = (Button) this.findViewById(R.id.activity_trip_policy_place_start_date_button);
        this.endDateButton = (Button) this.findViewById(R.id.activity_trip_policy_place_end_date_button);
        this.yearTypeContainer = (RelativeLayout) this.findViewById(R.id.activity_trip_policy_place_date_year_type_container);
        this.yearTypeCheckbox = (CheckBox) this.findViewById(R.id.activity_trip_policy_place_date_year_type_checkbox);
        this.semiYearTypeContainer = (RelativeLayout) this.findViewById(R.id.activity_trip_policy_place_date_semi_year_type_container);
        this.semiYearTypeCheckbox = (CheckBox) this.findViewById(R.id.activity_trip_policy_place_date_semi_year_type_checkbox);
        this.readyButton = (TextView) this.findViewById(R.id.activity_trip_policy_place_ready_button);
        this.typeContainer.setOnClickListener(new PlaceSubmitClickListener(this));
        this.startDateButton.setOnClickListener(this.dateClickListener);
        this.endDateButton.setOnClickListener(this.dateClickListener);
        this.yearTypeContainer.setOnClickListener(new PlaceFirstOptionClickListener(this));
        this.semiYearTypeContainer.setOnClickListener(new PlaceSecondOptionClickListener(this));
        this.semiYearTypeCheckbox.setOnClickListener(new WithdrawCheckClickListener(this));
        this.yearTypeCheckbox.setOnClickListener(new CancelCheckClickListener(this));
        this.readyButton.setOnClickListener(new PlaceBackClickListener(this));
        // Read before any layout pass runs the listener added in refreshViews.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.readyButton.getLayoutParams();
        // Read before any layout pass runs the listener added in refreshViews, so the value is the
        // one from the layout file.
        this.readyMarginTop = layoutParams.topMargin;
    }

    /**
     * Called on create and after each OK picker result. Each call registers another
     * PlaceLayoutMarginListener on the content view's tree observer.
     */
    private void refreshViews() {
        this.showPlaceType();
        this.updateDateButtons();
        this.updateLimitCheckboxes();
        this.contentView.getViewTreeObserver().addOnGlobalLayoutListener(new PlaceLayoutMarginListener(this));
    }

    void updateDateButtons() {
        // Both buttons show day.month.year. A date of 0, from a missing extra, is formatted as the
        // epoch instant.
        String dateFormat = "dd.MM.yyyy";
        String startDateText = UiUtils.formatDate(dateFormat, new Date(this.startDate));
        this.startDateButton.setText(startDateText);
        String endDateText = UiUtils.formatDate(dateFormat, new Date(this.endDate));
        this.endDateButton.setText(endDateText);
    }

    private void updateLimitCheckboxes() {
        // This only sets a box, never clears one, so a box checked earlier stays checked on later
        // refreshes.
        if(this.limitType == 2) {
            this.semiYearTypeCheckbox.setChecked(true);
        } else if(this.limitType == 1) {
            this.yearTypeCheckbox.setChecked(true);
        }

    }

    /**
     * ALL shows the plain title. SCHENGEN and CHOSEN show their title plus the joined names; if
     * that list is null, the label keeps its previous text.
     */
    private void showPlaceType() {
        switch(this.placeType) {
            case ALL:
                this.placeLabel.setText(this.allPlacesTitle);
                break;
            case SCHENGEN:
                if(this.schengenPlaces != null) {
                    this.showPlaceSummary(this.schengenPlaces, this.schengenTitle, this.placeLabel);
                }
                break;
            case CHOSEN:
                if(this.chosenPlaces != null) {
                    this.showPlaceSummary(this.chosenPlaces, this.chosenTitle, this.placeLabel);
                }
        }

    }

    /**
     * Puts the label on the first line and the names on the second. The span runs from
     * label.length() to the end, so it covers the newline and the names and leaves the label
     * uncolored. Example: a 6-character label with 4 characters of names gives an 11-character
     * text, colored from 6 to 11.
     */
    private void showPlaceSummary(List<String> places, String label, TextView summaryView) {
        String countriesNames = this.joinCountryNames(places);
        String summaryText = String.format("%s\n%s", label, countriesNames);
        SpannableString summaryString = new SpannableString(summaryText);
        int summaryColor = this.getResources().getColor(R.color.activity_calc_field_title_color);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(summaryColor);
        summaryString.setSpan(colorSpan, label.length(), summaryText.length(), 0);
        summaryView.setText(summaryString);
    }

    /**
     * Moves the end date to the start date when the end falls on an earlier calendar day.
     */
    void clampEndDate() {
        this.calendar.setTimeInMillis(this.startDate);
        // Only YEAR, MONTH and DAY_OF_MONTH are compared, so time of day is ignored.
        int startYear = this.calendar.get(Calendar.YEAR);
        int startMonth = this.calendar.get(Calendar.MONTH);
        int startDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        this.calendar.setTimeInMillis(this.endDate);
        int endYear = this.calendar.get(Calendar.YEAR);
        int endMonth = this.calendar.get(Calendar.MONTH);
        int endDay = this.calendar.get(Calendar.DAY_OF_MONTH);
        // The comparison is lexicographic: year first, then month within the same year, then day
        // within the same month. A start on day 10 at 14:00 with an end on day 9 moves the end to
        // day 10 at 14:00, while an end on day 10 at 08:00 is kept.
        if(startYear > endYear || startMonth > endMonth && startYear == endYear || startDay > endDay && startMonth == endMonth && startYear == endYear) {
            this.setEndDateOffset(0);
        }

    }

    /**
     * Sets endDate to startDate plus offset calendar days, at the same time of day. Calendar.add
     * rolls over months and years, so 10 days after the 25th of a 30-day month lands on the 5th of
     * the next month.
     */
    void setEndDateOffset(int offset) {
        this.calendar.setTimeInMillis(this.startDate);
        this.calendar.add(Calendar.DATE, offset);
        this.endDate = this.calendar.getTimeInMillis();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 is the picker opened by openAllPlaces. Other codes and non-OK results are
        // ignored, and super is not called.
        if(requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> placesList = data.getStringArrayListExtra("PLACE_LIST");
            // Outside CHOSEN and SCHENGEN, for example ALL, both lists are cleared. A CHOSEN or
            // SCHENGEN result with a null or empty list changes neither the type nor the lists.
            PlaceType placeType = PlaceType.values()[data.getIntExtra("PLACE_TYPE", 0)];
            // The old list is captured before any replacement and is chosen by the previous type;
            // a previous ALL compares against the Schengen list.
            List<String> oldPlacesList = this.previousPlaceType == PlaceType.CHOSEN?this.chosenPlaces:this.schengenPlaces;
            if(placeType != PlaceType.CHOSEN && placeType != PlaceType.SCHENGEN) {
                this.placeType = placeType;
                this.schengenPlaces = new ArrayList();
                this.chosenPlaces = new ArrayList();
            } else if(placesList != null && !placesList.isEmpty()) {
                this.placeType = placeType;
                if(this.placeType == PlaceType.CHOSEN) {
                    this.chosenPlaces = placesList;
                    this.schengenPlaces = new ArrayList();
                } else {
                    this.schengenPlaces = placesList;
                    this.chosenPlaces = new ArrayList();
                }
            }

            boolean needDateUpdate = false;
            // The end date resets to ten days after the start when the type changed, or when
            // isSelectionChanged returns true.
            if(this.previousPlaceType == this.placeType) {
                if(this.isSelectionChanged(oldPlacesList, placesList)) {
                    needDateUpdate = true;
                }
            } else {
                needDateUpdate = true;
            }

            if(needDateUpdate) {
                this.setEndDateOffset(10);
                this.updateDateButtons();
            }

            // Restrictions are applied after the reset, so a restricted selection can then move
            // the start, and with it the end, forward again.
            this.applyCountryRestrictions();
            this.refreshViews();
            // Updated last, so the next result is compared against the type just applied.
            this.previousPlaceType = this.placeType;
        }
    }

    /**
     * Returns true when first is null and second is non-empty. When both are non-null, it returns
     * true if the sizes differ or if any element of first is missing from second, using
     * case-sensitive equality. Any other null combination returns false. Example: [A, B] against
     * [B, A] is false, and so is [A, A] against [A, B], because the sizes match and each A is
     * found.
     */
    private boolean isSelectionChanged(List<String> first, List<String> second) {
        boolean changed = false;
        if(first == null && second != null && second.size() > 0) {
            changed = true;
        } else if(first != null && second != null) {
            changed = true;
            if(first.size() == second.size()) {
                changed = false;
                Iterator firstListIterator = first.iterator();

                while(firstListIterator.hasNext()) {
                    String country = (String)firstListIterator.next();
                    if(!second.contains(country)) {
                        changed = true;
                        break;
                    }
                }
            }
        } else {
            changed = false;
        }

        return changed;
    }

    public void onBackPressed() {
        // Back always returns every field with RESULT_OK; either list may be null if it was never
        // set.
        Bundle bundle = new Bundle();
        bundle.putInt("PLACE_TYPE", this.placeType.ordinal());
        bundle.putStringArrayList("CHOSEN_PLACE_LIST", this.chosenPlaces);
        bundle.putStringArrayList("SCHENGEN_PLACE_LIST", this.schengenPlaces);
        bundle.putLong("PLACE_START_DATE", this.startDate);
        bundle.putLong("PLACE_END_DATE", this.endDate);
        bundle.putInt("POLICY_LIMIT_TYPE", this.limitType);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    /**
     * Request code 1 routes the result to onActivityResult. PolicyTripAllPlacesActivity shows
     * CHOSEN_PLACE_LIST and hands SCHENGEN_PLACE_LIST to its Schengen picker.
     */
    void openAllPlaces() {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("SCHENGEN_PLACE_LIST", this.schengenPlaces);
        bundle.putStringArrayList("CHOSEN_PLACE_LIST", this.chosenPlaces);
        this.openActivityForResult(PolicyTripAllPlacesActivity.class, 1, bundle);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_place;
    }

    /**
     * Opens the calendar on the month of the start or end date, depending on the bound, with weeks
     * starting on Monday and that date preselected as both ends of the range. minDate and maxDate
     * come from the caller.
     */
    void showCalendarDialog(DateBound bound, Date minDate, Date maxDate) {
        this.calendar.setTimeInMillis(bound == DateBound.START?this.startDate:this.endDate);
        CaldroidCustomFragment dialogFragment = new CaldroidCustomFragment();
        Bundle customArgs = new Bundle();
        // Calendar months are zero-based, and one is added to get the month number passed to the
        // dialog.
        customArgs.putInt("month", this.calendar.get(Calendar.MONTH) + 1);
        customArgs.putInt("year", this.calendar.get(Calendar.YEAR));
        customArgs.putInt("startDayOfWeek", CaldroidFragment.MONDAY);
        customArgs.putInt("COLOR_FOR_CALENDAR_CONTOUR", R.drawable.calendar_trip_border);
        customArgs.putInt("DRAWABLE_FOR_CALENDAR_FILL", R.drawable.calendar_trip_border_gray_bg);
        customArgs.putInt("COLOR_FOR_CALENDAR", R.color.policy_trip_section_color);
        dialogFragment.setArguments(customArgs);
        dialogFragment.setMinDate(minDate);
        dialogFragment.setMaxDate(maxDate);
        Date defaultDate = this.calendar.getTime();
        dialogFragment.setSelectedDates(defaultDate, defaultDate);
        // The listener receives the dialog and the bound so it knows which date a selection
        // updates.
        dialogFragment.setCaldroidListener(new DateSelectionListener(this, dialogFragment, bound));
        dialogFragment.show(this.getSupportFragmentManager(), "Caldroid");
    }
}

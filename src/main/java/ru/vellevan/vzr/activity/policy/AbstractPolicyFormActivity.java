/*
 * Holds the state of a travel-policy calculation form and keeps three clickable sections and a
 * ready button in step with it. The state covers the destination, trip dates, coverage sums and
 * insured persons. onCreate sets defaults, reads country, person and risk lists from bundled JSON
 * assets, binds views and renders. Each section's listener opens a sub-screen with request code 1,
 * 2 or 3, and onActivityResult writes the returned values back, recalculating the medical-sum
 * limits when the destination changes. State is saved to and restored from the instance bundle
 * under fixed keys, and subclasses supply defaults, view setup, completeness and an update hook.
 */
package ru.vellevan.vzr.activity.policy;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import ru.vellevan.vzr.models.policy.trip.CountryInfo;
import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.vellevan.vzr.models.policy.trip.TripPerson;
import ru.vellevan.vzr.models.policy.trip.TripRisk;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.net.DateDeserializer;
import ru.vellevan.vzr.net.LoadState;
import ru.vellevan.vzr.net.Resource;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

/**
 * Экран расчёта стоимости полиса.
 */
public abstract class AbstractPolicyFormActivity extends AbstractPolicyTripActivity {

    // Тип путешествия.
    public PlaceType placeType; // Тип путешествия
    /**
     * Country records read from the ETRCountries.json asset; recalculateSumLimits and
     * hasRestrictedCountries match names against them case-insensitively, so this list must be
     * loaded before either runs.
     */
    protected ArrayList<CountryInfo> countries; // Страны
    /**
     * May be null: every reader in this class checks for null before use, and the place screen's
     * result replaces the list as a whole.
     */
    public ArrayList<String> chosenPlaces; // Страна 1, Страна 2 и т. д
    public ArrayList<String> schengenPlaces; // Страна 1, Страна 2 и т. д

    // Даты путешествия.
    public long placeStartDate; // Дата начала путешествия
    /**
     * Epoch milliseconds like placeStartDate; both go to the place screen and come back from it,
     * and both are kept in the bundle with 0 as the default.
     */
    public long placeEndDate; // Дата конца путешествия

    /**
     * Passed to the place screen and stored back unchanged by this class; saved as an int with
     * default 0.
     */
    public int policyLimitType;

    // Суммы страхового покрытия.
    protected boolean eurCurrency; // Страхования в EUR
    /**
     * The medical range starts at 40000..75000 in initState and recalculateSumLimits, and only
     * narrows as matched countries are applied; the sum screen receives both bounds.
     */
    protected long minMedSum; // Минимальная сумма медицинских расходов
    protected long maxMedSum; // Максимальная сумма медицинских расходов
    public String currency; // Валюта
    /**
     * Reset to the range minimum, but never below 40000, whenever the limits are recalculated;
     * otherwise it is set from the sum screen.
     */
    public long medSum; // Медицинские расходы
    public long accidentSum; // Страхование от несчастных случаев
    public long luggageSum; // Страхование багажа
    public long responsibilitySum; // Гражданская ответсвенность

    public ArrayList<TripPerson> tripPersons;
    public ArrayList<InsuredPerson> insuredPersons;

    /**
     * Risks read from a JSON asset and forwarded only to the insured-persons screen.
     */
    protected ArrayList<TripRisk> tripRisks;

    /**
     * The three section flags switch the section text from grey to black. The place and sum flags
     * become true when their screen returns OK; the insured flag is recomputed from birth dates.
     */
    protected boolean placeSectionEnabled; // Поля секции путешествия заполнены
    protected boolean sumSectionEnabled; // Поля секции сумм страхового случая заполнены
    protected boolean insuredSectionEnabled; // Поля секции страхователей заполнены

    /**
     * Once true, refreshInsuredText recomputes insuredSectionEnabled and shows or hides the alert;
     * before that, both are left as they are.
     */
    protected boolean insuredPageWasOpened;

    /**
     * Built in initState with a Date adapter; it must exist before the load methods parse the
     * assets.
     */
    protected Gson gson;

    protected int readyButtonTopMargin; // Отступ сверху кнопки готовности формы

    protected TopMenuView topMenuView;
    protected View topDivider;

    protected LinearLayout contentView;
    protected RelativeLayout placeContainer;
    protected RelativeLayout sumContainer;
    protected RelativeLayout insuredContainer;

    protected TextView placeNameText;
    protected TextView placeStartDateText;
    protected TextView placeEndDateText;

    protected TextView sumMedText;
    protected TextView sumMedInfo;

    protected TextView sumAccidentText;
    protected TextView sumLuggageText;
    protected TextView sumResponsibilityText;
    protected TextView sumResponsibilityInfo;

    protected TextView insuredTitle;
    protected TextView insuredText;
    protected TextView insuredAlert;

    protected TextView readyButton;

    protected String insuredBirthDateTitle; // Заголовок даты рождения.
    protected String insuredCountTitle; // Заголовок кол-ва страхователей.
    protected String insuredCountText; // Обобщающий текст кол-ва страхователей.

    /**
     * Not saved in the bundle, so a recreated activity treats its next place result as a first
     * choice and recalculates the limits.
     */
    private boolean placesInitialized = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
        bindViews();
        refreshForm();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        // The saved ordinal is used as an array index, so PlaceType's constant order must stay the
        // same between save and restore; a missing key gives index 0.
        placeType = PlaceType.values()[savedInstanceState.getInt("PLACE_TYPE", 0)];
        chosenPlaces = savedInstanceState.getStringArrayList("CHOSEN_PLACE_LIST");
        schengenPlaces = savedInstanceState.getStringArrayList("SCHENGEN_PLACE_LIST");

        placeStartDate = savedInstanceState.getLong("PLACE_START_DATE", 0);
        placeEndDate = savedInstanceState.getLong("PLACE_END_DATE", 0);

        policyLimitType = savedInstanceState.getInt("POLICY_LIMIT_TYPE", 0);

        // Booleans are stored as the ints 1 and 0; any other value reads as false.
        placeSectionEnabled = savedInstanceState.getInt("PLACE_SECTION_ENABLED", 0) == 1;

        currency = savedInstanceState.getString("CURRENCY");
        medSum = savedInstanceState.getLong("MED_SUM", 0);
        accidentSum = savedInstanceState.getLong("ACCIDENT_SUM", 0);
        luggageSum = savedInstanceState.getLong("LUGGAGE_SUM", 0);
        responsibilitySum = savedInstanceState.getLong("RESPONSIBILITY_SUM", 0);

        sumSectionEnabled = savedInstanceState.getInt("SUM_SECTION_ENABLED", 0) == 1;

        insuredPersons = savedInstanceState.getParcelableArrayList("INSURED_PERSON_LIST");
        insuredSectionEnabled = savedInstanceState.getInt("INSURED_SECTION_ENABLED", 0) == 1;
        insuredPageWasOpened = savedInstanceState.getInt("INSURED_PAGE_WAS_OPENED", 0) == 1;

        refreshForm();
        onFormUpdated();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putInt("PLACE_TYPE", placeType.ordinal());
        outState.putStringArrayList("CHOSEN_PLACE_LIST", chosenPlaces);
        outState.putStringArrayList("SCHENGEN_PLACE_LIST", schengenPlaces);

        outState.putLong("PLACE_START_DATE", placeStartDate);
        outState.putLong("PLACE_END_DATE", placeEndDate);
        outState.putInt("POLICY_LIMIT_TYPE", policyLimitType);

        outState.putInt("PLACE_SECTION_ENABLED", placeSectionEnabled ? 1 : 0);

        outState.putString("CURRENCY", currency);
        outState.putLong("MED_SUM", medSum);
        outState.putLong("ACCIDENT_SUM", accidentSum);
        outState.putLong("LUGGAGE_SUM", luggageSum);
        outState.putLong("RESPONSIBILITY_SUM", responsibilitySum);

        outState.putInt("SUM_SECTION_ENABLED", sumSectionEnabled ? 1 : 0);

        outState.putParcelableArrayList("INSURED_PERSON_LIST", insuredPersons);
        outState.putInt("INSURED_SECTION_ENABLED", insuredSectionEnabled ? 1 : 0);
        outState.putInt("INSURED_PAGE_WAS_OPENED", insuredPageWasOpened ? 1 : 0);
    }

    /**
     * Defaults are written before the assets load, and initDefaults runs last so a subclass can
     * override any of them, including the 40000 USD medical sum.
     */
    private void initState() {
        insuredBirthDateTitle = this.getString(R.string.activity_trip_policy_calc_insured_birth_date_title);
        insuredCountTitle = this.getString(R.string.activity_trip_policy_calc_insured_quantity_title);
        insuredCountText = this.getString(R.string.activity_trip_policy_calc_insured_quantity_text);

        // Init defaults.
        policyLimitType = 0;

        placeType = PlaceType.ALL;

        currency = "USD";
        // Base medical range; recalculateSumLimits resets to these same bounds before narrowing
        // them.
        minMedSum = 40000;
        maxMedSum = 75000;
        medSum = 40000;
        luggageSum = 0;

        // Date fields in the asset JSON are parsed through DateDeserializer.
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new DateDeserializer());
        gson = builder.create();

        // Marks the shared countries resource as loading and starts the network request; after
        // that, the synchronous asset reads fill countries, tripPersons and tripRisks.
        subscribeToCountries();
        loadCountries();
        loadTripPersons();
        loadTripRisks();
        initDefaults();
    }

    protected abstract void initDefaults();

    /**
     * Narrows the medical range to the intersection of the matched countries' ranges and picks EUR
     * if any matched country uses it. Example: ranges 30000..100000 and 50000..60000 give min =
     * max(40000, 30000, 50000) = 50000, max = min(75000, 100000, 60000) = 60000, and medSum =
     * 50000. Names with no record leave the range alone. A null list keeps the previous min, max
     * and eurCurrency, but medSum and currency are still reset from them.
     */
    protected void recalculateSumLimits() {
        List<String> countriesToCheck = null;
        // ALL is matched as the one name "ВЕСЬ МИР", which is looked up like any other country.
        if (placeType == PlaceType.ALL) {
            countriesToCheck = Arrays.asList("ВЕСЬ МИР");
        } else if (placeType == PlaceType.CHOSEN) {
            countriesToCheck = chosenPlaces != null ? chosenPlaces : null;
        } else if (placeType == PlaceType.SCHENGEN) {
            countriesToCheck = schengenPlaces != null ? schengenPlaces : null;
        }

        if (countriesToCheck != null) {
            minMedSum = 40000;
            maxMedSum = 75000;
            eurCurrency = false;

            for (String countryName : countriesToCheck) {
                for (CountryInfo info : countries) {
                    // Matching ignores case; if the records contain the same name twice, each
                    // match is applied, which can only narrow the range further.
                    if (info.country.equalsIgnoreCase(countryName)) {
                        if (info.currency.equalsIgnoreCase("EUR")) {
                            eurCurrency = true;
                        }
                        if (minMedSum < info.minMedExpenses) {
                            minMedSum = info.minMedExpenses;
                        }
                        if (maxMedSum > info.maxMedExpenses) {
                            maxMedSum = info.maxMedExpenses;
                        }
                    }
                }
            }
        }

        // Equivalent to max(40000, minMedSum): the recalculated medical sum starts at the lowest
        // allowed value.
        medSum = 40000 < minMedSum ? minMedSum : 40000;

        currency = eurCurrency ? "EUR" : "USD";
    }

    protected abstract boolean isFormComplete();

    //
    // View configuration
    //

    private void bindViews() {
        // Bound first because setUpViews runs next, while every other view field is still
        // null.
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_calc_ready_button);
        setUpViews();

        topMenuView = (TopMenuView) findViewById(R.id.activity_trip_policy_calc_top_menu_view);
        topDivider = findViewById(R.id.activity_trip_policy_calc_top_divider);

        contentView = (LinearLayout) findViewById(R.id.activity_trip_policy_calc_content_view);

        placeContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_calc_place_container);
        sumContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_calc_sum_container);
        insuredContainer = (RelativeLayout) findViewById(R.id.activity_trip_policy_calc_insured_container);

        placeNameText = (TextView) findViewById(R.id.activity_trip_policy_calc_place_name_text);
        placeStartDateText = (TextView) findViewById(R.id.activity_trip_policy_calc_place_start_date_text);
        placeEndDateText = (TextView) findViewById(R.id.activity_trip_policy_calc_place_end_date_text);

        sumMedText = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_med_text);
        sumMedInfo = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_med_info);

        sumAccidentText = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_accident_text);
        sumLuggageText = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_luggage_text);
        sumResponsibilityText = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_responsibility_text);
        sumResponsibilityInfo = (TextView) findViewById(R.id.activity_trip_policy_calc_sum_responsibility_info);

        insuredTitle = (TextView) findViewById(R.id.activity_trip_policy_calc_insured_title);
        insuredText = (TextView) findViewById(R.id.activity_trip_policy_calc_insured_text);
        insuredAlert = (TextView) findViewById(R.id.activity_trip_policy_calc_insured_alert);

        // Each listener keeps this activity and reads its fields directly when building the bundle
        // for its sub-screen.
        placeContainer.setOnClickListener(new PolicyPlaceButtonListener(this));
        sumContainer.setOnClickListener(new PolicySumButtonListener(this));
        insuredContainer.setOnClickListener(new PolicyInsuredButtonListener(this));

        // The cast requires the ready button's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) readyButton.getLayoutParams();
        readyButtonTopMargin = layoutParams.topMargin;
    }

    //
    // Местоположение поездки
    //

    protected void refreshForm() {
        // All three sections render before refreshReadyButton, so isFormComplete sees the insured
        // flag that refreshInsuredText may have just recomputed.
        refreshPlaces();
        refreshSums();
        refreshInsuredSection();
        observeLayout();
        refreshReadyButton();
    }

    protected abstract void setUpViews();

    protected abstract void onFormUpdated();

    protected void refreshPlaces() {
        refreshPlaceSection();
    }

    protected void refreshPlaceSection() {
        // Text stays grey until the place screen has returned once; the container is clickable
        // only while the form is editable.
        placeNameText.setText(this.getPlaceSummary());
        placeStartDateText.setText(formatDateMillis(placeStartDate));
        placeEndDateText.setText(formatDateMillis(placeEndDate));

        int color;
        if (placeSectionEnabled) {
            color = Color.BLACK;
        } else {
            color = getResources().getColor(R.color.activity_calc_field_disabled_text_color);
        }
        placeNameText.setTextColor(color);
        placeStartDateText.setTextColor(color);
        placeEndDateText.setTextColor(color);

        placeContainer.setEnabled(isFormEditable());
    }

    protected String getPlaceSummary() {
        return buildPlaceSummary(placeType, chosenPlaces, schengenPlaces);
    }

    protected String buildPlaceSummary(PlaceType placeType, ArrayList<String> chosenPlaces, ArrayList<String> schengenPlaces) {
        String res = null;
        // Reads the field placeSectionEnabled, not a parameter. For CHOSEN and SCHENGEN the
        // generic title shows only when the list is null; otherwise up to three names are shown,
        // such as "A, B, C", plus a count of the rest.
        if (placeSectionEnabled) {
            switch (placeType) {
                case ALL:
                    res = getString(R.string.activity_trip_policy_calc_all_place_type_title);
                    break;

                case CHOSEN:
                    res = getString(R.string.activity_trip_policy_calc_chosen_place_type_title);
                    if (chosenPlaces != null) {
                        res = joinCountryNames(chosenPlaces);
                    }
                    break;

                case SCHENGEN:
                    res = getString(R.string.activity_trip_policy_calc_schengen_place_type_title);
                    if (schengenPlaces != null) {
                        res = joinCountryNames(schengenPlaces);
                    }
                    break;
            }
        } else {
            res = getString(R.string.activity_trip_policy_calc_choose_place_title);
        }
        return res;
    }

    /**
     * The milliseconds are wrapped in a Date and shown as dd.MM.yyyy; 0 renders as the epoch date.
     */
    protected String formatDateMillis(long dateInMillis) {
        return formatDate(new Date(dateInMillis));
    }

    protected String formatDate(Date date) {
        return UiUtils.formatDate("dd.MM.yyyy", date);
    }

    //
    // Суммы страхового случая
    //

    protected void refreshSums() {
        refreshSumSection();
    }

    protected void refreshSumSection() {
        // sumFormat groups digits with spaces, so a medSum of 40000 with USD shows as "40 000
        // USD".
        sumMedText.setText(String.format("%s %s", sumFormat.format(medSum), currency));
        sumAccidentText.setText(String.format("%s %s", sumFormat.format(accidentSum), currency));
        sumLuggageText.setText(String.format("%s %s", sumFormat.format(luggageSum), currency));
        sumResponsibilityText.setText(String.format("%s %s", sumFormat.format(responsibilitySum), currency));

        // The medical-sum note appears only for a CHOSEN or SCHENGEN list that contains a
        // restricted country; ALL never shows it.
        boolean restrictedCountries = false;
        switch (placeType) {
            case CHOSEN:
                if (chosenPlaces != null) {
                    restrictedCountries = hasRestrictedCountries(chosenPlaces);
                }
                break;

            case SCHENGEN:
                if (schengenPlaces != null) {
                    restrictedCountries = hasRestrictedCountries(schengenPlaces);
                }
                break;

        }
        sumMedInfo.setVisibility(restrictedCountries ? View.VISIBLE : View.GONE);

        // The info text takes the section color once the sums are confirmed, otherwise the
        // disabled grey, matching the sum values below.
        int infoTextColor = sumSectionEnabled
                ? getResources().getColor(R.color.policy_trip_section_color)
                : getResources().getColor(R.color.activity_calc_field_disabled_text_color);
        sumMedInfo.setTextColor(infoTextColor);

        int contentTextColor = sumSectionEnabled
                ? Color.BLACK
                : getResources().getColor(R.color.activity_calc_field_disabled_text_color);
        sumMedText.setTextColor(contentTextColor);
        sumAccidentText.setTextColor(contentTextColor);
        sumLuggageText.setTextColor(contentTextColor);
        sumResponsibilityText.setTextColor(contentTextColor);

        sumContainer.setEnabled(isFormEditable());
    }

    //
    // Страхователи
    //

    public void observeLayout() {
        // Each call adds another FormLayoutListener to the content view's tree observer, which
        // runs on the next global layout pass.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new FormLayoutListener(this));
    }

    public void refreshReadyButton() {
        readyButton.setEnabled(isFormComplete());
    }

    protected void refreshInsuredSection() {
        refreshInsuredText();
    }

    protected void refreshInsuredText() {
        // insuredPersons must be non-null. With one person or fewer, the first element is read, so
        // the list must hold at least one person.
        int personsCount = insuredPersons.size();
        String title = personsCount > 1 ? insuredCountTitle : insuredBirthDateTitle;
        insuredTitle.setText(title);

        String text;
        if (personsCount > 1) {
            text = String.format(insuredCountText, personsCount);
        } else {
            InsuredPerson insuredPerson = insuredPersons.get(0);
            // A missing birth date falls back to birthDateHint for display only; the section still
            // counts as incomplete below.
            Date dateToFormat = insuredPerson.birthDate != null ? insuredPerson.birthDate : insuredPerson.birthDateHint;
            text = UiUtils.formatDate("dd.MM.yyyy", dateToFormat);
        }
        insuredText.setText(text);

        // After the insured screen has returned once, the section is enabled only if every person
        // has a birth date. For example, two persons with one date missing give false and a
        // visible alert.
        if (insuredPageWasOpened) {
            insuredSectionEnabled = true;
            for (InsuredPerson person : insuredPersons) {
                if (person.birthDate == null) {
                    insuredSectionEnabled = false;
                    break;
                }
            }
            insuredAlert.setVisibility(insuredSectionEnabled ? View.GONE : View.VISIBLE);
        }

        int color = insuredSectionEnabled
                ? Color.BLACK
                : getResources().getColor(R.color.activity_calc_field_disabled_text_color);
        insuredText.setTextColor(color);
    }

    //
    // Страны
    //

    protected void subscribeToCountries() {
        // The resource is looked up by key and set to LOADING with a null value before the request
        // starts; both listeners receive the same resource.
        Resource res = ApiClient.getResource("TRIP_COUNTRIES_RECEIVED");
        CountriesResponseListener onSuccess = new CountriesResponseListener(this, res);
        CountriesErrorListener onFailure = new CountriesErrorListener(this, res);
        res.setValueAndState(null, LoadState.LOADING);
        apiClient.requestTripCountries(onSuccess, onFailure);
    }

    protected void loadCountries() {
        String json = AssetReader.readAsset(getActivity(), "policy/trip/ETRCountries.json");
        // A TypeToken subclass supplies the generic ArrayList type that Gson needs to build typed
        // elements instead of plain maps.
        Type type = new CountryListTypeToken(this).getType();
        countries = gson.fromJson(json, type);
    }

    protected void loadTripPersons() {
        String json = AssetReader.readAsset(getActivity(), "policy/trip/ETRTripPersons.json");
        Type type = new TripPersonListTypeToken(this).getType();
        tripPersons = gson.fromJson(json, type);
    }

    protected void loadTripRisks() {
        String json = AssetReader.readAsset(getActivity(), "policy/trip/ETRBuyTripRisksForPerson.json");
        Type type = new TripRiskListTypeToken(this).getType();
        tripRisks = gson.fromJson(json, type);
    }

    /**
     * Returns true as soon as one named country has a record with both southeastasia and
     * restrictions above 0, and stops both loops at that first hit. An empty list, or names absent
     * from countries, give false.
     */
    protected boolean hasRestrictedCountries(List<String> countryNames) {
        boolean result = false;
        for (String countryName : countryNames) {
            for (CountryInfo info : countries) {
                if (countryName.equalsIgnoreCase(info.country)) {
                    if (info.southeastasia > 0 && info.restrictions > 0) {
                        result = true;
                        break;
                    }
                }
            }

            if (result) {
                break;
            }
        }
        return result;
    }

    //
    // OnActivityResult
    //

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result or a null intent changes nothing, not even the ready button. Codes 1,
        // 2 and 3 are the ones the place, sum and insured listeners pass.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    int ptIndex = data.getIntExtra("PLACE_TYPE", 0);
                    // The ordinal from the place screen is used as an index into PlaceType, as in
                    // onRestoreInstanceState.
                    PlaceType placeTypeAfterPlaceActivity = PlaceType.values()[ptIndex];
                    ArrayList<String> chosenPlacesAfterPlaceActivity = data.getStringArrayListExtra("CHOSEN_PLACE_LIST");
                    ArrayList<String> schengnPlacesAfterPlaceActivity = data.getStringArrayListExtra("SCHENGEN_PLACE_LIST");

                    placeStartDate = data.getLongExtra("PLACE_START_DATE", 0);
                    placeEndDate = data.getLongExtra("PLACE_END_DATE", 0);
                    policyLimitType = data.getIntExtra("POLICY_LIMIT_TYPE", 0);

                    // The destination counts as changed if the type changed, or if the old type's
                    // list differs in size or in any element by position. Lists are compared only
                    // when both old and new are non-null, so going from null to ["X"] with the
                    // same type is not a change.
                    boolean dataIsChanged = !placeType.equals(placeTypeAfterPlaceActivity);
                    if (placeType == PlaceType.CHOSEN && chosenPlacesAfterPlaceActivity != null && chosenPlaces != null) {
                        if (chosenPlaces.size() != chosenPlacesAfterPlaceActivity.size()) {
                            dataIsChanged = true;
                        } else {
                            for (int i=0; i<chosenPlacesAfterPlaceActivity.size(); i++) {
                                if (!chosenPlacesAfterPlaceActivity.get(i).equals(chosenPlaces.get(i))) {
                                    dataIsChanged = true;
                                    break;
                                }
                            }
                        }
                    }
                    if (placeType == PlaceType.SCHENGEN && schengnPlacesAfterPlaceActivity != null && schengenPlaces != null) {
                        if (schengenPlaces.size() == schengnPlacesAfterPlaceActivity.size()) {
                            for (int i=0; i<schengnPlacesAfterPlaceActivity.size(); i++) {
                                if (!schengnPlacesAfterPlaceActivity.get(i).equals(schengenPlaces.get(i))) {
                                    dataIsChanged = true;
                                    break;
                                }
                            }
                        } else {
                            dataIsChanged = true;
                        }
                    }

                    placeType = placeTypeAfterPlaceActivity;
                    chosenPlaces = chosenPlacesAfterPlaceActivity;
                    schengenPlaces = schengnPlacesAfterPlaceActivity;

                    // Any OK result from the place screen marks the section filled, even when
                    // nothing changed.
                    placeSectionEnabled = true;

                    // Пересчёт лимитов сумм только при смене стран или первом выборе
                    if (dataIsChanged || !placesInitialized) {
                        placesInitialized = true;
                        // Recalculation resets medSum and currency, overwriting any values chosen
                        // earlier on the sum screen.
                        recalculateSumLimits();
                    }

                    refreshPlaces();
                    refreshSums();
                    break;

                case 2:
                    // A missing long extra reads as 0 and a missing currency as null, so the sum
                    // screen must return every field.
                    currency = data.getStringExtra("CURRENCY");
                    medSum = data.getLongExtra("MED_SUM", 0);
                    accidentSum = data.getLongExtra("ACCIDENT_SUM", 0);
                    luggageSum = data.getLongExtra("LUGGAGE_SUM", 0);
                    responsibilitySum = data.getLongExtra("RESPONSIBILITY_SUM", 0);

                    sumSectionEnabled = true;
                    refreshSums();
                    break;

                case 3:
                    // Replaces the whole list; because insuredPageWasOpened is set next,
                    // refreshInsuredSection recomputes the section flag from birth dates.
                    insuredPersons = data.getParcelableArrayListExtra("INSURED_PERSON_LIST");

                    insuredPageWasOpened = true;

                    refreshInsuredSection();
                    break;
            }
            // Runs after every OK result so the ready button, the layout listener and the subclass
            // hook see the updated state.
            refreshReadyButton();
            observeLayout();
            onFormUpdated();
        }
    }

}

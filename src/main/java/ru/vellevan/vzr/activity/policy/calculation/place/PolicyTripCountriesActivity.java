/*
 * Country picker screen. It reads a place type and preselected names from the intent, binds views,
 * then builds a filtered list split into letter sections from the trip-countries response that
 * ApiClient caches under TRIP_COUNTRIES_RECEIVED. If the response is still loading, the progress
 * bar stays up until CountriesReceiver gets a broadcast with that action while the screen is
 * resumed and calls showCountries again. CountrySearchWatcher re-runs filterCountries on every
 * edit. filterCountries fills sectionLetters and visibleItems, which are then handed together to
 * countryList.setSearchData. Back returns chosenPlaces and the place type with RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.activity.policy.PlaceType;
import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;
import ru.vellevan.vzr.models.policy.trip.TripCountry;
import ru.vellevan.vzr.models.response.policy.trip.calculation.TripCountriesResponse;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.net.LoadState;
import ru.vellevan.vzr.net.Resource;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.SearchCountryListView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class PolicyTripCountriesActivity extends AbstractPolicyTripActivity {
    private View divider;
    private android.widget.FrameLayout listContainer;
    private ProgressBar progressBar;
    private TextView readyButton;
    private TextView moreButton;
    private TopMenuView topMenu;

    /**
     * First letters that already have a header row, in the order their first country appears in
     * the response.
     */
    List<String> sectionLetters = new ArrayList();
    /**
     * Rows shown in the list: a header item for each new first letter, followed by country items
     * in response order.
     */
    List<SearchCountryItem> visibleItems = new ArrayList();
    /**
     * Country list from the last successful response. It stays null until then, and while it is
     * null filterCountries does nothing.
     */
    private List<TripCountry> countries;
    /**
     * Upper-cased search text; an empty string means no name filter is applied.
     */
    String searchQuery = "";
    EditText searchField;
    PlaceType placeType;
    /**
     * Names shown as checked and returned as PLACE_LIST on back. readExtras makes sure it is not
     * null.
     */
    ArrayList<String> chosenPlaces;
    SearchCountryListView countryList;
    private BroadcastReceiver countriesReceiver;

    public PolicyTripCountriesActivity() {
        // Created once so that onResume registers, and onPause unregisters, the same instance.
        countriesReceiver = new CountriesReceiver(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: bindViews needs placeType for the title and the Schengen header, and
        // showCountries needs the bound views and chosenPlaces.
        this.readExtras();
        this.bindViews();
        this.showCountries();
    }


    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter("TRIP_COUNTRIES_RECEIVED");
        // The receiver is registered only while the screen is resumed, so a broadcast sent while
        // it is paused does not reach it.
        registerReceiver(this.countriesReceiver, intentFilter);
    }

    protected void onPause() {
        super.onPause();
        if (this.countriesReceiver != null) {
            unregisterReceiver(this.countriesReceiver);
        }

    }

    public void addCustomView(View view) {
        // Subclasses call this after super.onCreate, because listContainer is null until bindViews
        // runs. Each added view is full width and as tall as its content.
        listContainer.addView(view, new android.widget.FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    private void readExtras() {
        // A missing PLACE_TYPE falls back to ordinal 0; an ordinal outside PlaceType.values()
        // throws ArrayIndexOutOfBoundsException.
        int placeTypeOrdinal = getIntent().getIntExtra("PLACE_TYPE", 0);
        this.placeType = PlaceType.values()[placeTypeOrdinal];
        this.chosenPlaces = getIntent().getStringArrayListExtra("PLACE_LIST");
        // An empty list stands in for a missing extra, so updateReadyButton and filterCountries
        // can read it without a null check.
        if(chosenPlaces == null) {
            chosenPlaces = new ArrayList<String>();
        }

    }

    /**
     * There are three outcomes. A loaded response with errorCode 0 fills the list. A loaded
     * response that is null or has a nonzero errorCode hides the progress bar and shows an alert
     * once. Any state other than LOADED or LOADING only hides the progress bar. While LOADING
     * nothing changes, and the receiver calls this method again later.
     */
    void showCountries() {
        Resource<?> resource = ApiClient.getResource("TRIP_COUNTRIES_RECEIVED");
        if(resource.getState() == LoadState.LOADED) {
            TripCountriesResponse response = (TripCountriesResponse)resource.getValue();
            if(response != null && response.errorCode == 0) {
                countries = response.countries;
                this.filterCountries();
                progressBar.setVisibility(View.GONE);
                countryList.setSearchData(sectionLetters, visibleItems);
            } else {
                progressBar.setVisibility(View.GONE);
                // The ApiClient flag records that the error alert has been shown. While the flag
                // stays set, later calls show no alert.
                if(!ApiClient.getFlag("TRIP_COUNTRIES_RECEIVED")) {
                    // A null response gives the alert a null message.
                    this.showAlert(response != null ? response.errorMessage : null, null, null);
                    ApiClient.setFlag("TRIP_COUNTRIES_RECEIVED", true);
                }
            }
        } else if(resource.getState() != LoadState.LOADING) {
            progressBar.setVisibility(View.GONE);
        }

    }

    private void bindViews() {
        topMenu = (TopMenuView) findViewById(R.id.activity_trip_policy_search_countries_top_menu_view);
        searchField = (EditText) findViewById(R.id.activity_trip_policy_search_countries_search_field);
        countryList = (SearchCountryListView) findViewById(R.id.activity_trip_policy_search_countries_list_view);
        progressBar = (ProgressBar) findViewById(R.id.activity_trip_policy_search_countries_progress_bar);
        moreButton = (TextView) findViewById(R.id.activity_trip_policy_search_countries_more_button);
        divider = findViewById(R.id.activity_trip_policy_search_countries_buttons_divider);
        readyButton = (TextView) findViewById(R.id.activity_trip_policy_search_countries_ready_button);
        listContainer = (android.widget.FrameLayout) findViewById(R.id.custom_container);
        // Schengen mode gets its own title and an explanatory header row; every other type uses
        // the general title.
        int titleId = this.placeType == PlaceType.SCHENGEN?R.string.activity_trip_policy_countries_schengen_title:R.string.activity_trip_policy_countries_title;
        this.topMenu.setTitle(this.getString(titleId));
        this.searchField.addTextChangedListener(new CountrySearchWatcher(this));
        if(this.placeType == PlaceType.SCHENGEN) {
            TextView view = new TextView(this);
            view.setText(R.string.activity_trip_policy_countries_schengen_text);
            view.setTextSize(16.0F);
            view.setTextColor(this.getResources().getColor(R.color.activity_calc_field_title_color));
            // Vertical padding of 10 dp and horizontal padding of 15 dp, converted to pixels for
            // the current display.
            int verticalPadding = (int)UiUtils.dpToPx(10.0F, this);
            int horizontalPadding = (int)UiUtils.dpToPx(15.0F, this);
            view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
            // The false argument makes the header row unselectable. The row is added before
            // createAdapter is called.
            this.countryList.addHeaderView(view, (Object)null, false);
        }

        this.countryList.createAdapter();
        // Single choice is switched on only in Schengen mode.
        this.countryList.setSingleChoice(this.placeType == PlaceType.SCHENGEN);
        this.countryList.setOnScrollListener(new CountriesScrollListener(this));
        this.countryList.setOnItemClickListener(new CountryItemClickListener(this));
        this.readyButton.setOnClickListener(new CountriesBackClickListener(this));
        this.moreButton.setOnClickListener(new ClearSearchClickListener(this));
        // With no preselected places, the ready button starts disabled.
        this.updateReadyButton();
    }

    public void setMoreVisible(boolean visible) {
        // The more button and its divider always share the same visibility.
        int visibility = visible?View.VISIBLE:View.GONE;
        this.moreButton.setVisibility(visibility);
        this.divider.setVisibility(visibility);
    }

    final void updateReadyButton() {
        // The ready button is enabled only when at least one place is chosen.
        boolean enable = !this.chosenPlaces.isEmpty();
        this.readyButton.setEnabled(enable);
    }

    /**
     * Rebuilds sectionLetters and visibleItems from countries. A country is kept only when all
     * four tests pass: its name differs, ignoring case, from the excluded literal; it is active;
     * the mode is CHOSEN, or the mode is SCHENGEN and the country is in Schengen; and the query is
     * empty or contained in the name. In any other mode, such as ALL, no country passes.
     */
    void filterCountries() {
        if(this.countries != null) {
            this.sectionLetters.clear();
            this.visibleItems.clear();
            Iterator countryIterator = this.countries.iterator();

            // The nested loops only repeat. The innermost loop skips rejected countries and
            // returns once the iterator runs out; each accepted country falls through to the
            // row-building code below.
            while(true) {
                while(true) {
                    TripCountry country;
                    while(true) {
                        if(!countryIterator.hasNext()) {
                            return;
                        }

                        country = (TripCountry)countryIterator.next();

                        boolean isFilterSuccess = !country.name.equalsIgnoreCase("ВЕСЬ МИР");
                        isFilterSuccess = isFilterSuccess && (country.isActive());
                        isFilterSuccess = isFilterSuccess && (this.placeType == PlaceType.CHOSEN || this.placeType == PlaceType.SCHENGEN && country.isSchengen());
                        // This is a case-sensitive substring test. The query "AN" keeps "FRANCE"
                        // but would not match "France".
                        isFilterSuccess = isFilterSuccess && (this.searchQuery.isEmpty() || !this.searchQuery.isEmpty() && country.name.contains(this.searchQuery));
                        if(isFilterSuccess) {
                            break;
                        }
                    }

                    // The header is the name's first character, so an empty name would throw
                    // StringIndexOutOfBoundsException. For names in the order AUSTRIA, ANDORRA,
                    // BELGIUM the rows are A, AUSTRIA, ANDORRA, B, BELGIUM. A letter that comes
                    // back later gets no second header, so grouping depends on the response order.
                    String firstLetters = country.name.substring(0, 1);
                    if(!this.sectionLetters.contains(firstLetters)) {
                        this.sectionLetters.add(firstLetters);
                        SearchCountryItem letterItem = new SearchCountryItem();
                        letterItem.name = firstLetters;
                        letterItem.section = true;
                        this.visibleItems.add(letterItem);
                    }

                    SearchCountryItem item = new SearchCountryItem();
                    item.name = country.name;
                    if(this.chosenPlaces != null) {
                        Iterator selectedIterator = this.chosenPlaces.iterator();

                        while(selectedIterator.hasNext()) {
                            String selectedCountry = (String)selectedIterator.next();
                            // A row is checked when any chosen name equals it, ignoring case.
                            if(item.name.equalsIgnoreCase(selectedCountry)) {
                                item.checked = true;
                                break;
                            }
                        }
                    }

                    this.visibleItems.add(item);
                }
            }
        }

    }

    public void onBackPressed() {
        // Back always reports RESULT_OK with the current list and mode, so leaving by back counts
        // as confirming the choice.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.putExtras(bundle);
        intent.putStringArrayListExtra("PLACE_LIST", chosenPlaces);
        intent.putExtra("PLACE_TYPE", placeType.ordinal());
        setResult(Activity.RESULT_OK, intent);
        super.onBackPressed();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_countries;
    }
}

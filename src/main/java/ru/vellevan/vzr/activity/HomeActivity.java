/*
 * Main screen: a catalogue view with three group fragments, a slide view with background and
 * weather, and phone and contacts buttons. onCreate runs after the base class has set the layout.
 * It takes the group to expand from the intent and lets saved state override it, builds services
 * and fragments, wires the click listeners and registers a broadcast receiver that onDestroy
 * unregisters. Each resume asks for location. A received location starts address resolution and a
 * current-weather request, and the resolved address chooses the country phone for the call dialog.
 * The expanded group index is saved on pause, re-expanded on resume and kept across recreation.
 */
package ru.vellevan.vzr.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.VzrApplication;
import ru.vellevan.vzr.activity.profile.MyPoliciesActivity;
import ru.vellevan.vzr.dialog.PhoneDialogFragment;
import ru.vellevan.vzr.dialog.RateAppDialogFragment;
import ru.vellevan.vzr.fragment.CaseFragment;
import ru.vellevan.vzr.fragment.PolicyFragment;
import ru.vellevan.vzr.fragment.Releasable;
import ru.vellevan.vzr.fragment.UtilityFragment;
import ru.vellevan.vzr.models.CountryPhone;
import ru.vellevan.vzr.models.google.places.details.VZRAddress;
import ru.vellevan.vzr.models.weather.WeatherInfo;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.store.OfficeSettings;
import ru.vellevan.vzr.store.WeatherIcons;
import ru.vellevan.vzr.util.AddressResolver;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.vzr.util.CommunicationHelper;
import ru.vellevan.vzr.util.StringUtils;
import ru.vellevan.travel.view.CatalogueView;
import ru.vellevan.travel.view.SlideView;
import ru.ingos.travel.R;

public class HomeActivity extends AbstractActivity implements Releasable, LocationCallback {


    static final String TAG = HomeActivity.class.getSimpleName();

    /**
     * Intent extra holding the group index to expand. If it is missing, getGroupFromIntent returns
     * 0.
     */
    public static final String EXPAND_CATALOGUE_EXTRA_KEY = TAG + ".expandCatalogueViewExtra";
    public static String tripPolicySectionAction = "trip_policy_section";
    @InjectView(R.id.activity_home_catalogue_view)
    CatalogueView catalogueView;
    BroadcastReceiver policySectionReceiver;
    private final String homeClassName = HomeActivity.class.getName();
    private final String CLASS_NAME_TITLE_KEY = "CLASS_NAME_TITLE";
    private final String CATALOG_GROUP_STATE_KEY = "current_catalog_group";
    /**
     * Precedence is saved state, then the intent extra, then 0.
     */
    private int currentGroupIndex = 0;
    private String formattedSupportPhone;
    private CountryPhone countryPhone;
    private UtilityFragment firstGroupFragment;
    private CaseFragment secondGroupFragment;
    private PolicyFragment thirdGroupFragment;
    @InjectView(R.id.activity_home_slide_view)
    SlideView slideView;
    @InjectView(R.id.activity_home_contacts_button)
    private RelativeLayout contactsButton;
    @InjectView(R.id.activity_home_phone_button)
    private RelativeLayout phoneButton;
    private PhoneDialogFragment callDialog;
    private AddressResolver addressResolver;
    private WeatherIcons weatherRepository;
    WeatherInfo weatherInfo;
    /**
     * onWeatherLoaded saves and shows weatherInfo only when this count reaches 0.
     */
    private int pendingWeatherRequests;
    private String supportPhoneNumber;

    public HomeActivity() {
        // The receiver is created in the constructor, so it already exists when onCreate registers
        // it.
        policySectionReceiver = new HomeReceiver(this);
    }


    public void onHomeLogoClick(View view) {
        showAlert(getString(R.string.license_text), null, null);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        screenName = getString(R.string.ga_screen_main);
        initGroupFromIntent();
        // This runs after initGroupFromIntent, so saved state wins on recreation. For example, an
        // intent value of 2 and a saved value of 1 give 1.
        restoreState(savedInstanceState);

        initServices();
        initGroupFragments();
        initSlideView();

        registerReceiver(policySectionReceiver, new IntentFilter(tripPolicySectionAction));

        OfficeSettings officeSettings = new OfficeSettings(this);
        if (!officeSettings.hasCityIsn()) {
            // Defaults are reset only when no city is stored, so a city the user chose is kept.
            officeSettings.resetDefaults();
        }
    }

    private void initGroupFromIntent() {
        currentGroupIndex = getGroupFromIntent(getIntent());
    }

    private void restoreState(Bundle savedInstanceState) {
        if (savedInstanceState != null)
            currentGroupIndex = savedInstanceState.getInt(
                    CATALOG_GROUP_STATE_KEY, 0);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CATALOG_GROUP_STATE_KEY, currentGroupIndex);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (policySectionReceiver != null) {
            unregisterReceiver(policySectionReceiver);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every resume. The base class prompts for the permission at most once per
        // instance and treats later requests as denied.
        requestLocation();
        if (VzrApplication.showSplash) {
            showNewVersionGuide();
            // The flag is cleared after the guide opens, so later resumes in the same process do
            // not open it again.
            VzrApplication.showSplash = false;
        }
        // Re-expands the group that onPause recorded, or the group from onCreate on the first
        // resume.
        catalogueView.expandGroup(currentGroupIndex);
    }

    private void showNewVersionGuide() {
        openActivity(NewVersionGuideActivity.class);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // locationPermissionHandler is assigned in initServices during onCreate, so it is non-null
        // here.
        locationPermissionHandler.disconnect();
        // The index is captured on every pause, so both onResume and onSaveInstanceState see the
        // current group.
        currentGroupIndex = catalogueView.getExpandedGroupIndex();
    }

    private void initServices() {
        // This must be assigned before the first onResume calls requestLocation; otherwise
        // onLocationGranted does nothing.
        locationPermissionHandler = new LocationHelper(this);
        locationPermissionHandler.setListener(this);
        addressResolver = new AddressResolver(this);
        weatherRepository = new WeatherIcons(this);
        // Weather stored from an earlier run is shown immediately by initSlideView until fresh
        // data arrives.
        weatherInfo = weatherRepository.getWeatherInfo();

        firstGroupFragment = new UtilityFragment();
        secondGroupFragment = new CaseFragment();
        thirdGroupFragment = new PolicyFragment();

        supportPhoneNumber = getString(R.string.activity_home_phone_number);
        String pattern = getString(R.string.activity_home_phone_pattern);
        formattedSupportPhone = StringUtils.maskWithPattern(supportPhoneNumber, pattern);
    }

    private void initGroupFragments() {
        catalogueView.setFirstGroupFragment(firstGroupFragment);
        catalogueView.setSecondGroupFragment(secondGroupFragment);
        catalogueView.setThirdGroupFragment(thirdGroupFragment);

        android.view.View.OnClickListener clickListener =
                catalogueView.getFirstGroupClickListener();
        // Each fragment receives the catalogue's own click listener, so its collapse or cancel
        // control toggles the group in the catalogue. The first fragment also gets this activity
        // as its listener.
        firstGroupFragment.setCollapseClickListener(clickListener);
        firstGroupFragment.setListener(this);

        clickListener = catalogueView.getSecondGroupClickListener();
        secondGroupFragment.setCollapseClickListener(clickListener);

        clickListener = catalogueView.getThirdGroupClickListener();
        thirdGroupFragment.setCancelClickListener(clickListener);

        contactsButton.setOnClickListener(new OfficePointsClickListener(this));
        phoneButton.setOnClickListener(new HomeClickListener(this));
    }

    private void initSlideView() {
        // The runnable is queued on the view's message queue, so it runs after onCreate returns
        // rather than during it.
        slideView.post(new BackgroundImageRunnable(this));
        slideView.setWeatherInfo(weatherInfo);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_home;
    }

    final void showCallDialog() {
        callDialog = new PhoneDialogFragment();
        final CommunicationHelper callHelper = new CommunicationHelper(this);
        callDialog.setCommunicationHelper(callHelper);
        // With no country resolved yet, the dialog opens in mode 0. A later resolveCountryPhone
        // updates it through callDialog.
        if (countryPhone != null) {
            callDialog.setCountryPhone(
                    countryPhone.getCountry(),
                    countryPhone.getPhone(),
                    countryPhone.getSkype());
            callDialog.setMode(countryPhone.getTemplate());
            callDialog.show(getSupportFragmentManager(), PhoneDialogFragment.TAG);
        } else {
            callDialog.setMode(0);
            callDialog.show(getSupportFragmentManager(), PhoneDialogFragment.TAG);
        }
    }

    @Override
    public void onLocationReceived(Location location) {
        if (location != null) {
            // Set to 2 before either request starts, so onWeatherLoaded needs two calls before it
            // saves and shows weatherInfo. A null location starts nothing.
            pendingWeatherRequests = 2;
            addressResolver.resolve(location, new HomeAddressCallback(this));

            WeatherResponseListener weatherResponseListener = new WeatherResponseListener(this);
            ErrorLogListener errorListener = new ErrorLogListener(this);
            apiClient.requestCurrentWeather(location, weatherResponseListener, errorListener);
        }
    }

    /**
     * Mode 1 is used for an address in Russia, mode 2 for a country found in the asset list, and
     * mode 0 otherwise. countryPhone is cleared first, so a later address that matches nothing
     * gets mode 0, not the previous country's office.
     */
    void resolveCountryPhone(VZRAddress addressComponent) {
        countryPhone = null;
        // The asset is read and parsed again on every call, so each call gets fresh CountryPhone
        // objects.
        String json = AssetReader.readAsset(this.getActivity(), "insurance/ETRCaseCountryPhones.json");
        GsonBuilder gson = new GsonBuilder();
        Type countryPhoneType = new CountryPhoneTypeToken(this).getType();
        // sourcePhones may be null; then only the Russia check can set a template other than 0.
        List<CountryPhone> sourcePhones = (List<CountryPhone>) gson.create().fromJson(json, countryPhoneType);
        if (addressComponent.getCountry().toLowerCase().contains("российская") || addressComponent.getCountry().toLowerCase().contains("россия")) {
            countryPhone = new CountryPhone();
            countryPhone.setTemplate(1);
        } else if (sourcePhones != null) {
            for (CountryPhone sourcePhone : sourcePhones) {
                // The test checks whether the list entry contains the address country, and the
                // first match wins. For example, an address country "Korea" would match an entry
                // "South Korea" if that entry came first.
                if (sourcePhone.getCountry().toLowerCase().contains(addressComponent.getCountry().toLowerCase())) {
                    countryPhone = sourcePhone;
                    // Setting the template changes the parsed object, but the list is rebuilt on
                    // each call, so no state carries over.
                    countryPhone.setTemplate(2);
                    break;
                }
            }
        }
        if (countryPhone == null) {
            countryPhone = new CountryPhone();
            countryPhone.setTemplate(0);
        }
        // An existing dialog is updated in place, even if it is already on screen.
        if (callDialog != null) {
            callDialog.setMode(countryPhone.getTemplate());
            callDialog.setCountryPhone(
                    countryPhone.getCountry(),
                    countryPhone.getPhone(),
                    countryPhone.getSkype());
            callDialog.showMode();
        }
    }

    final void onWeatherLoaded() {
        // If this is called more than twice, the count drops below 0 and nothing is saved until
        // the next location resets it to 2.
        pendingWeatherRequests--;
        if (pendingWeatherRequests == 0) {
            weatherRepository.saveWeatherInfo(weatherInfo);
            slideView.setWeatherInfo(weatherInfo);
        }
    }

    public void onClickMyPolicyButtonImage(View view) {
        if (areClicksEnabled()) {
            // Clicks are disabled before the activity starts, so a double tap launches only one
            // activity. They stay off until enableClicks is called.
            disableClicks();
            startActivity(new Intent(this, MyPoliciesActivity.class));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while clicks are disabled. If a group is open, back closes that group
        // instead of leaving the screen.
        if (areClicksEnabled()) {
            if (catalogueView.closeAnyGroup()) {
                return;
            }
            super.onBackPressed();
        }
    }

    @Override
    public void showRateAppDialog() {
        VzrApplication app = (VzrApplication) getApplication();
        // All three conditions must hold. The shown flag is set before showing, so a second call
        // in this process shows nothing.
        if (app.shouldShowRateAppDialog() && !app.isRateAppDialogIgnored() && !app.isSessionRateDialogShown()) {
            app.setSessionRateDialogShown(true);
            RateAppDialogFragment rateDialog = new RateAppDialogFragment();
            rateDialog.show(getSupportFragmentManager(), PhoneDialogFragment.TAG);
        }
    }

    private int getGroupFromIntent(Intent intent) {
        // A null intent or a missing extra gives group 0.
        return intent != null ? intent.getIntExtra(EXPAND_CATALOGUE_EXTRA_KEY, 0) : 0;
    }


}

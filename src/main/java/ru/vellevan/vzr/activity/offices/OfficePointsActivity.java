/*
 * Shows the offices of the saved city in three modes: near, subway and map. Each mode is a
 * fragment that reads its data through this activity's getters. On create it reads the saved city,
 * starts four cursor loaders over the local content provider, and requests the city's office list,
 * the product list and the region list from the API client. A successful sync restarts the
 * loaders, whose rows are copied into lists and maps and pushed to the current fragment by
 * refreshCurrentFragment. A city chosen in OfficeCitiesActivity comes back through
 * onActivityResult, which saves it and posts a refresh.
 */
package ru.vellevan.vzr.activity.offices;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.samskivert.mustache.Template;
import com.google.analytics.tracking.android.MapBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.fragment.office.OfficeBaseFragment;
import ru.vellevan.vzr.fragment.office.OfficeMapFragment;
import ru.vellevan.vzr.fragment.office.OfficeNearFragment;
import ru.vellevan.vzr.fragment.office.SubwaySearchFragment;
import ru.vellevan.vzr.models.officies.OfficeResponse;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.vzr.provider.OfficeMapper;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.store.OfficeSettings;
import ru.vellevan.vzr.sync.OfficeSyncListener;
import ru.vellevan.vzr.sync.OfficeSyncTask;
import ru.vellevan.vzr.sync.ProductSyncListener;
import ru.vellevan.vzr.sync.RegionSyncListener;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class OfficePointsActivity extends AbstractOfficesActivity implements LoaderManager.LoaderCallbacks<Cursor>, LocationCallback, OfficeSyncListener, ProductSyncListener, RegionSyncListener {
    static final String TAG = OfficePointsActivity.class.getSimpleName();
    /**
     * Set when the remote office request starts. While true, updateView keeps the empty-list text
     * hidden.
     */
    boolean loading = false;
    /**
     * While true, updateView keeps the empty-list text hidden even when no points are loaded.
     */
    boolean loadFailed = false;
    String cityName;
    boolean hasSubway;
    String cityIsn;
    /**
     * The selected tab. Its ordinal is saved under PAGE_MODE, so reordering OfficePointsMode
     * changes how saved state is read back.
     */
    OfficePointsMode mode = OfficePointsMode.NEAR;
    /**
     * City keys whose office sync succeeded in this activity instance. loadRemoteOffices skips
     * these cities, and a listed city lets progress hide even with zero points.
     */
    private List<String> syncedCities = new ArrayList<>();
    private TopMenuView topMenuView;
    private TextView nearButton;
    private TextView subwayButton;
    private TextView mapButton;
    private OfficeNearFragment nearFragment;
    private SubwaySearchFragment subwayFragment;
    private OfficeMapFragment mapFragment;
    /**
     * The fragment last passed to showFragment. Loader and location results are pushed only to
     * this fragment.
     */
    private OfficeBaseFragment currentFragment;
    private TextView emptyListView;
    /**
     * Filled in place by onLoadFinished, like points below. The getters return these same
     * instances, so a fragment holding one of them sees later reloads.
     */
    private ArrayList<SubwayStation> subwayStations = new ArrayList<>();
    private List<Point> points = new ArrayList<>();
    private OfficeSettings preferences;
    private LoaderManager loaderManager;
    private boolean hasRegions = false;
    private boolean hasSubwayNames = false;
    /**
     * Keyed by the isn column. Entries are added or overwritten but never removed, so names from
     * earlier loads remain.
     */
    private HashMap<String, String> regionNames = new HashMap<>();
    private HashMap<String, String> subwayNames = new HashMap<>();
    private Location location;
    /**
     * A sync task waiting for productIsn. It is non-null only between startOfficeTask and
     * startPendingTask.
     */
    private OfficeSyncTask currentTask = null;
    /**
     * Product key passed to each OfficeSyncTask through setRule. While it is null, startOfficeTask
     * parks its task in currentTask.
     */
    String productIsn = null;
    private String regionsRequestTemplate;
    private String fullListTemplate;
    private String prodListTemplate;
    /**
     * Set once the region sync succeeds. It stops loadRemoteRegions from requesting again.
     */
    private boolean regionLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters. The templates and the helpers (loaderManager, cityIsn) must exist before
        // initLoaders renders URLs and queries by city. The views found in bindViews
        // must exist before updateView touches them.
        loadTemplates();
        initHelpers();
        initLoaders();
        bindViews();
        updateView();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // -1 marks a bundle without a saved mode. Otherwise the value indexes values(); for
        // example, 2 restores MAP.
        int savedMode = savedInstanceState.getInt("PAGE_MODE", -1);
        if (savedMode != -1) {
            mode = OfficePointsMode.values()[savedMode];
            // Reapplies the button styling and shows the fragment of the restored mode.
            updateModeButtons();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("PAGE_MODE", mode.ordinal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Location is requested on each resume, and the helper is disconnected in onPause, so
        // updates arrive only while the screen is in front.
        requestLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationPermissionHandler.disconnect();
    }

    private void loadTemplates() {
        regionsRequestTemplate = AssetReader.readAsset(this, "officies/ETROfficeRegions.mustache");
        fullListTemplate = AssetReader.readAsset(this, "officies/ETRFullOfficeList.mustache");
        prodListTemplate = AssetReader.readAsset(this, "officies/ETRProdList.mustache");
    }

    private void initHelpers() {
        preferences = new OfficeSettings(this);
        // The city name, subway flag and key come from saved settings, so the last chosen city is
        // shown again.
        cityName = preferences.getCityName();
        hasSubway = preferences.isCitySubway();
        cityIsn = preferences.getCityIsn();
        nearFragment = new OfficeNearFragment();
        subwayFragment = new SubwaySearchFragment();
        mapFragment = new OfficeMapFragment();
        locationPermissionHandler = new LocationHelper(this);
        locationPermissionHandler.setListener(this);
        loaderManager = getSupportLoaderManager();
    }

    final void initLoaders() {
        initOfficesLoader();
        initSubwayLoader();
        initRegionsLoader();
        initSubwayNamesLoader();

        loadRemoteOffices();
        loadRemoteRegions();
    }

    /**
     * On an existing loader, restartLoader is used instead of initLoader to force a new query. The
     * selection arguments are built in onCreateLoader from cityIsn, so this is how a city change
     * or a finished sync reaches the lists.
     */
    private void initOfficesLoader() {
        if (loaderManager.getLoader(1) == null) loaderManager.initLoader(1, null, this);
        else loaderManager.restartLoader(1, null, this);
    }

    private void initSubwayLoader() {
        // Only cities with a subway load stations. For other cities, loader 0 is left untouched.
        if (hasSubway) {
            if (loaderManager.getLoader(0) == null) loaderManager.initLoader(0, null, this);
            else loaderManager.restartLoader(0, null, this);
        }
    }

    private void initRegionsLoader() {
        if (loaderManager.getLoader(2) == null) loaderManager.initLoader(2, null, this);
        else loaderManager.restartLoader(2, null, this);
    }

    private void initSubwayNamesLoader() {
        if (loaderManager.getLoader(3) == null) loaderManager.initLoader(3, null, this);
        else loaderManager.restartLoader(3, null, this);
    }

    private void loadRemoteOffices() {
        // Skipped when no city is saved or the city has already synced here. The two requests run
        // independently; startOfficeTask and startPendingTask let the office task wait until
        // productIsn is set.
        if (cityIsn != null && !syncedCities.contains(cityIsn)) {
            loading = true;

            apiClient.requestFullOfficeList(renderFullListUrl(), new OfficeListResponseListener(this), new OfficesErrorListener(this));
            apiClient.requestProdList(renderProdListUrl(), new MobileProductsResponseListener(this), new NetworkErrorListener(this));
        }
    }

    /**
     * Runs a task that startOfficeTask created before productIsn was set. Clearing currentTask
     * afterwards makes this run at most once.
     */
    final void startPendingTask() {
        if (currentTask != null) {
            currentTask.setRule(productIsn);
            currentTask.execute();
            currentTask = null;
        }
    }

    /**
     * Any earlier task is cancelled first. The new task starts at once only if productIsn is already
     * set; otherwise it waits for startPendingTask.
     */
    void startOfficeTask(List<OfficeResponse> offices, String regionIsn) {
        if (currentTask != null) {
            // Cancelling the older task stops a sync for a previous office list from running
            // alongside the new one.
            currentTask.cancel(true);
        }

        currentTask = new OfficeSyncTask(this, offices, regionIsn, this);
        if (productIsn != null) {
            currentTask.setRule(productIsn);
            currentTask.execute();
            currentTask = null;
        }
    }

    @Override
    public void onProductsSynced(boolean success) {
    }

    @Override
    public void onOfficesSynced(boolean success) {
        if (success) {
            // The city is recorded before the loaders restart, so onLoadFinished can hide progress
            // even when the city has no points. A failed sync changes nothing.
            syncedCities.add(cityIsn);
            initOfficesLoader();
            initSubwayLoader();
        }
    }

    private void loadRemoteRegions() {
        if (!regionLoaded) {
            apiClient.requestOfficeRegions(renderRegionsUrl(), new RegionsResponseListener(this), new RegionsErrorListener(this));
        }
    }

    @Override
    public void onRegionsSynced(boolean success) {
        if (success) {
            regionLoaded = true;
            // The city picker button appears only after the regions have synced.
            showRightButton();
        }
    }

    private String renderRegionsUrl() {
        // Each render method compiles its template on every call from the asset text, so
        // loadTemplates must run before any of them.
        Template mustache = com.samskivert.mustache.Mustache.compiler().compile(regionsRequestTemplate);
        Map<String, Object> params = new HashMap<>();
        params.put("ipaddress", UiUtils.publicIpAddress);
        return mustache.execute(params);
    }

    private String renderFullListUrl() {
        Template mustache = com.samskivert.mustache.Mustache.compiler().compile(fullListTemplate);
        Map<String, Object> params = new HashMap<>();
        params.put("ipaddress", UiUtils.publicIpAddress);
        // isn carries the current city key, so this URL must be rendered after cityIsn is set.
        params.put("isn", cityIsn);
        return mustache.execute(params);
    }

    private String renderProdListUrl() {
        Template mustache = com.samskivert.mustache.Mustache.compiler().compile(prodListTemplate);
        Map<String, Object> params = new HashMap<>();
        params.put("ipaddress", UiUtils.publicIpAddress);
        return mustache.execute(params);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_points;
    }

    protected void bindViews() {
        // UI
        topMenuView = (TopMenuView) findViewById(R.id.activity_office_points_top_menu_view);
        nearButton = (TextView) findViewById(R.id.activity_office_points_near_button);
        subwayButton = (TextView) findViewById(R.id.activity_office_points_subway_button);
        mapButton = (TextView) findViewById(R.id.activity_office_points_subway_map_button);

        emptyListView = (TextView) findViewById(R.id.empty_offices_list);

        // The picker button stays hidden until onRegionsSynced shows it.
        hideRightButton();
        // The subway button gets its listener in updateView instead, because that depends on
        // hasSubway.
        nearButton.setOnClickListener(new NearModeClickListener(this));
        mapButton.setOnClickListener(new MapModeClickListener(this));
        updateModeButtons();
    }

    private void hideRightButton() {
        topMenuView.setRightButtonVisibility(View.GONE);
        topMenuView.setRightButtonListener(null);

    }

    private void showRightButton() {
        topMenuView.setRightButtonVisibility(View.VISIBLE);
        topMenuView.setRightButtonListener(new OfficePointsCityClickListener(this));
    }

    final void updateView() {
        topMenuView.setTitle(cityName);
        if (hasSubway) {
            subwayButton.setVisibility(View.VISIBLE);
            subwayButton.setOnClickListener(new SubwayModeClickListener(this));
        } else {
            subwayButton.setVisibility(View.GONE);
            subwayButton.setOnClickListener(null);

            // A city without a subway cannot stay in SUBWAY mode, so the screen falls back to NEAR
            // and shows that fragment.
            if (mode == OfficePointsMode.SUBWAY) {
                mode = OfficePointsMode.NEAR;
                updateModeButtons();
            }
        }

        // The empty-list text shows only when no points are loaded, no request is running and none
        // has failed. For example, zero points with loading true shows nothing.
        if (points.size() == 0 && !loading && !loadFailed) {
            emptyListView.setVisibility(View.VISIBLE);
        } else {
            emptyListView.setVisibility(View.GONE);
        }
    }

    final void updateModeButtons() {
        // Every branch calls all three setters, but only the selected one sends a screen view and
        // replaces the fragment.
        switch (mode) {
            case NEAR:
                setNearSelected(true);
                setSubwaySelected(false);
                setMapSelected(false);
                break;
            case SUBWAY:
                setNearSelected(false);
                setSubwaySelected(true);
                setMapSelected(false);
                break;
            case MAP:
                setNearSelected(false);
                setSubwaySelected(false);
                setMapSelected(true);
                break;
        }
    }

    private void setNearSelected(boolean selected) {
        int buttonResource;
        // Devices below Android 4.0 get separate drawable variants for the button border.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            buttonResource = selected ? R.drawable.section_left_button_active_border : R.drawable.section_left_button_border;
        } else {
            buttonResource = selected ? R.drawable.section_left_button_active_border_less4_0 : R.drawable.section_left_button_border_less4_0;
        }
        int textColor = selected ? Color.WHITE : getResources().getColor(R.color.section_view_color);
        nearButton.setBackgroundResource(buttonResource);
        nearButton.setTextColor(textColor);
        if (selected) {
            // Sends an analytics screen view named by joining the section strings with the quoted
            // city name.
            tracker.send(MapBuilder.createAppView().set("&cd", getString(R.string.ga_screen_offices) + " - " + getString(R.string.ga_screen_near_region_offices) + "\"" + cityName + "\"").build());
            showFragment(nearFragment);
        }
    }

    private void setSubwaySelected(boolean selected) {
        int buttonResource = selected ? R.drawable.section_center_button_active_border : R.drawable.section_center_button_border;
        int textColor = selected ? Color.WHITE : getResources().getColor(R.color.section_view_color);
        subwayButton.setBackgroundResource(buttonResource);
        subwayButton.setTextColor(textColor);
        if (selected) {
            tracker.send(MapBuilder.createAppView().set("&cd", getString(R.string.ga_screen_offices) + " - " + getString(R.string.ga_screen_region_subwaystations_list) + "\"" + cityName + "\"").build());
            showFragment(subwayFragment);
        }

        // Runs on both selection and deselection, so the options menu is rebuilt whenever this
        // button changes state.
        supportInvalidateOptionsMenu();
    }

    private void setMapSelected(boolean selected) {
        int buttonResource;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            buttonResource = selected ? R.drawable.section_right_button_active_border : R.drawable.section_right_button_border;
        } else {
            buttonResource = selected ? R.drawable.section_right_button_active_border_less4_0 : R.drawable.section_right_button_border_less4_0;
        }

        int textColor = selected ? Color.WHITE : getResources().getColor(R.color.section_view_color);
        mapButton.setBackgroundResource(buttonResource);
        mapButton.setTextColor(textColor);

        if (selected) {
            tracker.send(MapBuilder.createAppView().set("&cd", getString(R.string.ga_screen_offices) + " - " + getString(R.string.ga_screen_region_map) + "\"" + cityName + "\"").build());
            showFragment(mapFragment);
        }
    }

    public void showFragment(OfficeBaseFragment fragment) {
        // Stored before the transaction, so refreshCurrentFragment targets the new fragment even
        // before the commit takes effect.
        currentFragment = fragment;

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_office_points_frame_layout, fragment);
        transaction.commit();
    }

    public ArrayList<SubwayStation> getSubwayStations() {
        return subwayStations;
    }

    public List<Point> getPoints() {
        return points;
    }

    public Location getLocation() {
        return location;
    }

    public HashMap<String, String> getRegionNames() {
        return regionNames;
    }

    public HashMap<String, String> getSubwayNames() {
        return subwayNames;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 belongs to the city picker opened by OfficePointsCityClickListener.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1:
                    String isn = data.getStringExtra("OFFICE_CITY_ISN");
                    // Picking the same city again, or returning no key, leaves everything
                    // unchanged.
                    if (isn != null && !TextUtils.equals(cityIsn, isn)) {
                        String name = data.getStringExtra("OFFICE_CITY_NAME");
                        boolean subway = data.getBooleanExtra("OFFICE_CITY_SUBWAY", false);

                        cityName = name;
                        hasSubway = subway;
                        cityIsn = isn;

                        // Persisted so that initHelpers restores this city on the next create.
                        preferences.setCityName(cityName);
                        preferences.setCitySubway(hasSubway);
                        preferences.setCityIsn(cityIsn);

                        // Posted to the main looper instead of run here, so it executes after
                        // onActivityResult returns.
                        new Handler(Looper.getMainLooper()).post(new RefreshRunnable(this));
                    }
                    break;
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Uri baseUri;
        String selection = null;
        String[] selectionArgs = null;

        // Loader ids 0 (subway stations) and 1 (points) filter by remote_id equal to the current
        // city key. Ids 2 (cities) and 3 (station names) are unfiltered.
        switch (id) {
            case 0:
                baseUri = VzrContentProvider.subwayStationsUri;
                selection = "remote_id = ?";
                selectionArgs = new String[]{String.valueOf(cityIsn)};
                break;
            case 1:
                baseUri = VzrContentProvider.pointsUri;
                selection = "remote_id = ?";
                selectionArgs = new String[]{String.valueOf(cityIsn)};
                break;
            case 2:
                baseUri = VzrContentProvider.citiesUri;
                break;
            case 3:
                baseUri = VzrContentProvider.stationNameIsnUri;
                break;

            default:
                baseUri = null;
                break;
        }
        return new CursorLoader(this, baseUri, null, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // Rewinds the cursor, because a loader can deliver the same cursor again after it has
        // already been read to the end.
        cursor.moveToPosition(-1);
        switch (loader.getId()) {
            case 0:
                subwayStations.clear();

                while (cursor.moveToNext()) {
                    SubwayStation station = new SubwayStation();
                    station.id = cursor.getInt(cursor.getColumnIndex("_id"));
                    station.title = cursor.getString(cursor.getColumnIndex("name"));
                    station.officeIsn = cursor.getLong(cursor.getColumnIndex("city_id"));

                    // contains relies on SubwayStation.equals, so stations it treats as equal are
                    // added only once.
                    if (!subwayStations.contains(station)) {
                        subwayStations.add(station);
                    }
                }

                refreshCurrentFragment();
                break;
            case 1:
                points.clear();

                while (cursor.moveToNext()) {
                    points.add(OfficeMapper.cursorToPoint(cursor));
                }

                // Progress stays visible while the local table is empty and the city has not
                // synced yet. A synced city hides it even with zero points.
                if (points.size() > 0 || syncedCities.contains(cityIsn)) {
                    hideProgress();
                }
                updateView();

                refreshCurrentFragment();
                break;
            case 2:
                while (cursor.moveToNext()) {
                    String name = cursor.getString(cursor.getColumnIndex("name"));
                    String isn = cursor.getString(cursor.getColumnIndex("isn"));

                    regionNames.put(isn, name);
                }
                // hasRegions, and hasSubwayNames below, are only ever set to true. An empty cursor
                // leaves them unchanged.
                if (!regionNames.isEmpty()) {
                    hasRegions = true;
                }
                refreshCurrentFragment();
                break;
            case 3:
                while (cursor.moveToNext()) {
                    String isn = cursor.getString(cursor.getColumnIndex("isn"));
                    String name = cursor.getString(cursor.getColumnIndex("name"));

                    subwayNames.put(isn, name);
                }
                if (!subwayNames.isEmpty()) {
                    hasSubwayNames = true;
                }
                refreshCurrentFragment();
                break;

        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Override
    public void onLocationReceived(Location location) {
        this.location = location;
        // One fix is enough, so the helper disconnects at once until the next onResume requests
        // location again.
        locationPermissionHandler.disconnect();
        refreshCurrentFragment();
    }

    private void refreshCurrentFragment() {
        if (currentFragment != null) {
            currentFragment.loadOfficeData();
        }
    }

}

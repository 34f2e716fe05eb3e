/*
 * Lets the user pick a city for the office list and returns the choice to the caller. init reads
 * the current choice from intent extras and starts loader 0, whose cursor fills cities.
 * filterCities sorts them, applies searchQuery and builds displayItems with a letter header row
 * before each new first letter; updateCitiesView hands the result to the list. Pressing back sets
 * the result through returnResult. So does selectNearestCity, which picks a city using the
 * location that onLocationReceived stores. Listener classes reach into the package-visible fields
 * and methods.
 */
package ru.vellevan.vzr.activity.offices;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.vellevan.vzr.models.officies.City;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.provider.OfficeMapper;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.store.content.CityDataSource;
import ru.vellevan.travel.view.OfficeCitiesListView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class OfficeCitiesActivity extends AbstractOfficesActivity implements LoaderManager.LoaderCallbacks<Cursor>, LocationCallback {
    private static final String TAG = OfficeCitiesActivity.class.getSimpleName();

    /**
     * Set only by onLocationReceived, so it stays null until a fix arrives. selectNearestCity
     * dereferences it for every city.
     */
    Location currentLocation;
    private CityDataSource cityDataSource;

    /**
     * cityName, subway and cityIsn hold the current choice. They are filled from extras in init,
     * replaced by selectNearestCity and written back by returnResult.
     */
    String cityName;
    boolean subway;
    String cityIsn;

    List<City> cities = new ArrayList<>();
    private List<Point> points = new ArrayList<>();
    /**
     * Holds the first letters that already got a header row in the last filterCities pass; it is
     * cleared at the start of each pass.
     */
    private List<String> letters = new ArrayList<>();

    /**
     * Mixed list for the view: header rows (id -1, with a single letter as name), each followed by
     * the matching cities.
     */
    List<City> displayItems = new ArrayList<>();
    /**
     * Starts empty, so the first pass shows every city.
     */
    String searchQuery = "";

    private TopMenuView topMenuView;
    private EditText searchField;
    private OfficeCitiesListView citiesListView;

    private LoaderManager loaderManager;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        init();

        bindViews();

        // updateCitiesView needs citiesListView, which bindViews looks up. Real data
        // arrives later in onLoadFinished.
        updateCitiesView();

    }

    @Override
    protected void onResume() {
        super.onResume();

         // Asks for a location each time the screen comes back. onPause and onLocationReceived
         // disconnect the helper.
         requestLocation();


    }

    @Override
    protected void onPause() {
        super.onPause();

        locationPermissionHandler.disconnect();
    }

    private void init() {

        Intent intent = getIntent();
        cityIsn = intent.getStringExtra("OFFICE_CITY_ISN");
        cityName = intent.getStringExtra("OFFICE_CITY_NAME");
        subway = intent.getBooleanExtra("OFFICE_CITY_SUBWAY", false);

        cityDataSource = new CityDataSource(getContentResolver());
        // Must be assigned before loadCities, which uses it.
        loaderManager = getSupportLoaderManager();

        loadCities();

        locationPermissionHandler = new LocationHelper(this);
        // Registers this activity, so a fix arrives in onLocationReceived.
        locationPermissionHandler.setListener( this );

    }

    private void loadCities() {
        // Id 0 selects the cities query in onCreateLoader and the cities branch in onLoadFinished.
        loaderManager.initLoader(0, null, this);
    }



    private void bindViews() {

        topMenuView = ((TopMenuView) findViewById(R.id.activity_office_cities_top_menu_view));
        searchField = (EditText) findViewById(R.id.activity_office_cities_search_field);
        citiesListView = ((OfficeCitiesListView) findViewById(R.id.activity_office_cities_list_view));

        topMenuView.setRightButtonListener(new OfficeCitiesLocationClickListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        citiesListView.setOnScrollListener(new CitiesScrollListener(this));

        citiesListView.setOnItemClickListener(new CityClickListener(this));
    }

    final void filterCities() {
        // Sorts before grouping, because a header is added only the first time a letter appears.
        // The groups stay together only if CityComparator keeps names with the same first letter
        // next to each other.
        Collections.sort(cities, new CityComparator(this));

//Собираем города...
        letters.clear();
        displayItems.clear();

        if (cities != null)
            for (City c : cities) {
                // TextUtils.equals tolerates nulls. This only sets chosen and never clears it, so
                // a flag set in an earlier pass stays set.
                if (TextUtils.equals(c.isn, cityIsn)) {
                    c.chosen = true;
                }
                boolean display = false;
                // Only the city name is upper-cased, so a match needs searchQuery in upper case:
                // for "Berlin", "BER" matches and "ber" does not.
                if (searchQuery.isEmpty()
                        || !searchQuery.isEmpty()
                        && c.name.toUpperCase().contains(searchQuery)
                        ) {
                    display = true;
                }

                if (display) {
                    //выделяем первую букву для группы
                    String firstLetter = c.name.substring(0, 1);
                    if (!letters.contains(firstLetter)) {
                        letters.add(firstLetter);

                        City bChar = new City();
                        bChar.id = -1;
                        bChar.name = firstLetter;

                        displayItems.add(bChar);
                    }
                    displayItems.add(c);
                }
            }
    }


    /**
     * выбор ближайшего города
     */

    final void selectNearestCity() {

        City nearestCity = null;

        // One Location object is reused for every city; only its coordinates change.
        Location loc = new Location("");

        // -1 marks "no distance yet", since distanceTo never returns a negative value. Distances
        // of 500, 200 and 800 metres pick the second city. A tie keeps the earlier city.
        float minDistance = -1;

        for (City p : cities) {

            loc.setLatitude(p.latitude);
            loc.setLongitude(p.longitude);

            float current = currentLocation.distanceTo(loc);

            if (minDistance == -1) {
                minDistance = current;
                nearestCity = p;
            } else if (current < minDistance) {
                minDistance = current;
                nearestCity = p;
            }
        }

        // With no cities, nothing is picked and the screen stays open.
        if (nearestCity != null) {
            cityIsn = nearestCity.isn;
            cityName = nearestCity.name;
            subway = nearestCity.subway;

            // Going through onBackPressed makes returnResult send the new choice before the screen
            // closes.
            onBackPressed();
        }
    }

    final void updateCitiesView() {

        // Passes the current letters and displayItems; before loader 0 finishes, both lists are
        // empty.
        citiesListView.setCitiesData(letters, displayItems);
    }



    /**
     * The result keys match the extras read in init, so the caller can pass the
     * result straight back next time.
     */
    private void returnResult() {


        Intent intent =  new Intent();

        Bundle params = new Bundle();

        params.putString("OFFICE_CITY_NAME", cityName);
        params.putBoolean("OFFICE_CITY_SUBWAY", subway);
        params.putString("OFFICE_CITY_ISN", cityIsn);

        intent.putExtras( params );

        setResult( Activity.RESULT_OK, intent );

    }

    @Override
    public void onBackPressed() {

        // The result must be set before super.onBackPressed finishes the activity, or the caller
        // would not receive it.
        returnResult();

        super.onBackPressed();
    }



    @Override
    protected int getLayoutResId() {
        return R.layout.activity_office_cities;
    }




    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // A null projection for id 0 returns every column for OfficeMapper. Id 1 asks only for the
        // three columns read in onLoadFinished. Any other id leaves cursorUri null.
        String[] projection = null;
        Uri cursorUri = null;
        switch (id) {
            case 0: {
              cursorUri = VzrContentProvider.citiesUri;
                break;
            } case 1: {
                cursorUri = VzrContentProvider.pointsUri;

                projection = new String[] {"latitude", "longitude", "city_id"};
                break;
            }
        }

        return new CursorLoader(this, cursorUri, projection, null, null, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Rewinds before reading, so moveToNext starts at the first row even when the same cursor
        // is delivered again.
        data.moveToPosition(-1);

        switch (loader.getId()) {
            case 0: {
                // Cleared so that a reload replaces the list instead of appending to it.
                cities.clear();

                while (data.moveToNext()) {
                    City city = OfficeMapper.cursorToCity(data);
                    cities.add(city);
                }
                filterCities();
                updateCitiesView();

                break;
            } case 1: {
                points.clear();

                while (data.moveToNext()) {

                    Point p = new Point();

                    p.officeIsn = data.getString(data.getColumnIndex("city_id"));
                    p.lat = data.getDouble(data.getColumnIndex("latitude"));
                    p.lng = data.getDouble(data.getColumnIndex("longitude"));

                    points.add(p);
                }

                // selectNearestCity measures distances against the coordinates in cities, not the
                // points just read.
                selectNearestCity();

                // Destroyed after one use, so the cursor does not trigger another nearest-city
                // pick and close the screen again.
                loaderManager.destroyLoader(1);

                break;
            }
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLocationReceived( Location location ) {
        currentLocation = location;
        // Disconnects after the first fix, so that reading is kept until the helper delivers
        // another.
        locationPermissionHandler.disconnect();
    }
}

/*
 * Shows the weather for the current location and for a user-ordered list of saved places, each
 * with its own WeatherPresenter. Saved places come from the content provider through a
 * CursorLoader sorted by sort_order. onLoadFinished turns each row into a Location carrying its
 * id, name and order in extras, and updateControllers matches the presenter list to those places.
 * A result with request code 1 inserts a new place row. The order shown in the list is written
 * back as sort_order on every pause. The device location, requested on each resume, gets a
 * separate presenter that is bound to a header item.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.content.ContentProviderOperation;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.util.AddressResolver;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.travel.view.WeatherItemView;
import ru.vellevan.travel.view.WeatherListView;
import ru.vellevan.vzr.weather.WeatherPresenter;
import ru.ingos.travel.R;

public class WeatherListActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor>, LocationCallback {

    @InjectView(R.id.activity_weather_list_top_menu_view)
    private TopMenuView topMenu;
    @InjectView(R.id.activity_weather_list_date_text_view)
    private TextView dateTextView;
    @InjectView(R.id.activity_weather_list_redactor_button)
    ImageView editButton;
    @InjectView(R.id.activity_weather_list_view)
    WeatherListView listView;
    @InjectView(R.id.activity_weather_empty_view)
    private View emptyView;
    /**
     * Created only when location was enabled during initViews; otherwise it stays null.
     */
    private WeatherItemView currentWeatherItem;
    /**
     * Presenter for the device location, replaced each time a non-null location arrives.
     */
    private WeatherPresenter currentWeatherController;
    private AddressResolver addressResolver;
    private View routeSectionView;

    /**
     * Forced back to false by updateEditButton when no saved places remain.
     */
    boolean editMode;
    /**
     * Rows from the latest load, in ascending sort_order.
     */
    private List<Location> places = new ArrayList<>();
    /**
     * Presenters for the saved places; their list order is the order that saveOrder writes back.
     */
    List<WeatherPresenter> weatherControllers = new ArrayList<>();


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_weather_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_weather) + " - " + getString(R.string.ga_screen_main);

        // initViews must run first, because updateControllers uses listView, routeSectionView and
        // editButton.
        initViews();
        init();
        // This first pass runs with an empty places list, which hides the route section and
        // disables editing until the loader delivers rows.
        updateControllers();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The order is saved on every pause, so drags made in the list persist even without a
        // reload.
        saveOrder();
        locationPermissionHandler.disconnect();
    }

    @Override
    protected void onResume() {
        super.onResume();

        requestLocation();
    }

    // Persists the current list order of the saved places
    private void saveOrder() {
        ArrayList<ContentProviderOperation> operations = new ArrayList<>();
        // Positions are counted from 0 in list order.
        int order = 0;

        for (WeatherPresenter controller : weatherControllers) {
            Bundle bundle = controller.getLocation().getExtras();
            int id = bundle.getInt("VZR_PLACE_ID");
            // These extras are the ones written in onLoadFinished. getInt returns 0 for a missing
            // key, so a place without an id is skipped by the id > 0 test.
            int sortOrder = bundle.getInt("VZR_PLACE_ORDER");

            // Only rows whose stored order differs are updated. For example, stored orders 2, 0, 1
            // at positions 0, 1, 2 produce three updates, while 0, 1, 2 produce none.
            if (sortOrder != order && id > 0) {
                ContentValues values = new ContentValues();
                values.put("sort_order", order);
                ContentProviderOperation op = ContentProviderOperation
                        .newUpdate(ContentUris.withAppendedId(VzrContentProvider.weatherPlacesUri, id))
                        .withValues(values)
                        .build();
                operations.add(op);
            }
            order++;
        }

        if (!operations.isEmpty()) {
            try {
                // Any exception from the batch is discarded, and the next pause compares against
                // extras that have not changed.
                getContentResolver().applyBatch("ru.ingos.travel.contentprovider", operations);
            } catch (Exception e) {
            }
        }
    }

    private void init() {
        locationPermissionHandler = new LocationHelper(this);
        // Registering this activity as the listener routes location fixes to onLocationReceived.
        locationPermissionHandler.setListener(this);

        addressResolver = new AddressResolver(this);

        // Loader id 0 is served by onCreateLoader, and each result arrives in onLoadFinished.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    // Adds controllers for new places and drops controllers of places that are gone
    private void updateControllers() {
        // Places and presenters match only by exact coordinate equality. A kept presenter takes the
        // reloaded place's extras, so the stored order that the save compares with stays current. A
        // new presenter starts loading as soon as it is created.
        for (Location place : places) {
            boolean found = false;
            for (WeatherPresenter weatherController : weatherControllers) {
                Location location = weatherController.getLocation();
                if (location.getLatitude() == place.getLatitude() && location.getLongitude() == place.getLongitude()) {
                    location.setExtras(place.getExtras());
                    found = true;
                    break;
                }
            }
            if (!found) {
                WeatherPresenter presenter = new WeatherPresenter(place);
                presenter.setWeatherLoader(apiClient);
                presenter.setAddressResolver(addressResolver);
                presenter.load();
                weatherControllers.add(presenter);
            }
        }

        // Removal runs after additions and uses the iterator, so presenters whose places were
        // deleted can be dropped during the loop.
        Iterator<WeatherPresenter> iterator = weatherControllers.iterator();
        while (iterator.hasNext()) {
            WeatherPresenter presenter = iterator.next();
            Location location = presenter.getLocation();
            boolean found = false;
            for (Location place : places) {
                if (location.getLatitude() == place.getLatitude() && location.getLongitude() == place.getLongitude()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                iterator.remove();
            }
        }

        // The list view is given the same list object after each reconciliation.
        listView.setWeatherControllers(weatherControllers);
        updateRouteSection();
        updateEmptyView();
        updateEditButton();
    }

    private void updateEditButton() {
        boolean hasPlaces = false;

        if (!places.isEmpty()) {
            hasPlaces = true;
        }

        // Editing is enabled only while at least one saved place exists.
        editButton.setEnabled(hasPlaces);

        // When the last place disappears, edit mode is turned off and the icon is reset, so the
        // list does not remain in edit mode.
        if (!hasPlaces) {
            editMode = false;
            editButton.setImageResource(R.drawable.edit);
            listView.setEditMode(editMode);
        }
    }

    final void updateRouteSection() {
        // The route section header is shown only when at least one saved-place presenter exists.
        routeSectionView.setVisibility(weatherControllers.isEmpty() ? View.GONE : View.VISIBLE);
    }

    final void updateEmptyView() {
        // The empty view appears only when there are no saved places and location is off, because
        // with location on the current-location header still has content.
        boolean showEmptyView = weatherControllers.isEmpty() && !UiUtils.isLocationEnabled(this);

        emptyView.setVisibility(showEmptyView ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        int layout = R.layout.weather_item_section_layout;
        listView = (WeatherListView) findViewById(R.id.activity_weather_list_view);

        String todayDate = UiUtils.formatDate("dd.MM.yy", new Date());
        // The date and the localized "today" label are separated by two spaces.
        final String dateTitle = todayDate + "  " + getString(R.string.activity_weather_detail_today);

        dateTextView.setText(dateTitle);

        topMenu.setRightButtonListener(new WeatherAddClickListener(this));
        editButton.setOnClickListener(new EditModeClickListener(this));

        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // The current-location header rows are added only if location is enabled when the activity
        // is created; enabling it later does not add them.
        if (UiUtils.isLocationEnabled(this)) {
            View sectionView = layoutInflater.inflate(layout, null);
            TextView sectionTextView = (TextView) sectionView.findViewById(R.id.weather_item_section_layout_title_view);
            sectionTextView.setText(R.string.activity_weather_list_current_section_title);
            listView.addHeaderView(sectionView);

            currentWeatherItem = new WeatherItemView(this);
            listView.addHeaderView(currentWeatherItem);
        }

        // The route header is always added, but it stays hidden until updateRouteSection sees
        // presenters.
        routeSectionView = layoutInflater.inflate(layout, null);
        TextView sectionTextView = (TextView) routeSectionView.findViewById(R.id.weather_item_section_layout_title_view);
        sectionTextView.setText(R.string.activity_weather_list_route_section_title);
        routeSectionView.setVisibility(View.GONE);
        listView.addHeaderView(routeSectionView);

        // The headers are added before the adapter is set, which ListView requires on older
        // platform versions.
        listView.initAdapter();
        DragSortController dslController = new WeatherTouchListener(this, listView);
        dslController.setDragHandleId(R.id.weather_item_layout_sort_container);
        dslController.setDragInitMode(0);
        listView.setFloatViewManager(dslController);
        listView.setOnTouchListener(dslController);
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
    }

    /**
     * Field initializers run during construction, before onCreate, so both listeners already exist
     * when initViews attaches them.
     */
    private DragSortListView.RemoveListener removeListener = new WeatherRemoveListener(this);

    private DragSortListView.DropListener dropListener = new WeatherDragListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is handled; data is read without a null check.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("name");
            double lat = data.getDoubleExtra("lat", 0);
            double lng = data.getDoubleExtra("lng", 0);

            boolean contains = false;
            for (Location location : places) {
                // Duplicates are detected by exact coordinate equality, the same test that
                // updateControllers uses.
                if (location.getLatitude() == lat && location.getLongitude() == lng) {
                    contains = true;
                    break;
                }
            }
            // A zero latitude or longitude, which is also the default when an extra is missing, is
            // not saved.
            if (lat != 0 && lng != 0 && !contains) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("latitude", lat);
                values.put("longitude", lng);
                // With three places this stores 4, and the next pause rewrites it to 3 once the
                // reloaded presenter sits at position 3.
                values.put("sort_order", places != null ? places.size() + 1 : 0);

                getContentResolver().insert(VzrContentProvider.weatherPlacesUri, values);
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        String[] columns = new String[]{"_id",
                "name", "latitude",
                "longitude", "sort_order"};
        // Ascending sort_order makes the initial list order match the stored order.
        return new CursorLoader(this, VzrContentProvider.weatherPlacesUri, columns,
                null,
                null,
                "sort_order ASC");
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        places.clear();

        // The cursor is rewound first, so that a cursor delivered again is read from the first
        // row.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String name = cursor.getString(cursor.getColumnIndex("name"));
            int order = cursor.getInt(cursor.getColumnIndex("sort_order"));
            double lat = cursor.getDouble(cursor.getColumnIndex("latitude"));
            double lng = cursor.getDouble(cursor.getColumnIndex("longitude"));

            Location location = new Location("Map");
            location.setLatitude(lat);
            location.setLongitude(lng);
            Bundle bundle = new Bundle();
            bundle.putInt("VZR_PLACE_ID", id);
            bundle.putString("VZR_PLACE_NAME", name);
            bundle.putInt("VZR_PLACE_ORDER", order);
            // The extras carry the row data, and updateControllers copies them onto a matching
            // existing presenter's location.
            location.setExtras(bundle);

            places.add(location);
        }

        updateControllers();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    public void onLocationReceived(Location loc) {
        // A null location is ignored, and the helper stays connected until a real fix arrives.
        if (loc != null) {
            currentWeatherController = new WeatherPresenter(loc);
            currentWeatherController.setWeatherLoader(apiClient);
            currentWeatherController.setAddressResolver(addressResolver);
            currentWeatherController.load();

            // If no header item exists, the presenter still loads but nothing shows it.
            if (currentWeatherItem != null) {
                currentWeatherItem.setWeatherController(currentWeatherController);
            }

            // Disconnecting after the first fix means only one location is used per resume.
            locationPermissionHandler.disconnect();
        }
    }
}

/*
 * Lets the user pick a place, shown as a single marker zoomed to level 13, and save it.
 * requestAutocomplete and fetchPlaceDetails send the search requests, and their answers go to
 * AutoCompleteResponseListener and PlaceDetailResponseListener; selectPlace holds the chosen
 * result. saveSelectedPlace compares the choice with the places and savedPlaces lists filled by
 * PlannerActivity's loaders. The first usable location fix after each resume centres the camera.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.ContentValues;
import android.location.Location;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.models.utility.planner.Place;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.travel.view.PlacesAutoCompleteTextView;
import ru.ingos.travel.R;

public class SearchPlaceActivity extends PlannerActivity implements LocationCallback {

    @InjectView(R.id.activity_planner_search_place_field) PlacesAutoCompleteTextView searchField;
    @InjectView(R.id.activity_planner_search_place_save_button) private ImageView saveButton;
    private GoogleMap map;
    private Place selectedPlace;
    List<String> placeNames = new ArrayList<String>();
    Map<String, String> suggestionIds = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.send(MapBuilder.createAppView()
                .set("&cd", getString(R.string.ga_screen_route) + " - " + (getString(R.string.ga_screen_ciry_search)))
                .build());
        // The helper must exist before onResume and onPause use it.
        initLocationHelper();
        setUpViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        requestLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        locationPermissionHandler.disconnect();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_planner_search_place;
    }

    private void initLocationHelper() {
        locationPermissionHandler = new LocationHelper(this);
        locationPermissionHandler.setListener(this);
    }

    private void setUpViews() {
        android.support.v4.app.Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.activity_planner_search_place_map);
        map = ((SupportMapFragment)mapFragment).getMap();
        map.a(true);
        map.b(true);
        UiSettings settings = map.getUiSettings();
        settings.c(false);
        if (selectedPlace != null) {
            LatLng latLng = new LatLng(selectedPlace.lat, selectedPlace.lng);
            String name = selectedPlace.name;
            String note = "";
            map.addMarker(new MarkerOptions().title(name).snippet(note).position(latLng));
            map.a(CameraUpdateFactory.newLatLngZoom(latLng, 13));
        }
        map.setOnMapLongClickListener(new MapLongPressListener(this));
        searchField.addTextChangedListener(new SearchTextWatcher(this));
        searchField.setOnItemClickListener(new SuggestionClickListener(this));
        saveButton.setOnClickListener(new SearchCloseClickListener(this));
    }

    void requestAutocomplete(String query) {
        // Null or empty queries send no request; errors have no listener.
        if (query == null || query.isEmpty()) return;
        AutoCompleteResponseListener autoCompleteResponseListener = new AutoCompleteResponseListener(this);
        apiClient.requestGoogleAutocomplete(query,
                autoCompleteResponseListener,
                null);
    }

    /* Geocoders stuff */
    final void fetchPlaceDetails(String id) {
        PlaceDetailResponseListener placeDetailResponseListener = new PlaceDetailResponseListener(this);
        apiClient.requestGooglePlaceDetails(id,
                placeDetailResponseListener,
                null);
    }

    /**
     * Replaces any earlier selection, and clearing the map first leaves only this one marker.
     */
    void selectPlace(String name, LatLng position) {
        selectedPlace = new Place();
        selectedPlace.name = name;
        selectedPlace.lat = position.latitude;
        selectedPlace.lng = position.longitude;
        map.clear();
        String name1 = selectedPlace.name;
        String note = "";
        map.addMarker(new MarkerOptions().title(name1).snippet(note).position(position));
        map.a(CameraUpdateFactory.newLatLngZoom(position, 13));
    }

    /**
     * Does nothing when no place is selected. Places are matched by exact coordinates. If the
     * place is already chosen, it is added to the weather list only when missing there, with
     * sort_order one past the current count (3 saved places give 4), and no dialog is shown.
     * Otherwise a confirmation dialog is shown, and InsertPlaceDialogListener receives the
     * prepared values.
     */
    final void saveSelectedPlace() {
        if (selectedPlace != null) {
            boolean found = false;
            for (Place place : places) {
                if (place.lat == selectedPlace.lat && place.lng == selectedPlace.lng) {
                    found = true;
                    break;
                }
            }
            boolean inSaved = false;
            for (Place place : savedPlaces) {
                if (place.lat == selectedPlace.lat && place.lng == selectedPlace.lng) {
                    inSaved = true;
                    break;
                }
            }
            ContentValues values = new ContentValues();
            values.put("name", selectedPlace.name);
            values.put("latitude", selectedPlace.lat);
            values.put("longitude", selectedPlace.lng);
            if (found) {
                if (!inSaved) {
                    values.put("sort_order", savedPlaces.size() + 1);
                    getContentResolver().insert(VzrContentProvider.weatherPlacesUri, values);
                }
            } else {
                String dialogTitle = getString(R.string.activity_planner_search_place_dialog_title);
                showAlertDialog(getString(R.string.activity_planner_search_place_save_dialog_text), dialogTitle, new InsertPlaceDialogListener(this, values), true);
            }
        }
    }

    /* Location providers */
    @Override
    public void onLocationReceived(Location location) {
        // A null fix or a missing map is ignored and the helper stays connected; the first usable
        // fix moves the camera and releases the helper.
        if (location != null && map != null) {
            LatLng currentPosition = new LatLng(location.getLatitude(), location.getLongitude());
            map.a(CameraUpdateFactory.newLatLngZoom(currentPosition, 13));
            locationPermissionHandler.disconnect();
        }
    }
}

/*
 * Shows the user's chosen places as a reorderable list and, on a second tab, as map markers joined
 * by a route line. PlannerActivity's loader fills places, and each reload calls refreshPlaces,
 * which updates the list, the empty view, the edit button and a route share link whose short form
 * arrives later through ShortUrlListener. Route drawing first looks in PlannerPrefs for a polyline
 * stored under the current coordinates string, and asks the directions service only when that
 * misses; DirectionsResponseListener or RouteErrorListener handles the reply. A location fix
 * requested on each resume becomes a second share link, and the location helper is released on
 * pause or as soon as a fix arrives.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.PopupMenu;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.models.google.directions.Route;
import ru.vellevan.vzr.models.utility.planner.Place;
import ru.vellevan.vzr.store.LocationCallback;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.store.PlannerPrefs;
import ru.vellevan.vzr.util.PolylineDecoder;
import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.travel.view.ChosenPlacesListView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class ChosenPlacesActivity extends PlannerActivity implements LocationCallback {

    @InjectView(R.id.activity_planner_chosen_places_top_menu_view)
    private TopMenuView topMenuView;
    @InjectView(R.id.activity_planner_chosen_places_list_view)
    ChosenPlacesListView listView;
    @InjectView(R.id.activity_planner_chosen_places_empty_view)
    View emptyView;
    @InjectView(R.id.activity_planner_chosen_places_list_button)
    private TextView listButton;
    @InjectView(R.id.activity_planner_chosen_places_map_button)
    private TextView mapButton;
    @InjectView(R.id.activity_planner_chosen_places_right_button) ImageView rightButton;
    @InjectView(R.id.activity_planner_chosen_places_map_content_view) RelativeLayout mapContentView;
    /**
     * Null right after creation, while setUpViews, showPlacesOnMap and drawPolyline all
     * dereference it, so those run only after it has been set.
     */
    GoogleMap map;
    /**
     * Holds the coordinate key of the last fetched route (direction) and that route's encoded
     * polylines joined by ';' (points), so restoreCachedRoute can redraw without a network call.
     */
    private PlannerPrefs routeCache;
    /**
     * Both listeners are created with the activity and only handed to the list view in
     * setUpViews.
     */
    private DragSortListView.RemoveListener removeListener = new PlaceRemover(this);
    private DragSortListView.DropListener dropListener = new PlaceReorderListener(this);
    /**
     * Set to LIST by initState; onBackPressed and updateTopMenu branch on it.
     */
    ViewMode viewMode;
    /**
     * Starts false; updateEditButton forces it back to false whenever the list becomes empty.
     */
    boolean dragEnabled;
    /**
     * Full route link built by updateShareUrl; shortRouteUrl is reset to null each time this is
     * rebuilt, so shareRoute falls back to the long link until the new short one arrives.
     */
    String routeUrl;
    String shortRouteUrl;
    /**
     * Built in onLocationReceived; its short form is written by a ShortUrlListener created with
     * isRoute false.
     */
    String locationUrl;
    String shortLocationUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initState();
        final Handler handler = new Handler();
        // The first check runs 250 ms after creation. setUpViews and the map drawing
        // methods use map, so they must run only once map is set.
        handler.postDelayed(new MapReadyPoller(this, handler), 250);
    }

    @Override
    public void onBackPressed() {
        // In map mode Back acts as a click on the list tab instead of leaving the screen.
        if (viewMode == ViewMode.MAP) {
            listButton.performClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh location is asked for on every resume; onLocationReceived turns the answer into
        // the location share link.
        requestLocation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on pause to match the request made in onResume.
        locationPermissionHandler.disconnect();
    }

    /**
     * Runs in onCreate, before onResume and onPause, which both use locationPermissionHandler, and
     * before any refresh that uses routeCache.
     */
    private void initState() {
        viewMode = ViewMode.LIST;
        routeCache = new PlannerPrefs(getActivity());
        locationPermissionHandler = new LocationHelper(getActivity());
        locationPermissionHandler.setListener(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_planner_chosen_places;
    }

    /**
     * Wires every click, drag and remove listener and starts in list mode, with the map hidden and
     * the list tab highlighted.
     */
    final void setUpViews() {
        map.a(true);
        UiSettings ui = map.getUiSettings();
        ui.a(false);
        ui.c(false);
        topMenuView.setRightButtonListener(new AddPlaceClickListener(this));
        listView.setDragEnabled(dragEnabled);
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
        rightButton.setOnClickListener(new EditToggleClickListener(this));
        listButton.setOnClickListener(new ShowListClickListener(this));
        mapButton.setOnClickListener(new ShowMapClickListener(this));
        listView.setOnItemClickListener(new PlaceItemClickListener(this));
        setMapVisible(false);
        setListTabSelected(true);
        setMapTabSelected(false);
    }

    /**
     * In LIST mode the right button shows a plus icon with the new-place title; in MAP mode it
     * shows only the share icon and an empty title.
     */
    final void updateTopMenu() {
        int sectionColor = viewMode == ViewMode.LIST ? R.color.utility_section_color : R.color.planner_section_color;
        int backTitle = viewMode == ViewMode.LIST ? R.string.catalogue_view_helpful : R.string.fragment_utility_planner_title;
        int title = viewMode == ViewMode.LIST ? R.string.fragment_utility_planner_title : R.string.activity_planner_chosen_places_map_button_title;
        topMenuView.setBackButtonTitleColor(sectionColor);
        topMenuView.setBackButtonTitle(getString(backTitle));
        topMenuView.setTitle(getString(title));
        topMenuView.setRightButtonImage(viewMode == ViewMode.LIST ? R.drawable.plus : R.drawable.ic_share);
        topMenuView.setRightButtonTitle(viewMode == ViewMode.LIST ? getString(R.string.activity_planner_chosen_places_new_place_button_title) : "");
    }

    /**
     * Both the container layout and the map fragment are toggled; the fragment change is applied
     * by a transaction that commit schedules rather than runs at once.
     */
    void setMapVisible(boolean visible) {
        mapContentView.setVisibility(visible ? View.VISIBLE : View.GONE);
        android.support.v4.app.Fragment mapFragment = getSupportFragmentManager().findFragmentById(R.id.activity_planner_chosen_places_map);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (visible) {
            ft.show(mapFragment);
        } else {
            ft.hide(mapFragment);
        }
        ft.commit();
    }

    void setListTabSelected(boolean selected) {
        // A screen hit is sent only when the tab is selected.
        if (selected) {
            tracker.send(MapBuilder.createAppView()
                    .set("&cd", getString(R.string.ga_screen_route) + " - " + (getString(R.string.ga_screen_cities_list)))
                    .build());
        }
        int back;
        // Devices below API 14 get separate drawable variants for the tab border.
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            back = selected ? R.drawable.section_left_button_active_border : R.drawable.section_left_button_border;
        } else {
            back = selected ? R.drawable.section_left_button_active_border_less4_0 : R.drawable.section_left_button_border_less4_0;
        }
        int text = selected ? Color.WHITE : getResources().getColor(R.color.section_view_color);
        listButton.setBackgroundResource(back);
        listButton.setTextColor(text);
    }

    final void setMapTabSelected(boolean selected) {
        if (selected) {
            tracker.send(MapBuilder.createAppView()
                    .set("&cd", getString(R.string.ga_screen_route) + " - " + (getString(R.string.ga_screen_route_map)))
                    .build());
        }
        int back;
        if (android.os.Build.VERSION.SDK_INT >= 14) {
            back = selected ? R.drawable.section_right_button_active_border : R.drawable.section_right_button_border;
        } else {
            back = selected ? R.drawable.section_right_button_active_border_less4_0 : R.drawable.section_right_button_border_less4_0;
        }
        int text = selected ? Color.WHITE : getResources().getColor(R.color.section_view_color);
        mapButton.setBackgroundResource(back);
        mapButton.setTextColor(text);
    }

    /**
     * A route needs at least two places, so with zero or one nothing is drawn; a network fetch
     * happens only when the cache misses.
     */
    final void updateRoute() {
        if (places.size() >= 2 && !restoreCachedRoute()) fetchDirections();
    }

    /**
     * It is a hit only when the stored key equals the current places string exactly, e.g.
     * "55.7,37.6;59.9,30.3", so any add, remove or reorder misses. The stored points are split on
     * ';' into one encoded polyline per route, and all are decoded into a single list drawn as one
     * line. An empty points string also counts as a miss.
     */
    private boolean restoreCachedRoute() {
        boolean cached = false;
        String placesString = buildPlacesString();
        String direction = routeCache.getDirection();
        if (direction != null && placesString.equals(direction)) {
            String cachedPoints = routeCache.getPoints();
            if (cachedPoints != null && !cachedPoints.isEmpty()) {
                List<LatLng> points = new ArrayList<LatLng>();
                String[] encodedPoints = cachedPoints.split(";");
                for (int i = 0; i < encodedPoints.length; i++) {
                    points.addAll(PolylineDecoder.decode(encodedPoints[i]));
                }
                drawPolyline(points);
                cached = true;
            }
        }
        return cached;
    }

    /**
     * The first place becomes the origin, the last the destination, and every place between them a
     * waypoint joined with '|'. With places A, B and C: origin "A.lat,A.lng", destination
     * "C.lat,C.lng", waypoints "B.lat,B.lng"; with two places waypoints is "". updateRoute
     * guarantees at least two places.
     */
    private void fetchDirections() {
        String origin = "", destination = "";
        StringBuilder waypointsBuilder = new StringBuilder();
        for (int i = 0; i < places.size(); i++) {
            Place place = places.get(i);
            if (i == 0) {
                origin = place.lat + "," + place.lng;
            } else if (i == places.size() - 1) {
                destination = place.lat + "," + place.lng;
            } else {
                waypointsBuilder.append(waypointsBuilder.length() > 0 ? "|" : "").append(place.lat).append(",").append(place.lng);
            }
        }
        String waypoints = waypointsBuilder.toString();
        DirectionsResponseListener directionsResponseListener = new DirectionsResponseListener(this);
        RouteErrorListener routeErrorListener = new RouteErrorListener(this);
        apiClient.requestGoogleDirections(origin, destination, waypoints, directionsResponseListener, routeErrorListener);
    }

    /**
     * Joins the routes' encoded overview polylines with ';', the same format restoreCachedRoute
     * splits, and saves them together with the current places key. It returns the decoded points
     * of every route in order, for the caller to draw.
     */
    List<LatLng> storeRoutes(List<Route> routes) {
        List<LatLng> points = new ArrayList<LatLng>();
        StringBuilder encodedRoutes = new StringBuilder();
        for (Route route : routes) {
            encodedRoutes.append(encodedRoutes.length() > 0 ? ";" : "").append(route.overview_polyline.points);
            points.addAll(PolylineDecoder.decode(route.overview_polyline.points));
        }
        routeCache.setDirection(buildPlacesString());
        routeCache.setPoints(encodedRoutes.toString());
        return points;
    }

    /**
     * Raw place coordinates in list order; RouteErrorListener draws these directly when the
     * directions request fails.
     */
    final List<LatLng> getPlaceLatLngs() {
        List<LatLng> points = new ArrayList<LatLng>();
        for (Place place : places) {
            points.add(new LatLng(place.lat, place.lng));
        }
        return points;
    }

    /**
     * Cache key: "lat,lng" pairs in list order joined by ';', with numbers in Java's default
     * double-to-string form, so it must be rebuilt identically when saving and when checking.
     */
    private String buildPlacesString() {
        StringBuilder builder = new StringBuilder();
        for (Place place : places) {
            builder.append(builder.length() > 0 ? ";" : "").append(place.lat).append(",").append(place.lng);
        }
        return builder.toString();
    }

    /**
     * Nothing happens for an empty list, since there are no points to build bounds from. A single
     * place gives a zero-size bounds, so the camera centres on it at zoom 0; otherwise the bounds
     * are fitted to the container's current pixel size with 50 dp of padding.
     */
    final void showPlacesOnMap() {
        if (!places.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (Place place : places) {
                LatLng latLng = new LatLng(place.lat, place.lng);
                builder.include(latLng);
                String name = place.name;
                String note = "";
                map.addMarker(new MarkerOptions().title(name).snippet(note).position(latLng));
            }
            LatLngBounds bounds = builder.build();
            int padding = (int) UiUtils.dpToPx(50, getActivity());
            CameraUpdate cameraUpdate;
            if (places.size() == 1) {
                LatLng center = bounds.getCenter();
                cameraUpdate = CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder().target(center).zoom(0.0f).build());
            } else {
                cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, mapContentView.getWidth(), mapContentView.getHeight(), padding);
            }
            map.a(cameraUpdate);
        }
    }

    /**
     * Adds a new blue, 5 px, geodesic line on each call; lines drawn earlier are not removed here.
     */
    void drawPolyline(List<LatLng> points) {
        PolylineOptions options = new PolylineOptions().color(Color.BLUE).width(5.0f).geodesic(true).addAll(points);
        map.addPolyline(options);
    }

    /**
     * The popup is anchored to the right button; ShareMenuListener dispatches the chosen item.
     */
    final void showShareMenu() {
        PopupMenu popup = new PopupMenu(getActivity(), rightButton);
        popup.getMenuInflater().inflate(R.menu.chosen_places_activity_share_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new ShareMenuListener(this));
        popup.show();
    }

    /**
     * Uses the short link when it has arrived, otherwise the full one.
     */
    final void shareRoute() {
        String text = String.format(getString(R.string.activity_planner_chosen_places_share_route_text),
                shortRouteUrl != null ? shortRouteUrl : routeUrl);
        shareText(text, R.string.activity_planner_chosen_places_share_route_subject,
                R.string.activity_planner_chosen_places_share_route_chooser_title);
    }

    final void shareLocation() {
        String text = String.format(getString(R.string.activity_planner_chosen_places_share_location_text),
                shortLocationUrl != null ? shortLocationUrl : locationUrl);
        shareText(text, R.string.activity_planner_chosen_places_share_location_subject,
                R.string.activity_planner_chosen_places_share_location_chooser_title);
    }

    /**
     * Sends plain text through the system chooser, with the given string resources as subject and
     * chooser title.
     */
    private void shareText(String text, int subjectRes, int titleRes) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_TEXT, text);
        share.putExtra(Intent.EXTRA_SUBJECT, getString(subjectRes));
        startActivity(Intent.createChooser(share, getString(titleRes)));
    }

    /**
     * The route flag tells ShortUrlListener which field to fill; failures go to
     * PlannerErrorListener.
     */
    private void requestShortUrl(String url, boolean route) {
        ShortUrlListener shortUrlListener = new ShortUrlListener(this, route);
        PlannerErrorListener errorListener = new PlannerErrorListener(this);
        apiClient.requestBitlyShorten(url, shortUrlListener, errorListener);
    }

    /**
     * Called by PlannerActivity after each reload and by PlaceRemover after a removal.
     */
    @Override
    protected void refreshPlaces() {
        listView.setPlaces(places);
        emptyView.setVisibility(places.isEmpty() ? View.VISIBLE : View.GONE);
        updateEditButton();
        updateShareUrl();
    }

    /**
     * With an empty list, edit mode is switched off and the icon reset, so the list cannot stay in
     * drag mode with nothing in it; a non-empty list keeps its current mode.
     */
    private void updateEditButton() {
        boolean enable = !places.isEmpty();
        rightButton.setEnabled(enable);
        if (!enable) {
            dragEnabled = false;
            rightButton.setImageResource(R.drawable.edit);
            listView.setEditMode(dragEnabled);
        }
    }

    /**
     * Each place becomes "lat%2Clng" ("%2C" is a URL-encoded comma), and places are joined by '/'.
     * Two places give base + "55.7%2C37.6/59.9%2C30.3". Every refresh starts a new shortening
     * request; an empty list leaves the previous link in place.
     */
    private void updateShareUrl() {
        if (!places.isEmpty()) {
            StringBuilder url = new StringBuilder(getString(R.string.google_maps_share_url));
            for (int i = 0; i < places.size(); i++) {
                Place place = places.get(i);
                url.append(i > 0 ? "/" : "").append(place.lat).append("%2C").append(place.lng);
            }
            routeUrl = url.toString();
            shortRouteUrl = null;
            requestShortUrl(routeUrl, true);
        }
    }

	/* Location providers */
    @Override
    public void onLocationReceived(Location location) {
        locationPermissionHandler.disconnect();
        String url = getString(R.string.google_maps_share_url);
        locationUrl = url + (location != null ? location.getLatitude() + "%2C" + location.getLongitude() : "");
        requestShortUrl(locationUrl, false);
    }
}

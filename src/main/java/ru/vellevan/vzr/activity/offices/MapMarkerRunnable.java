/*
 * Places the office pin on the detail map and prepares a camera position over it. The office point
 * and the map object are read from the activity when run, so both must be set first.
 */
package ru.vellevan.vzr.activity.offices;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import ru.ingos.travel.R;

class MapMarkerRunnable implements Runnable {
    private final OfficeDetailActivity activity;

    MapMarkerRunnable(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Both the marker and the camera target use the same LatLng, so the pin sits at the center
        // of the view.
        LatLng position = new LatLng(activity.officePoint.lat, activity.officePoint.lng);
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_office_map_pin_sel));
        activity.googleMap.addMarker(options);
        // Zoom 16 and a 35-degree tilt are fixed values applied on every run.
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(position)
                .zoom(16.0F)
                .tilt(35.0F)
                .build();
        // Each run adds another marker, so running twice leaves two pins.
        activity.googleMap.a(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }
}

/*
 * Gets the device's last known location through a Play Services LocationClient and hands it to a
 * LocationCallback. The constructor checks that Play Services are available, and shows the
 * library's error dialog if not. It builds the client only when they are. connect does nothing
 * until setClientActive(true) has been called and a client exists. After a successful connection
 * onConnected reads the last location once and forwards it to the listener. A connection failure
 * either starts the library's resolution flow on the activity or shows an alert with the error
 * code.
 */
package ru.vellevan.vzr.store;

import android.app.Dialog;
import android.content.IntentSender;
import android.location.Location;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.location.LocationClient;

import ru.vellevan.vzr.activity.AbstractActivity;

/**
 * LocationHelper.
 */
public class LocationHelper implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener {

    /** Settings request code (for result). */
    private final static int CONNECTION_FAILURE_RESOLUTION_REQUEST = 9000;

    /** ActiveActivity. */
    private AbstractActivity activity;

    /** Client for GooglePlayService. */
    private LocationClient locationClient;

    /** Callback listener. */
    private LocationCallback listener;

    /** Флаг (признак) Активирован ли текущий клиент или нет. */
    private boolean clientActive = false;

    /**
     * @return Текущий статус клиента.
     */
    public boolean isClientActive() {
        return clientActive;
    }

    /**
     * Метод установки статуса клиента.
     *
     * @param clientActive статус клиента
     */
    public void setClientActive(boolean clientActive) {
        this.clientActive = clientActive;
    }

    /**
     * Constructor.
     *
     * @param activity AbstractActivity
     */
    public LocationHelper(AbstractActivity activity) {
        this.activity = activity;
        // When the check fails locationClient stays null, which is why connect and disconnect test
        // it.
        if (checkPlayServices()) {
            this.locationClient = new LocationClient(this.activity, this, this);
        }
    }

    /** {@inheritDoc} **/
    @Override
    public void onConnected(Bundle connectionHint) {
        // Only reached after connect, so locationClient is non-null here; the value is forwarded
        // without a null check.
        Location location = locationClient.getLastLocation();
        // The listener is optional; one set after the connection finished does not receive this
        // location.
        if (listener != null) {
            listener.onLocationReceived(location);
        }
    }
    /** {@inheritDoc} **/
    @Override
    public void onDisconnected() {}
    /** {@inheritDoc} **/
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        if (connectionResult.hasResolution()) {
            try {
                // The outcome of the resolution comes back to the activity's own result handling
                // under CONNECTION_FAILURE_RESOLUTION_REQUEST; this class does not receive it.
                connectionResult.startResolutionForResult(activity, CONNECTION_FAILURE_RESOLUTION_REQUEST);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
            }
        } else {
            // Concatenating with an empty string turns the numeric error code into text for the
            // alert.
            activity.showAlert("" + connectionResult.getErrorCode(), "Connect location client error", null);
        }
    }

    /** Set callback listener.
     *
     * @param listener Listener
     */
    public void setListener(LocationCallback listener) {
        this.listener = listener;
    }

    /** Попытка соединения LocationClient через GooglePlayService. */
    public void connect() {
        // Call order matters: setClientActive(true) must come before connect, or nothing connects.
        if (isClientActive() && locationClient != null) {
            locationClient.connect();
        }
    }

    /** Просто отключение LocationClient через GooglePlayService. */
    public void disconnect() {
        // Unlike connect, this ignores the active flag and disconnects any existing client.
        if (locationClient != null) {
            locationClient.disconnect();
        }
    }

    /**
     * Check for device Google service.
     *
     * @return <code>true</code> if GooglePlay exists
     */
    private boolean checkPlayServices() {
        boolean value;

        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

        // 0 - сервисы доступны
        if (resultCode == 0) {
            value = true;
        } else {
            // getErrorDialog can return null for a result code that has no dialog, hence the check
            // before show.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, 0);

            if (dialog != null) {
                dialog.show();
            }

            value = false;
        }

        return value;
    }

}

/*
 * Base activity for the app's screens. onCreate copies the last saved public IP into UiUtils,
 * creates an ApiClient, requests a fresh public IP, fetches the shared analytics tracker and sets
 * the layout the subclass names. UI that needs a resumed activity is deferred: a network error
 * dialog or a progress dialog requested while the activity is paused is remembered in flags and
 * replayed in onResume. Each resume reports a screen view and schedules ActivityTaskRunnable to
 * run 250 ms later. Location access flows from requestLocation through the permission check or
 * request to onLocationGranted or onLocationDenied, which drive the locationPermissionHandler a
 * subclass supplies.
 */
package ru.vellevan.vzr.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;

import java.util.List;

import roboguice.activity.RoboFragmentActivity;

import ru.vellevan.vzr.VzrApplication;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.store.LocationHelper;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public abstract class AbstractActivity extends RoboFragmentActivity {

    public String screenName = "";
    protected final String coarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
    protected final String fineLocationPermission = "android.permission.ACCESS_FINE_LOCATION";
    protected Tracker tracker;
    /**
     * Once true, handleVolleyError ignores further NoConnectionErrors on this instance until
     * something sets it back to false.
     */
    boolean networkErrorShown = false;
    /**
     * Holds a NoConnectionError that arrived while the activity was not resumed. onResume passes
     * it back through handleVolleyError.
     */
    private VolleyError pendingVolleyError = null;
    private boolean hasPendingErrorDialog = false;
    /**
     * Set when showProgress is called while paused, so onResume can open the dialog later.
     */
    private boolean hasPendingProgress = false;
    /**
     * True between onResume and onPause. Dialogs are shown only while it is true; otherwise they
     * are deferred.
     */
    private boolean resumed;
    private ProgressDialog progressDialog;
    private static final String SAVED_IP_KEY = AbstractActivity.class.getName()
            + ".SAVED_IP";
    protected LocationHelper locationPermissionHandler = null;
    /**
     * Limits the system permission prompt to one per activity instance. A later request goes
     * straight to onLocationDenied.
     */
    private boolean permissionRequested = false;
    protected ApiClient apiClient;
    /**
     * Defaults to false, so areClicksEnabled returns false until enableClicks is called.
     */
    private boolean clicksEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved value is used before the network request completes, so UiUtils always has some
        // address. It is the fixed default string if none has been saved.
        UiUtils.publicIpAddress = getSavedIp();
        apiClient = new ApiClient(this);
        // The result goes to IpAddressResponseListener, and any failure goes to NoOpErrorListener.
        requestPublicIp();

        // screenName is cleared here. Subclasses set it after super.onCreate, and
        // onResume reports a screen view only when it is non-empty.
        screenName = "";
        // This is the tracker that VzrApplication.initAnalytics created.
        tracker = ((VzrApplication) getApplication()).getTracker();
        // The layout is set before the subclass's onCreate body runs, so subclass views are
        // available once super.onCreate returns.
        setContentView(getLayoutResId());
    }

    private void requestPublicIp() {
        IpAddressResponseListener ipAddressResponseListener = new IpAddressResponseListener(
                this);
        NoOpErrorListener errorListener = new NoOpErrorListener(this);
        apiClient.requestPublicIp(ipAddressResponseListener, errorListener);
    }

    void saveIp(String ip) {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor edit = sharedPref.edit();

        edit.putString(SAVED_IP_KEY, ip);
        // commit() writes synchronously, so a following getSavedIp sees the new value.
        edit.commit();
    }

    public String getSavedIp() {
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        return sharedPref.getString(SAVED_IP_KEY, "undefined.ip.address");
    }

    @Override
    protected void onStart() {
        super.onStart();
        EasyTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stop the analytics tracking
        EasyTracker.getInstance(this).activityStop(this);
    }

    protected abstract int getLayoutResId();

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // The error takes priority. If both are pending, only the error is replayed, and
        // hasPendingProgress stays true until a later resume or a hideProgress call.
        if (hasPendingErrorDialog) {
            hasPendingErrorDialog = false;
            // resumed is already true here, so the stored error now shows the alert, unless
            // networkErrorShown was set in the meantime.
            handleVolleyError(pendingVolleyError);
        } else if (hasPendingProgress) {
            hasPendingProgress = false;
            showProgress();
        }
        com.facebook.AppEventsLogger.activateApp(this, getResources().getString(R.string.facebook_app_id));

        // Sent on every resume, so returning to a screen counts as another view.
        if (!screenName.isEmpty()) {
            tracker.send(MapBuilder.createAppView().set("&cd", screenName).build());
        }

        // The Handler is created on the main thread in onResume, so the runnable runs on the main
        // thread 250 ms later.
        new Handler().postDelayed(new ActivityTaskRunnable(this), 250);
    }

    public boolean areClicksEnabled() {
        return clicksEnabled;
    }

    public void disableClicks() {
        this.clicksEnabled = false;

    }

    public void enableClicks() {
        this.clicksEnabled = true;
    }

    public void openActivity(Class<?> cls) {
        openActivityWithBundle(cls, null);
    }

    public void openActivityWithBundle(Class<?> cls, Bundle extras) {
        Intent newActivity = new Intent(getActivity(), cls);
        if (extras != null) {
            newActivity.putExtras(extras);
        }
        startActivity(newActivity);
    }

    /**
     * The second argument is used as the request code for startActivityForResult, and it comes
     * back in onActivityResult.
     */
    public void openActivityForResult(Class<?> cls, int resultCode, Bundle extras) {
        Intent newActivity = new Intent(getActivity(), cls);
        if (extras != null) {
            newActivity.putExtras(extras);
        }
        startActivityForResult(newActivity, resultCode);
    }

    public void showAlert(String messageText, String titleText, DialogInterface.OnClickListener listener) {
        showAlertDialog(messageText, titleText, listener, false);
    }

    /**
     * showCancel is unboxed in the if, so it must not be null. setCancelable(false) means only the
     * buttons can close the dialog, and the cancel button has no listener, so it only dismisses.
     */
    public void showAlertDialog(String messageText, String titleText,
                                DialogInterface.OnClickListener listener, Boolean showCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        if (titleText != null) {
            builder.setTitle(titleText);
        }
        if (messageText != null) {
            builder.setMessage(messageText);
        }
        builder.setPositiveButton(android.R.string.ok, listener);
        if (showCancel) {
            builder.setNegativeButton(android.R.string.cancel, null);
        }
        builder.setCancelable(false);
        builder.show();
    }

    public void showSingleChoiceDialog(String titleText, List<String> itemsList,
                                       int checkedItem, DialogInterface.OnClickListener listener) {
        showSingleChoiceDialogWithButton(titleText, itemsList, checkedItem,
                listener, null);
    }

    /**
     * positiveButtonListener may be null; the ready button then just closes the dialog. Items use
     * the singlechoice_dialog_item layout.
     */
    public void showSingleChoiceDialogWithButton(String titleText,
                                                 List<String> itemsList, int checkedItem,
                                                 DialogInterface.OnClickListener listener,
                                                 DialogInterface.OnClickListener positiveButtonListener) {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.singlechoice_dialog_item, itemsList);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(titleText);
        builder.setSingleChoiceItems(adapter, checkedItem, listener);
        builder.setPositiveButton(R.string.ready, positiveButtonListener);
        builder.show();
    }

    /**
     * Returns the top edge of the decor view's visible display frame, which is the space the
     * status bar takes.
     */
    public int getStatusBarHeight() {
        Rect rect = new Rect();
        Window window = getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Returns true only for a NoConnectionError while no alert has been shown yet, both when the
     * alert appears now and when it is deferred. For example, if the activity is paused, the error
     * is stored and true is returned. Any other error type returns false and shows nothing, so the
     * caller can handle it.
     */
    public boolean handleVolleyError(VolleyError error) {
        boolean result = false;
        if (error != null && error instanceof com.android.volley.NoConnectionError && !networkErrorShown) {
            if (resumed) {
                networkErrorShown = true;
                String message = getString(R.string.volley_toast_notification_other_internet_disconnected);
                showAlert(message, null, new DismissClickListener(this));
            } else {
                hasPendingErrorDialog = true;
                pendingVolleyError = error;
            }
            result = true;
        }
        return result;
    }

    @Override
    protected void onPause() {
        // resumed is cleared before super.onPause, so dialogs requested during the pause are
        // deferred.
        resumed = false;
        super.onPause();
    }

    protected void showProgress() {
        if (!resumed) {
            hasPendingProgress = true;
        } else {
            hasPendingProgress = false;
            // The null and isShowing check stops a second progress dialog from stacking on top of
            // the first.
            if (progressDialog == null || !progressDialog.isShowing()) {
                // The dialog is indeterminate and not cancelable, so only hideProgress closes it.
                progressDialog = ProgressDialog.show(this, "",
                        getString(R.string.result_processing), true, false);
            }
        }
    }

    public void hideProgress() {
        // The pending flag is cleared so that progress requested while paused does not appear on
        // resume after the work has already finished.
        hasPendingProgress = false;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public AbstractActivity getActivity() {
        return this;
    }

    public void requestLocation() {
        if (hasLocationPermission()) {
            onLocationGranted();
        } else {
            requestLocationPermission();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    public boolean hasLocationPermission() {
        // Below API 23, permissions are granted at install time, so the result is always true
        // there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(Build.VERSION_CODES.M)
    public void requestLocationPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onLocationGranted();
        } else if (permissionRequested) {
            // the permission was already requested once; treat it as denied
            onLocationDenied();
        } else {
            permissionRequested = true;
            // On this path requestPermissions is not called here; the dialog's
            // LocationPermissionClickListener takes over.
            if (shouldShowRequestPermissionRationale(fineLocationPermission)) {
                showPermissionRationale();
            } else {
                // Request code 1 matches the check in onRequestPermissionsResult.
                requestPermissions(new String[]{fineLocationPermission}, 1);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setPositiveButton(R.string.permission_rationale_ok,
                new LocationPermissionClickListener(this));
        builder.setMessage(R.string.permission_rationale_location);
        builder.create().show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (1 == requestCode) {
            // The grant is accepted from either a fresh permission check or the first result. An
            // empty grantResults array counts as denied.
            if (hasLocationPermission()
                    || (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                onLocationGranted();
            } else {
                onLocationDenied();
            }
        } else {
            // Other request codes go to the superclass unchanged.
            super.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    private void onLocationGranted() {
        // Does nothing if the subclass has not set a handler.
        if (locationPermissionHandler != null) {
            locationPermissionHandler.setClientActive(true);
            locationPermissionHandler.connect();
        }
    }

    private void onLocationDenied() {
        if (locationPermissionHandler != null) {
            locationPermissionHandler.setClientActive(false);
        }
        // The toast is shown even when no handler is set.
        Toast.makeText(
                this,
                "Location-related functions are disabled",
                Toast.LENGTH_SHORT).show();
    }
}

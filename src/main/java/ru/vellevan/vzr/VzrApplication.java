/*
 * Sets up process-wide services and holds state shared across activities. onCreate configures
 * crash reporting, install tracking and analytics, and decides whether the new-version guide
 * should appear. It then builds a Volley request queue and an image loader backed by a bitmap LRU
 * cache, and initializes the API client caches. It loads the SQLCipher native libraries and only
 * after that starts AppStartupTask on a new thread. Activities reach the shared objects through
 * the getters. The rate-app flags are kept in default shared preferences and persist across
 * launches, while sessionRateDialogShown lives only in memory.
 */
package ru.vellevan.vzr;

import android.app.Application;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.appsflyer.AppsFlyerLib;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.analytics.tracking.android.GoogleAnalytics;
import com.google.analytics.tracking.android.Tracker;

import io.fabric.sdk.android.Fabric;

import net.sqlcipher.database.SQLiteDatabase;

import ru.vellevan.vzr.models.response.policy.trip.calculation.TripCountriesResponse;
import ru.vellevan.vzr.net.ApiClient;
import ru.vellevan.vzr.net.Resource;
import ru.vellevan.vzr.util.BitmapLruCache;
import ru.ingos.travel.R;

public class VzrApplication extends Application {

    /**
     * The key is prefixed with the class name, so it cannot collide with the plain rate-app keys
     * in the same default preferences.
     */
    private final static String VERSION_CODE_PREF_KEY = VzrApplication.class.getName() + ".versioncodeapp";
    /**
     * Static, so one value exists per process. checkVersionForSplash sets it, and
     * HomeActivity.onResume clears it after opening the guide.
     */
    public static boolean showSplash = false;
    private Tracker tracker;
    public RequestQueue requestQueue;
    private BitmapLruCache bitmapCache;
    public ImageLoader imageLoader;
    /**
     * Created when the field is initialized, so getTripCountriesHolder never returns null.
     */
    private Resource<TripCountriesResponse> tripCountriesHolder = new Resource<TripCountriesResponse>();
    /**
     * Held in memory only, so it resets to false in each new process, unlike the rate-app flags
     * kept in preferences.
     */
    private boolean sessionRateDialogShown = false;
    private GoogleAnalytics gaTracker;

    public boolean isSessionRateDialogShown() {
        return sessionRateDialogShown;
    }

    public void setSessionRateDialogShown(boolean sessionRateDialogShown) {
        this.sessionRateDialogShown = sessionRateDialogShown;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        final CrashlyticsCore core = new CrashlyticsCore.Builder()
                .disabled(false).build();

        Fabric.with(this, new Crashlytics.Builder().core(core).build());
        AppsFlyerLib.setAppsFlyerKey("YOUR_APPSFLYER_DEV_KEY");
        AppsFlyerLib.sendTracking(getApplicationContext());
        initAnalytics();
        checkVersionForSplash();
        new Volley();
        requestQueue = Volley.newRequestQueue(this);
        bitmapCache = new BitmapLruCache();
        // The image loader is built on requestQueue and bitmapCache, so both must be assigned
        // before this line.
        imageLoader = new ImageLoader(requestQueue, bitmapCache);
        new ApiClient(this).initCaches();
        // The native libraries are loaded before the background task starts, so that task never
        // runs ahead of loadLibs.
        SQLiteDatabase.loadLibs(this);
        new Thread(new AppStartupTask(this)).start();
    }

    private void checkVersionForSplash() {
        try {
            // The saved value is the current version code, not the threshold. For example, a
            // threshold of 5 with nothing saved gives 5 > 0, so the splash shows and a current
            // code such as 7 is stored. On the next launch 5 > 7 is false, so the splash does not
            // show again.
            int currentVersionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
            int versionToShowSplash = Integer.valueOf(getString(R.string.version_to_show_splash));
            if (versionToShowSplash > getSavedVersionCode()) {
                showSplash = true;
                saveVersionCode(currentVersionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            showSplash = false;
        }

    }

    private void saveVersionCode(int newVersionCode) {
        // commit() writes synchronously, so the value is on disk before onCreate continues.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt(VERSION_CODE_PREF_KEY, newVersionCode).commit();
    }

    private int getSavedVersionCode() {
        // Defaults to 0 when nothing has been saved, so on a first run any positive threshold
        // shows the splash.
        return PreferenceManager.getDefaultSharedPreferences(this).getInt(VERSION_CODE_PREF_KEY, 0);
    }

    public void markRateAppDialogToShow() {
        // This flag and the ignore flag are independent. HomeActivity.showRateAppDialog needs this
        // one true and the ignore flag false.
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("SHOW_RATE_APP_DIALOG", true).commit();
    }

    public boolean shouldShowRateAppDialog() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SHOW_RATE_APP_DIALOG", false);
    }

    public void ignoreRateAppDialog() {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean("IGNORE_RATE_APP_DIALOG", true).commit();
    }

    public boolean isRateAppDialogIgnored() {
        return PreferenceManager.getDefaultSharedPreferences(this).getBoolean("IGNORE_RATE_APP_DIALOG", false);
    }

    private void initAnalytics() {
        gaTracker = GoogleAnalytics.getInstance(this);
        tracker = gaTracker.getTracker(getString(R.string.ga_trackingId));
        // Dry run is turned off, so the tracker actually sends hits rather than only logging them.
        gaTracker.setDryRun(false);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public BitmapLruCache getBitmapCache() {
        return bitmapCache;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public Resource<TripCountriesResponse> getTripCountriesHolder() {
        return tripCountriesHolder;
    }

}

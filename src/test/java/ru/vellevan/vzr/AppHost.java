package ru.vellevan.vzr;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.roomorama.caldroid.CaldroidFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import hirondelle.date4j.DateTime;

import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.activity.SplashActivity;
import stubserver.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the host's part for the app under Robolectric: the stand-in server, the device location,
 * the user's permission answer, handing over started activities and running the main looper
 * while the app's background work and web calls finish.
 */
public final class AppHost {

    private AppHost() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Starts the stand-in server, grants the location permission and sets the device location. */
    public static void startDevice(double latitude, double longitude) {
        StubServer.start();
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        setLocation(latitude, longitude);
    }

    public static void setLocation(double latitude, double longitude) {
        LocationManager manager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper for a while, so that web answers in flight arrive. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Waits for the app's startup thread: database prepared and packing presets imported. */
    public static void waitForStartup() {
        waitFor(() -> !app().getSharedPreferences("bundle_unit_shared_preferences", Context.MODE_PRIVATE)
                .getBoolean("key_flag", true));
    }

    /** Starts the launcher and lets the splash hand over after 4 s: the intent it opens home with. */
    public static Intent passSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitForStartup();
        advance(4000);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The home screen that the splash hands over to, started by the host. */
    public static HomeActivity startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, passSplash()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    /** Lets the clock run by the given time on the main looper. */
    public static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The activity that the given one started last, started by the host; null if none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
            shadowOf(Looper.getMainLooper()).idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * In the open calendar, turns the months with its arrows until the day so many days from today
     * is shown, taps it and closes the calendar.
     */
    public static void pickDay(CaldroidFragment calendar, int daysFromToday) {
        DateTime day = DateTime.today(TimeZone.getDefault()).plusDays(daysFromToday);
        for (int month = 0; month < 14; month++) {
            // The day grid: the calendar's root (under the fragment's wrapper) holds it below the arrows.
            GridView grid = (GridView) ((ViewGroup) ((ViewGroup) calendar.getView()).getChildAt(0)).getChildAt(1);
            for (int i = 0; i < grid.getCount(); i++) {
                if (day.equals(grid.getAdapter().getItem(i))) {
                    grid.performItemClick(null, i, i);
                    calendar.dismiss();
                    return;
                }
            }
            boolean earlier = ((DateTime) grid.getAdapter().getItem(0)).gt(day);
            (earlier ? calendar.getLeftArrowButton() : calendar.getRightArrowButton()).performClick();
        }
        throw new AssertionError("no such day in the calendar");
    }

    /** The texts of the shown text views under the given view, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<String>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

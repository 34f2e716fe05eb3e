package ru.vellevan.vzr;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Starts the app as a device would: the stand-in server, a device location in Moscow, the
 * application and its launcher activity; lets the splash hand over and prints what the reached
 * screen shows. Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        AppHost.startDevice(55.7558, 37.6173);
        Activity screen = AppHost.startHome();
        AppHost.settle(3000);
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        for (String text : AppHost.texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}

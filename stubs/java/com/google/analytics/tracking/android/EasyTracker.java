// Stand-in for Google Analytics v3's EasyTracker: getInstance(Context), a(Activity) = activityStart,
// b(Activity) = activityStop (AbstractActivity onStart/onStop). Tracks nothing.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

    private static EasyTracker instance;

    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}

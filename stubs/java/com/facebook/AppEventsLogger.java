// Stand-in for the Facebook SDK's AppEventsLogger: static activateApp(Context, String appId)
// (AbstractActivity). Sends nothing.
package com.facebook;

import android.content.Context;

public class AppEventsLogger {

    public static void activateApp(Context context, String applicationId) {
    }
}

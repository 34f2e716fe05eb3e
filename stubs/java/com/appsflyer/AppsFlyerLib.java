// Stand-in for AppsFlyer's old static AppsFlyerLib (VzrApplication.onCreate): setAppsFlyerKey(String)
// sets the dev key, sendTracking(Context) sends the launch tracking. Sends nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static void setAppsFlyerKey(String devKey) {
    }

    public static void sendTracking(Context context) {
    }
}

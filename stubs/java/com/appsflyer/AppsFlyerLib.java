// Stand-in for AppsFlyer's old static AppsFlyerLib (VzrApplication.onCreate): b(String) = set the dev
// key, a(Context) = send the launch tracking. Sends nothing.
package com.appsflyer;

import android.content.Context;

public class AppsFlyerLib {

    public static void b(String devKey) {
    }

    public static void a(Context context) {
    }
}

// Stand-in for Play services' GooglePlayServicesUtil (LocationHelper.checkPlayServices):
// isGooglePlayServicesAvailable answers the static field availability (0 = SUCCESS by default);
// getErrorDialog has no dialog to offer and returns null.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    public static int availability = 0;

    public static int isGooglePlayServicesAvailable(Context context) {
        return availability;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}

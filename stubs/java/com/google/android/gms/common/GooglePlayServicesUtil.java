// Stand-in for Play services' GooglePlayServicesUtil (LocationHelper.checkPlayServices):
// isGooglePlayServicesAvailable always answers 0 (SUCCESS);
// getErrorDialog has no dialog to offer and returns null.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
        return null;
    }
}

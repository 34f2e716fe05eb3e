// Stand-in for Play services' ConnectionResult (scrambled name com.google.android.gms.common.a_2):
// a() = hasResolution (never: no resolution intent), a(Activity,int) = startResolutionForResult
// (nothing to start), b() = getErrorCode.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public class a_2 {

    private final int errorCode;

    public a_2(int errorCode) {
        this.errorCode = errorCode;
    }

    public boolean a() {
        return false;
    }

    public void a(Activity activity, int requestCode) throws IntentSender.SendIntentException {
    }

    public int b() {
        return errorCode;
    }
}

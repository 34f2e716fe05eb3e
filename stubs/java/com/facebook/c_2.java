// Stand-in for the Facebook SDK's AppEventsLogger (scrambled name com.facebook.c_2): static
// a(Context, String) = activateApp(context, appId) (AbstractActivity). Sends nothing.
package com.facebook;

import android.content.Context;

public class c_2 {

    public static void a(Context context, String applicationId) {
    }
}

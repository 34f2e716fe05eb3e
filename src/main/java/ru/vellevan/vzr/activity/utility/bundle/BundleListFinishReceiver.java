/*
 * Closes the bundle list screen whenever it receives a broadcast. The activity registers it for
 * HomeActivity.tripPolicySectionAction.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BundleListFinishReceiver extends BroadcastReceiver {
    final BundleListActivity activity;

    BundleListFinishReceiver(BundleListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

package ru.vellevan.vzr.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class HomeReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeReceiver(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every broadcast closes an open group and opens the policy group. The intent's action and
        // extras are not read.
        activity.catalogueView.closeExpandedGroup();
    }
}

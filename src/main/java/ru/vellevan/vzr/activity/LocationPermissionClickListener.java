/*
 * Dialog button handler that requests fine location permission for the activity with request code
 * 1, which the activity's permission result callback then receives.
 */
package ru.vellevan.vzr.activity;

import android.Manifest;
import android.content.DialogInterface;

class LocationPermissionClickListener implements DialogInterface.OnClickListener {
    final AbstractActivity activity;

    LocationPermissionClickListener(AbstractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION};

        activity.requestPermissions(permissions, 1);
    }
}

/*
 * Dialog button handler that opens the system location source settings screen. It is the positive
 * action of the alert that OfficeCitiesLocationClickListener shows when location is off.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.DialogInterface;
import android.content.Intent;

class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    final OfficeCitiesLocationClickListener parent;

    LocationSettingsClickListener(OfficeCitiesLocationClickListener officeCitiesLocationClickListener) {
        this.parent = officeCitiesLocationClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.startActivity(new Intent("android.settings.LOCATION_SOURCE_SETTINGS"));
    }
}

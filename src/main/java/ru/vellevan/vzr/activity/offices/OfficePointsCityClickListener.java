/*
 * Opens OfficeCitiesActivity with request code 1, passing the current city's key, name and subway
 * flag as extras. OfficePointsActivity.onActivityResult reads the same keys back from the result.
 */
package ru.vellevan.vzr.activity.offices;

import android.os.Bundle;
import android.view.View;

class OfficePointsCityClickListener implements View.OnClickListener {
    final OfficePointsActivity activity;

    OfficePointsCityClickListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Continues only while areClicksEnabled() is true. disableClicks() is
        // called before the picker opens.
        if (!activity.areClicksEnabled()) {
            return;
        }
        activity.disableClicks();
        Bundle extras = new Bundle();
        extras.putString("OFFICE_CITY_ISN", activity.cityIsn);
        extras.putString("OFFICE_CITY_NAME", activity.cityName);
        extras.putBoolean("OFFICE_CITY_SUBWAY", activity.hasSubway);

        activity.openActivityForResult(OfficeCitiesActivity.class, 1, extras);
    }
}

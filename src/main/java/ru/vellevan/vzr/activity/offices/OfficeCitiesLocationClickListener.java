/*
 * Click handler for the nearest-city control on OfficeCitiesActivity. When location services are
 * off, it shows an alert; that alert's button is a LocationSettingsClickListener holding this
 * listener and opens the system settings. When location is on, it asks the activity to select the
 * nearest city, but only after a current location has arrived; until then a tap does nothing.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.Context;
import android.view.View;

import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

class OfficeCitiesLocationClickListener implements View.OnClickListener {
    final OfficeCitiesActivity activity;

    OfficeCitiesLocationClickListener(OfficeCitiesActivity officeCitiesActivity) {
        this.activity = officeCitiesActivity;
    }

    @Override
    public void onClick(View view) {
        if (!UiUtils.isLocationEnabled((Context) activity.getActivity())) {
            String disabledMessage = activity.getString(R.string.fragment_home_offices_need_location_access_text);
            activity.showAlertDialog(disabledMessage, null, new LocationSettingsClickListener(this), Boolean.valueOf(true));
        } else {
            if (activity.currentLocation != null) {
                activity.selectNearestCity();
            }
        }
    }
}

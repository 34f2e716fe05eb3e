/*
 * Handles the regions reply. On success it passes the regions to RegionSyncTask; otherwise it
 * shows the server's error message and hides progress.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.office.OfficeRegionsResponse;
import ru.vellevan.vzr.sync.RegionSyncTask;

class RegionsResponseListener implements Response.Listener<OfficeRegionsResponse> {
    private final OfficePointsActivity activity;

    RegionsResponseListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(OfficeRegionsResponse response) {
        // Only errorCode is checked, so a null regions list still goes to the sync task.
        if (response != null && response.errorCode == 0) {
            new RegionSyncTask(activity, response.regions, activity).execute();
        } else {
            // A null reply shows the alert with a null message.
            activity.showAlert(response != null ? response.errorMessage : null, null, null);
            activity.hideProgress();
            Log.d(OfficePointsActivity.TAG, "Failed to get any response");
        }
    }
}

/*
 * Handles the full office list reply and hands the offices, with the current city identifier, to
 * the activity's office task.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.office.FullOfficeListResponse;

class OfficeListResponseListener implements Response.Listener<FullOfficeListResponse> {
    private final OfficePointsActivity activity;

    OfficeListResponseListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(FullOfficeListResponse response) {
        // Both flags are cleared even when the body carries an error code, so loadFailed ends
        // false here. Only OfficesErrorListener sets it true.
        activity.loading = false;
        activity.loadFailed = false;
        if (response != null && response.errorCode == 0 && response.officeList != null) {
            // cityIsn is read at reply time, so a city changed during the request uses the new
            // value.
            activity.startOfficeTask(response.officeList, activity.cityIsn);
        } else {
            Log.d(OfficePointsActivity.TAG, "Failed to get any response");
        }
    }
}

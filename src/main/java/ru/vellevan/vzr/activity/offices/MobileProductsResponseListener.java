/*
 * Handles the mobile products reply on the office points screen. On a successful reply it stores
 * the matching product identifier and resumes the pending task. It then starts ProductSyncTask
 * with the full product list.
 */
package ru.vellevan.vzr.activity.offices;

import android.util.Log;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.office.MobileProduct;
import ru.vellevan.vzr.models.response.office.ProdListResponse;
import ru.vellevan.vzr.sync.ProductSyncTask;

class MobileProductsResponseListener implements Response.Listener<ProdListResponse> {
    private final OfficePointsActivity activity;

    MobileProductsResponseListener(OfficePointsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ProdListResponse response) {
        // If several products match, the last one wins. If none match, productIsn stays null but
        // startPendingTask still runs.
        if (response != null && response.errorCode == 0 && response.mobileProducts != null) {
            // Reset first, so a value from an earlier reply does not survive a list with no match.
            activity.productIsn = null;
            for (MobileProduct product : response.mobileProducts) {
                if (product.isVzr()) {
                    activity.productIsn = product.isn;
                }
            }
            // The pending task starts before the sync task, so it sees productIsn but not the
            // synced products.
            activity.startPendingTask();
            new ProductSyncTask(activity, response.mobileProducts, activity).execute();
        } else {
            // A null body, a nonzero errorCode or a missing list only logs, and productIsn is left
            // unchanged.
            Log.d(OfficePointsActivity.TAG, "Failed to get any response");
        }
    }
}

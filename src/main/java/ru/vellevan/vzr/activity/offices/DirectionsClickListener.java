/*
 * Offers to open the office location in an external map app. It builds a geo URI from the office
 * point and checks that some installed activity can handle it. Only then does it ask for
 * confirmation, passing the intent to DirectionsDialogClickListener.
 */
package ru.vellevan.vzr.activity.offices;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import java.util.List;

class DirectionsClickListener implements View.OnClickListener {
    final OfficeDetailActivity activity;

    DirectionsClickListener(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // For lat 55.75, lng 37.62 and address "Main St 1" this gives "geo:0,0?q=55.75,37.62(Main
        // St 1)": the query places the pin, and the label sits in parentheses.
        String uri = "geo:0,0?q=" + activity.officePoint.lat + "," + activity.officePoint.lng + "(" + activity.officePoint.address + ")";
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri));
        List<ResolveInfo> activities = activity.getPackageManager().queryIntentActivities(intent, 0);
        boolean isIntentSafe = activities.size() > 0;
        // With no matching app, the tap does nothing and shows no dialog.
        if (isIntentSafe) {
            activity.showAlertDialog(activity.openMapAppDialogText, null, new DirectionsDialogClickListener(this, intent), true);
        }
    }
}

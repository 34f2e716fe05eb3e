/*
 * Sends the share popup's choice to shareRoute or shareLocation; any item counts as handled, and
 * unknown ids do nothing.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import ru.ingos.travel.R;

class ShareMenuListener implements PopupMenu.OnMenuItemClickListener {

    final ChosenPlacesActivity activity;

    ShareMenuListener(ChosenPlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.chosen_places_activity_share_menu_route_button:
                activity.shareRoute();
                break;
            case R.id.chosen_places_activity_share_menu_location_button:
                activity.shareLocation();
                break;
        }
        return true;
    }
}

/*
 * Click handler for the weather list's edit button that flips the activity's edit-mode flag, then
 * mirrors the new state into the button's icon and into the list view's edit state.
 */
package ru.vellevan.vzr.activity.utility.weather;

import android.view.View;

import ru.ingos.travel.R;

class EditModeClickListener implements View.OnClickListener {

    final WeatherListActivity activity;

    EditModeClickListener(WeatherListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.editMode = !activity.editMode;
        int buttonImageId = activity.editMode ? R.drawable.edit_active : R.drawable.edit;
        activity.editButton.setImageResource(buttonImageId);
        activity.listView.setEditMode(activity.editMode);
    }
}

/*
 * Toggles drag-to-reorder editing in ChosenPlacesActivity and keeps three things in step: the
 * dragEnabled flag, the right button's active or normal edit icon, and the list view's edit mode.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

import ru.ingos.travel.R;

class EditToggleClickListener implements View.OnClickListener
{
	final ChosenPlacesActivity activity;

	EditToggleClickListener(ChosenPlacesActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dragEnabled = !activity.dragEnabled;

		int imageResource = activity.dragEnabled ? R.drawable.edit_active : R.drawable.edit;
		activity.rightButton.setImageResource(imageResource);

		activity.listView.setEditMode(activity.dragEnabled);
	}
}

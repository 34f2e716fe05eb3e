package ru.vellevan.vzr.activity.utility.planner;

import android.text.Editable;
import android.view.View;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

/**
 * Shows the save button only while the note differs from the one the screen was opened with.
 */
class NoteTextWatcher extends SimpleTextWatcher
{
	final PlaceNoteActivity activity;

	NoteTextWatcher(PlaceNoteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable editable)
	{
		boolean changed = !editable.toString().equals(activity.placeNote);
		activity.saveButton.setVisibility(changed ? View.VISIBLE : View.GONE);
	}
}

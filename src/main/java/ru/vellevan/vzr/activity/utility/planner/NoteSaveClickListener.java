/*
 * Reads the note field's current text, passes it to saveNote, then finishes PlaceNoteActivity.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.view.View;

class NoteSaveClickListener implements View.OnClickListener
{
	final PlaceNoteActivity activity;

	NoteSaveClickListener(PlaceNoteActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String text = activity.noteEdit.getText().toString();
		activity.saveNote(text);

		activity.finish();
	}
}

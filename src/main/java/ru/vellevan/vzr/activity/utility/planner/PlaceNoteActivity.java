/*
 * Shows one chosen place's name and lets the user edit its note. The place id, name and current
 * note arrive as the PLACE_ID, PLACE_NAME and PLACE_NOTE intent extras. NoteTextWatcher and
 * NoteSaveClickListener both hold this activity, and saveNote writes the note back through the
 * content provider.
 */
package ru.vellevan.vzr.activity.utility.planner;

import android.content.ContentUris;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.google.analytics.tracking.android.MapBuilder;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.ingos.travel.R;

public class PlaceNoteActivity extends AbstractActivity {

    @InjectView(R.id.activity_planner_place_note_name) private TextView nameText;
    @InjectView(R.id.activity_planner_place_note_edit_text) EditText noteEdit;
    @InjectView(R.id.activity_planner_place_note_save_button) TextView saveButton;
    private int placeId;
    private String placeName;
    String placeNote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tracker.send(MapBuilder.createAppView()
                .set("&cd", getString(R.string.ga_screen_route) + " - " + (getString(R.string.ga_screen_add_anotation)))
                .build());
        // The extras must be read before showPlace puts them into the views.
        readExtras();
        setUpListeners();
        showPlace();
    }

    private void readExtras() {
        // A missing id defaults to 0.
        placeId = getIntent().getIntExtra("PLACE_ID", 0);
        placeName = getIntent().getStringExtra("PLACE_NAME");
        placeNote = getIntent().getStringExtra("PLACE_NOTE");
    }

    private void setUpListeners() {
        noteEdit.addTextChangedListener(new NoteTextWatcher(this));
        saveButton.setOnClickListener(new NoteSaveClickListener(this));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_planner_place_note;
    }

    private void showPlace() {
        nameText.setText(placeName);
        noteEdit.setText(placeNote);
        // Puts the cursor after the existing note text, ready to append.
        noteEdit.setSelection(placeNote.length());
    }

    /**
     * Updates only the note column of the single row addressed by placeId appended to the planner
     * places URI; no selection is passed.
     */
    void saveNote(String note) {
        Uri uri = ContentUris.withAppendedId(VzrContentProvider.plannerPlacesUri, placeId);
        ContentValues values = new ContentValues();
        values.put("note", note);
        getContentResolver().update(uri, values, null, null);
    }
}

/*
 * Single-line autocomplete field for place names, with a search icon on the left and a clear icon
 * on the right while text is present. A touch listener and a text watcher built with this view
 * drive it, and suggestions come from its own adapter.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

import java.util.List;

import ru.ingos.travel.R;

public class PlacesAutoCompleteTextView extends AutoCompleteTextView {

    private Drawable searchIcon;
    /**
     * Package-private so the touch listener and text watcher constructed with this view can reach
     * it.
     */
    Drawable clearIcon;

    private PlacesAdapter adapter;

    public PlacesAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public PlacesAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public PlacesAutoCompleteTextView(Context context) {
        super(context);

        init(context);
    }

    /**
     * Both drawables are loaded before updateIcons runs, because it places them; with empty text
     * only the search icon shows.
     */
    private void init(Context context){
        searchIcon = this.getResources().getDrawable(R.drawable.action_search);
        clearIcon = this.getResources().getDrawable(R.drawable.content_remove);

        this.updateIcons();

        adapter = new PlacesAdapter(context);

        this.setAdapter(adapter);

        setOnTouchListener(new PlacesTouchListener(this));

        addTextChangedListener(new PlacesTextWatcher(this));

        this.setSingleLine();

        // The gap between the text and the icons is given in pixels, not dp.
        this.setCompoundDrawablePadding(5);

    }

    // Shows the clear icon only while there is text.
    final void updateIcons(){
        if(getText().toString().isEmpty()){
            setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
        }else {
            setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);
        }
    }

    public void setPlaces(List<String> places){
        adapter.setPlaces(places);
    }
}

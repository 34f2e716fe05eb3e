/*
 * Single-line search field that shows a search icon on the left and adds a clear icon on the right
 * once text is present. A touch listener and a text watcher that receive this view drive the
 * changes.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import ru.ingos.travel.R;

public class SearchEditText extends EditText {

    private Drawable searchIcon;
    /**
     * Package-private so the listener and watcher built with this view can reach it.
     */
    Drawable clearIcon;

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public SearchEditText(Context context) {
        super(context);

        init(context);
    }

    /**
     * The drawables are loaded before updateIcons, which places them, and the listeners are
     * attached afterwards, so the first icon update comes from here.
     */
    private void init(Context context){
        searchIcon = this.getResources().getDrawable(R.drawable.action_search);
        clearIcon = this.getResources().getDrawable(R.drawable.content_remove);

        this.updateIcons();

        setOnTouchListener(new SearchTouchListener(this));

        addTextChangedListener(new SearchTextWatcher(this));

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
}

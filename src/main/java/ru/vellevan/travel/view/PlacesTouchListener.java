package ru.vellevan.travel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Clears the place field when a touch ends on its clear icon. The touch is never consumed, so the
 * field still gets focus and the cursor.
 */
class PlacesTouchListener implements View.OnTouchListener {
    final PlacesAutoCompleteTextView view;

    PlacesTouchListener(PlacesAutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The clear icon is the right compound drawable and is set only while there is text.
        if (event.getAction() == MotionEvent.ACTION_UP && view.getCompoundDrawables()[2] != null) {
            int iconStart = view.getWidth() - view.getPaddingRight() - view.clearIcon.getIntrinsicWidth();
            if (event.getX() > iconStart) {
                view.setText("");
            }
        }
        return false;
    }
}

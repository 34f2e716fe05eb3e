package ru.vellevan.travel.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Листинер касания поля поиска: нажатие на иконку очистки стирает текст
 *
 */
class SearchTouchListener implements View.OnTouchListener {
    final SearchEditText editText;

    SearchTouchListener(SearchEditText editText) {
        this.editText = editText;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The right compound drawable is set only while the clear icon is shown.
        if (editText.getCompoundDrawables()[2] == null || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }

        int iconStart = editText.getWidth() - editText.getPaddingRight() - editText.clearIcon.getIntrinsicWidth();
        if (event.getX() > iconStart) {
            editText.setText("");
            editText.updateIcons();
        }
        // The event is not consumed, so the field still takes focus and places the cursor.
        return false;
    }
}

/*
 * On the keyboard's Done action, starts a translation through the fragment when the input holds
 * non-whitespace text, and hides the keyboard either way. It returns false, so the event is not
 * reported as handled.
 */
package ru.vellevan.vzr.translation;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import ru.vellevan.vzr.util.UiUtils;

/**
 * Обработчик действий в строке ввода текста
 */
class SearchActionListener implements TextView.OnEditorActionListener {

    final TranslateFragment fragment;

    SearchActionListener(final TranslateFragment f) {
        fragment = f;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {

            String text = fragment.sourceEdit.getText().toString();

            if (text != null && !text.trim().isEmpty()) {
                fragment.translateInput();
            }

            // скрываем клавиатуру
            UiUtils.hideKeyboard(fragment.getActivity());
        }
        return false;
    }
}

/*
 * Asks the fragment to refresh its button state after every change to the input text; the before
 * and after callbacks are empty.
 */
package ru.vellevan.vzr.translation;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Обработчик изменений в строке ввода текста
 */
class SearchTextWatcher implements TextWatcher {

    final TranslateFragment fragment;

    SearchTextWatcher(final TranslateFragment f) {
        fragment = f;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        fragment.updateButtonsState();
    }

    @Override
    public void afterTextChanged(Editable s) { }
}

package ru.vellevan.travel.view;

import android.text.Editable;

import ru.vellevan.vzr.view.filter.SimpleTextWatcher;

/**
 * Листинер изменения текста поля поиска: показывает иконку очистки, пока есть текст
 *
 */
class SearchTextWatcher extends SimpleTextWatcher {
    final SearchEditText editText;

    SearchTextWatcher(SearchEditText editText) {
        this.editText = editText;
    }

    @Override
    public void afterTextChanged(Editable s) {
        editText.updateIcons();
    }
}

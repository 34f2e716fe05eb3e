/*
 * Builds a Translation from a Yandex translation response, stores it in history and hands it to
 * the callback, which may be null. The language codes and sourceText come from the creator; in
 * TranslationActivity, sourceText is the URL-encoded input.
 */
package ru.vellevan.vzr.activity.utility.translation;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.yandex.TranslateResponse;
import ru.vellevan.vzr.models.utility.translation.Translation;

class YandexTranslateListener implements Response.Listener<TranslateResponse> {

    final TranslationActivity activity;
    final String sourceLang;
    final String targetLang;
    final String sourceText;
    final TranslationCallback callback;

    YandexTranslateListener(TranslationActivity activity, String sourceLang, String targetLang, String sourceText, TranslationCallback callback) {
        this.activity = activity;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.sourceText = sourceText;
        this.callback = callback;
    }

    @Override
    public void onResponse(TranslateResponse response) {
        Translation translation = null;

        // Any code other than 200 skips history and yields null.
        if (response.code == 200) {
            StringBuilder builder = new StringBuilder();

            // Joins the returned text pieces with newlines, e.g. ["Hello", "world"] gives
            // "Hello\nworld". A separator is added only once the builder is non-empty, so ["",
            // "a"] gives "a".
            for (String text : response.text) {
                builder
                        .append(builder.length() > 0 ? "\n" : "")
                        .append(text);
            }

            translation = Translation.create(sourceLang, targetLang, sourceText, builder.toString());

            activity.translationStore.saveToHistory(translation);
        }

        if (callback != null) {
            callback.onTranslated(translation);
        }
    }

}

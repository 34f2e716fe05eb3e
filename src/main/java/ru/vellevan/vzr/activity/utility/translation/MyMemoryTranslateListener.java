/*
 * Turns a MyMemory translation response into a Translation, records it in history and passes it to
 * the callback. The language codes and source text are captured when the request is made, and only
 * the translated text is read from the response.
 */
package ru.vellevan.vzr.activity.utility.translation;

import com.android.volley.Response;

import ru.vellevan.vzr.models.response.mymemory.MyMemoryTranslateResponse;
import ru.vellevan.vzr.models.utility.translation.Translation;

class MyMemoryTranslateListener implements Response.Listener<MyMemoryTranslateResponse> {

    final TranslationActivity activity;
    final String sourceLang;
    final String targetLang;
    final String sourceText;
    final TranslationCallback callback;

    MyMemoryTranslateListener(TranslationActivity activity, String sourceLang, String targetLang, String sourceText, TranslationCallback callback) {
        this.activity = activity;
        this.sourceLang = sourceLang;
        this.targetLang = targetLang;
        this.sourceText = sourceText;
        this.callback = callback;
    }

    @Override
    public void onResponse(MyMemoryTranslateResponse response) {
        Translation translation = null;

        // Only a responseStatus of 200 builds a translation. Any other status leaves it null, so
        // the callback gets null and nothing is written to history.
        if (response.responseStatus == 200) {
            translation = Translation.create(sourceLang, targetLang, sourceText, response.responseData.translatedText);

            activity.translationStore.saveToHistory(translation);
        }

        if (callback != null) {
            callback.onTranslated(translation);
        }
    }

}

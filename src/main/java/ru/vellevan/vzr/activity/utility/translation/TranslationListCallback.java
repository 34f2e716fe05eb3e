/*
 * Receives the history or favorites rows read from the content provider as one list.
 */
package ru.vellevan.vzr.activity.utility.translation;

import java.util.List;

import ru.vellevan.vzr.models.utility.translation.AbstractTranslationContainer;

public interface TranslationListCallback {

    void onTranslationsLoaded(List<AbstractTranslationContainer> translationList);

}

/*
 * Receives one translation result, or null when the request fails or returns a non-200 status.
 */
package ru.vellevan.vzr.activity.utility.translation;

import ru.vellevan.vzr.models.utility.translation.Translation;

public interface TranslationCallback {

    void onTranslated(Translation translation);

}

/*
 * History entry: a translation container that records the wall-clock time of construction in
 * milliseconds since the epoch.
 */
package ru.vellevan.vzr.models.utility.translation;

public class TranslationHistory extends AbstractTranslationContainer {
    public long dateTranslatedMillis;

    public TranslationHistory(Translation translation) {
        super(translation);
        dateTranslatedMillis = System.currentTimeMillis();
    }
}

/*
 * Favorite entry: a translation container that adds nothing beyond the base class.
 */
package ru.vellevan.vzr.models.utility.translation;

public class TranslationFavorite extends AbstractTranslationContainer {
    public TranslationFavorite(Translation translation) {
        super(translation);
    }
}

/*
 * Wraps a Translation with its own id and a favorite flag, and is shared by the history and
 * favorite entries through subclassing. isFavorite starts false until setFavorite changes it.
 */
package ru.vellevan.vzr.models.utility.translation;

public class AbstractTranslationContainer {

    public long id;
    public Translation translation;
    public boolean isFavorite = false;

    public AbstractTranslationContainer(Translation translation) {
        this.translation = translation;
    }

    public void setFavorite(boolean isFavorite) {
        this.isFavorite = isFavorite;
    }

}

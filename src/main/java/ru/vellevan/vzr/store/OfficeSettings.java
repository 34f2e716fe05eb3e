package ru.vellevan.vzr.store;

import android.content.Context;

import ru.vellevan.vzr.prefs.NamedPrefs;
import ru.vellevan.vzr.prefs.PrefsEditor;

/**
 * Настройки для офисов.
 */
public class OfficeSettings {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public OfficeSettings(Context context) {
        this.context = context;
    }


    /**
     * Установить наименование города.
     *
     * @param cityName наименование города
     */
    public void setCityName(String cityName) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putString("CITY_NAME", cityName);

        editor.commit();
    }


    /**
     * Наименование города.
     *
     * @return наименование города
     */
    public String getCityName() {
        NamedPrefs prefs = getPrefs();

        // Unset reads as "Москва", the same value resetDefaults writes.
        return prefs.getString("CITY_NAME", "Москва");
    }


    /**
     * Установить признак того, что город имеет метро.
     *
     * @param cityHasSubway <code>true</code>, если город имеет метро
     */
    public void setCitySubway(boolean cityHasSubway) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putBoolean("CITY_SUBWAY", cityHasSubway);

        editor.commit();
    }


    /**
     * Признак того, что город имеет метро.
     *
     * @return <code>true</code>, если город имеет метро
     */
    public boolean isCitySubway() {
        NamedPrefs prefs = getPrefs();

        // Unset counts as having a subway, matching the default written by resetDefaults.
        return prefs.getBoolean("CITY_SUBWAY", true);
    }


    /**
     * Установить номер офиса города.
     *
     * @param cityIsn номер офиса города
     */
    public void setCityIsn(String cityIsn) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putString("CITY_ISN", cityIsn);

        editor.commit();
    }


    /**
     * Номер офиса города.
     *
     * @return номер офиса города
     */
    public String getCityIsn() {
        NamedPrefs prefs = getPrefs();

        // Falls back to "281" when unset, so the result alone cannot tell a stored value from the
        // fallback; use hasCityIsn for that.
        return prefs.getString("CITY_ISN", "281");
    }


    /**
     * Признак того, что номер офиса города установлен.
     *
     * @return <code>true</code>, если номер установлен
     */
    public boolean hasCityIsn() {
        NamedPrefs prefs = getPrefs();

        // A null default means only a stored value counts; after resetDefaults this is true
        // because "281" is written explicitly.
        return prefs.getString("CITY_ISN", null) != null;
    }


    /**
     * Сбросить настройки в значения, заданные по умолчанию.
     */
    public void resetDefaults() {
        PrefsEditor editor = getPrefs().openEditor();

        // Writes the same values the getters fall back to, so reads look alike before and after
        // reset except for hasCityIsn.
        editor.putString("CITY_ISN", "281");
        editor.putBoolean("CITY_SUBWAY", true);
        editor.putString("CITY_NAME", "Москва");

        editor.commit();
    }


    private NamedPrefs getPrefs() {
        return new NamedPrefs(context, "OFFICES_PREF");
    }
}

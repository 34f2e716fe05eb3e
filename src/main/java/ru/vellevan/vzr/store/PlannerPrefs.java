package ru.vellevan.vzr.store;

import android.content.Context;

import ru.vellevan.vzr.prefs.NamedPrefs;
import ru.vellevan.vzr.prefs.PrefsEditor;

/**
 * Данные для "моих направлений".
 */
public class PlannerPrefs {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     * @param context контекст приложения (активити)
     */
    public PlannerPrefs(Context context) {
        this.context = context;
    }


    /**
     * Установить строку точек.
     *
     * @param points строка точек
     */
    public void setPoints(String points) {
        PrefsEditor editor = getPrefs().openEditor();

        // Points and direction are committed separately, so a reader between two setter calls can
        // see only one of them updated.
        editor.putString("POINTS_PARAM", points);

        editor.commit();
    }


    /**
     * Установить направление.
     *
     * @param direction направление
     */
    public void setDirection(String direction) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putString("DIRECTION_PARAM", direction);

        editor.commit();
    }


    /**
     * Направление.
     *
     * @return направление или <code>null</code>, если оно не задано
     */
    public String getDirection() {
        NamedPrefs prefs = getPrefs();

        // Null means never set; nothing here clears these keys, so values stay until overwritten.
        return prefs.getString("DIRECTION_PARAM", null);
    }


    /**
     * Строка точек.
     *
     * @return строка точек или <code>null</code>, если она не задана
     */
    public String getPoints() {
        NamedPrefs prefs = getPrefs();

        return prefs.getString("POINTS_PARAM", null);
    }


    private NamedPrefs getPrefs() {
        // All planner keys live under "PLANNER_DIRECTIONS_PREF", apart from the other settings
        // names.
        return new NamedPrefs(context, "PLANNER_DIRECTIONS_PREF");
    }
}

package ru.vellevan.vzr.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

import ru.vellevan.vzr.prefs.NamedPrefs;
import ru.vellevan.vzr.prefs.PrefsEditor;

/**
 * Хранилище для настроек бюджета.
 */
public class BudgetSettings {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public BudgetSettings(Context context) {
        this.context = context;
    }


    /**
     * Установить признак того, что настройки бюджета не пустые.
     */
    public void markNotEmpty() {
        // Each setter opens its own editor and commits at once, so every value is persisted
        // separately.
        PrefsEditor editor = getPrefs().openEditor();

        editor.putBoolean("EMPTY_SETTINGS", false);

        editor.commit();
    }


    /**
     * Признак того, что настройки бюджета пустые (не заполнены).
     *
     * @return <code>true</code> если настройки бюджета пустые.
     */
    public boolean isEmpty() {
        NamedPrefs prefs = getPrefs();

        // Defaults to true, so settings count as empty until markNotEmpty is called; reset sets it
        // back to true.
        return prefs.getBoolean("EMPTY_SETTINGS", true);
    }


    /**
     * Установить дату начала использования средств из бюджета.
     *
     * @param startDate начальная дата
     */
    public void setStartDate(Date startDate) {
        PrefsEditor editor = getPrefs().openEditor();

        // startDate must not be null, since getTime() is called on it directly.
        editor.putLong("START_DATE", startDate.getTime());

        editor.commit();
    }


    /**
     * Дата начала использования средств из бюджета.
     *
     * @return начальная дата или <code>null</code>, если она не задана
     */
    public Date getStartDate() {
        NamedPrefs prefs = getPrefs();

        long ms = prefs.getLong("START_DATE", 0);

        // Zero means unset, so any time at or before the epoch (ms <= 0) reads back as null, the
        // same as after reset.
        return (ms > 0 ? new Date(ms) : null);
    }


    /**
     * Установить дату окончания использования средств из бюджета.
     *
     * @param endDate конечная дата
     */
    public void setEndDate(Date endDate) {
        PrefsEditor editor = getPrefs().openEditor();

        // endDate must not be null for the same reason as in setStartDate.
        editor.putLong("END_DATE", endDate.getTime());

        editor.commit();
    }


    /**
     * Дата окончания использования средств из бюджета.
     *
     * @return конечная дата или <code>null</code>, если она не задана
     */
    public Date getEndDate() {
        NamedPrefs prefs = getPrefs();

        long ms = prefs.getLong("END_DATE", 0);

        return (ms > 0 ? new Date(ms) : null);
    }


    /**
     * Установить код валюты расходов.
     *
     * @param currency код валюты
     */
    public void setCurrencyCode(String currency) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putString("CURRENCY_CODE", currency);

        editor.commit();
    }


    /**
     * Код валюты расходов.
     *
     * @return код валюты
     */
    public String getCurrencyCode() {
        NamedPrefs prefs = getPrefs();

        // Returns null until a code is set; reset does not touch this key.
        return prefs.getString("CURRENCY_CODE", null);
    }


    /**
     * Установить сумму средств в бюджете.
     *
     * @param sum сумма средств в бюджете
     */
    public void setSum(double sum) {
        PrefsEditor editor = getPrefs().openEditor();

        // SharedPreferences has no double type, so the value is stored as its raw 64-bit pattern
        // in a long slot.
        putDouble(editor, "SUM", sum);

        editor.commit();
    }


    /**
     * Сумма средств в бюджете.
     *
     * @return сумма средств в бюджете
     */
    public double getSum() {
        NamedPrefs prefs = getPrefs();

        // The default is encoded the same way; 0.0 has bit pattern 0L, so an unset key, a reset
        // and setSum(0) all read back as 0.0.
        return getDouble(prefs, "SUM", 0);
    }


    /**
     * Установить тип оповещения.
     *
     * @param notifyType тип оповещения
     */
    public void setNotifyType(int notifyType) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putInt("NOTIFY_TYPE", notifyType);

        editor.commit();
    }


    /**
     * Тип оповещения.
     *
     * @return тип оповещения
     */
    public int getNotifyType() {
        NamedPrefs prefs = getPrefs();

        return prefs.getInt("NOTIFY_TYPE", 0);
    }


    /**
     * Сбросить настройки в исходное состояние (очистить).
     */
    public void reset() {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putBoolean("EMPTY_SETTINGS", true);

        editor.putLong("START_DATE", 0);
        editor.putLong("END_DATE", 0);

        // Writes bits 0L, which getDouble decodes back to 0.0.
        putDouble(editor, "SUM", 0);
        editor.putInt("NOTIFY_TYPE", 0);

        editor.commit();
    }


    private SharedPreferences.Editor putDouble(SharedPreferences.Editor edit, final String key, final double value) {
        return edit.putLong(key, Double.doubleToRawLongBits(value));
    }


    private double getDouble(SharedPreferences prefs, final String key, final double defaultValue) {
        return Double.longBitsToDouble(prefs.getLong(key, Double.doubleToLongBits(defaultValue)));
    }


    private NamedPrefs getPrefs() {
        // Every call creates a new NamedPrefs for "BUDGET_SETTINGS_PREF"; all keys of this class
        // live under that name.
        return new NamedPrefs(context, "BUDGET_SETTINGS_PREF");
    }
}

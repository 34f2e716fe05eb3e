package ru.vellevan.vzr.store;

import android.content.Context;

import ru.vellevan.vzr.models.weather.WeatherInfo;
import ru.vellevan.vzr.prefs.NamedPrefs;
import ru.vellevan.vzr.prefs.PrefsEditor;
import ru.ingos.travel.R;

/**
 * Иконки погоды и хранилище последней погоды для главного экрана.
 */
public class WeatherIcons {
    /* ПОЛЯ */

    /** Контекст приложения (активити). */
    private Context context;


    /* МЕТОДЫ */

    /**
     * Конструктор.
     *
     * @param context контекст приложения (активити)
     */
    public WeatherIcons(Context context) {
        this.context = context;
    }


    /**
     * Иконка по коду погодных условий OpenWeatherMap.
     *
     * @param id код погодных условий (2xx гроза, 3xx морось, 5xx дождь, 6xx снег, 7xx туман,
     *           800 ясно, 80x облачность)
     * @return идентификатор drawable
     */
    public static int getIconResource(int id) {
        if (id >= 200 && id < 300) {
            return R.drawable.weather_thunderstorm;
        } else if (id >= 300 && id < 400) {
            return R.drawable.weather_drizzle;
        } else if (id == 511 || (id >= 600 && id < 700)) {
            // 511 is freezing rain, shown as snow.
            return R.drawable.weather_snow;
        } else if (id >= 500 && id < 600) {
            return R.drawable.weather_rain;
        } else if (id >= 700 && id < 800) {
            return R.drawable.weather_fog;
        } else if (id == 800) {
            return R.drawable.weather_clear;
        } else if (id == 801 || id == 802) {
            return R.drawable.weather_partly_cloudy;
        } else if (id == 803 || id == 804) {
            return R.drawable.weather_cloudy;
        }

        return R.drawable.clouds_gray;
    }


    /**
     * Последняя сохраненная погода.
     *
     * @return погода; если ничего не сохранено, поля пустые (никогда не <code>null</code>)
     */
    public WeatherInfo getWeatherInfo() {
        NamedPrefs prefs = getPrefs();

        WeatherInfo weatherInfo = new WeatherInfo();
        weatherInfo.address = prefs.getString("ADDRESS", null);
        weatherInfo.temperature = prefs.getInt("TEMPERATURE", 0);
        weatherInfo.temperatureMin = prefs.getInt("TEMPERATURE_MIN", 0);
        weatherInfo.temperatureMax = prefs.getInt("TEMPERATURE_MAX", 0);
        weatherInfo.icon = prefs.getString("ICON", null);
        weatherInfo.description = prefs.getString("DESCRIPTION", null);

        return weatherInfo;
    }


    /**
     * Сохранить погоду.
     *
     * @param weatherInfo погода
     */
    public void saveWeatherInfo(WeatherInfo weatherInfo) {
        PrefsEditor editor = getPrefs().openEditor();

        editor.putString("ADDRESS", weatherInfo.address);
        editor.putInt("TEMPERATURE", weatherInfo.temperature);
        editor.putInt("TEMPERATURE_MIN", weatherInfo.temperatureMin);
        editor.putInt("TEMPERATURE_MAX", weatherInfo.temperatureMax);
        editor.putString("ICON", weatherInfo.icon);
        editor.putString("DESCRIPTION", weatherInfo.description);

        editor.commit();
    }


    private NamedPrefs getPrefs() {
        return new NamedPrefs(context, "WEATHER_INFO_PREF");
    }
}

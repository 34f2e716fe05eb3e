/*
 * The screen a WeatherPresenter drives: loading and error states, five daily forecast slots and
 * the place name.
 */
package ru.vellevan.vzr.weather;

import ru.vellevan.vzr.models.weather.daily.Info;

public interface WeatherView {

    void showLoading();

    void showError();

    void setFirstDayWeatherInfo(Info info);

    void setSecondDayWeatherInfo(Info info);

    void setThirdDayWeatherInfo(Info info);

    void setFourthDayWeatherInfo(Info info);

    void setFifthDayWeatherInfo(Info info);

    void setAddress(String address);
}

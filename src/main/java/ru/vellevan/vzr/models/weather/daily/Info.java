/*
 * One dated daily weather entry: the dt timestamp, a Temp breakdown across the day, pressure,
 * humidity, wind, cloud, rain and snow values, and a list of Weather conditions.
 */
package ru.vellevan.vzr.models.weather.daily;

import java.util.List;

import ru.vellevan.vzr.models.weather.single.Weather;

public class Info {
    public long dt;
    public Temp temp;
    public double pressure;
    public double humidity;
    public double deg;
    public double clouds;
    public double speed;
    public double rain;
    public double snow;
    public List<Weather> weather;
}

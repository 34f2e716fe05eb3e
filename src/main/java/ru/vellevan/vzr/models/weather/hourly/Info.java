/*
 * One timed weather entry built from the single-reading classes. dt is its timestamp; Main, Sys,
 * Wind and Clouds hold the measured values; and weather lists the condition entries for that time.
 */
package ru.vellevan.vzr.models.weather.hourly;

import java.util.List;

import ru.vellevan.vzr.models.weather.single.Clouds;
import ru.vellevan.vzr.models.weather.single.Main;
import ru.vellevan.vzr.models.weather.single.Sys;
import ru.vellevan.vzr.models.weather.single.Weather;
import ru.vellevan.vzr.models.weather.single.Wind;

public class Info {
    public long dt;
    public Main main;
    public Sys sys;
    public Wind wind;
    public Clouds clouds;
    public List<Weather> weather;
}

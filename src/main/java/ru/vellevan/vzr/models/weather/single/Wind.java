/*
 * Wind reading with speed, deg and gust, all stored as doubles.
 */
package ru.vellevan.vzr.models.weather.single;

public class Wind {
    public double speed;
    public double deg;
    public double gust;
}

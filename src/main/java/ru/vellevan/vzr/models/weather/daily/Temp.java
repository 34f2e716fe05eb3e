/*
 * Temperatures for one day as doubles: day, morning, evening, night, minimum and maximum.
 */
package ru.vellevan.vzr.models.weather.daily;

public class Temp {
    public double day;
    public double morn;
    public double eve;
    public double night;
    public double min;
    public double max;
}

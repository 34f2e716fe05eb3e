/*
 * Core readings as doubles: temperature, pressure, humidity, and minimum and maximum temperature.
 */
package ru.vellevan.vzr.models.weather.single;

public class Main {
    public double temp;
    public double pressure;
    public double humidity;
    public double temp_min;
    public double temp_max;
}

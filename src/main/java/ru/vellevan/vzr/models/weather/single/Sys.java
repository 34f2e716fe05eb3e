/*
 * System part of a reading: a message value, a country string, and sunrise and sunset as long
 * timestamps.
 */
package ru.vellevan.vzr.models.weather.single;

public class Sys {
    public double message;
    public String country;
    public long sunrise;
    public long sunset;
}

/*
 * Longitude and latitude kept as strings in package-private fields, so code outside this package
 * cannot read them directly.
 */
package ru.vellevan.vzr.models.weather.single;

public class Coord {
    String lon;
    String lat;
}

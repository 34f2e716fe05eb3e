/*
 * Holds a route line as a single points string, which is kept as it is and not decoded here.
 */
package ru.vellevan.vzr.models.google.directions;

public class Polyline {

    public String points;
}

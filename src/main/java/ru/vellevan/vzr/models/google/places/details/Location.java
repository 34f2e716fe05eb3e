/*
 * Holds a latitude and longitude pair as doubles, and both Bounds and Geometry reuse it.
 */
package ru.vellevan.vzr.models.google.places.details;

public class Location {

    public double lat;
    public double lng;
}

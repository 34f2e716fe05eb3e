/*
 * Wraps a single Location, which gives a place result its coordinates.
 */
package ru.vellevan.vzr.models.google.places.details;

public class Geometry {

    public Location location;
}

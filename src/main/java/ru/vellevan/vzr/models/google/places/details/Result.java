/*
 * Holds one place lookup's formatted address together with its Geometry, which carries the
 * coordinates.
 */
package ru.vellevan.vzr.models.google.places.details;

public class Result {

    public String formatted_address;
    public Geometry geometry;
}

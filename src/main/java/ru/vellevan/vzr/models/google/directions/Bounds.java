/*
 * Pairs two Location points, the northeast and southwest corners, marking a rectangular area.
 */
package ru.vellevan.vzr.models.google.directions;

import ru.vellevan.vzr.models.google.places.details.Location;

public class Bounds {

    public Location northeast;
    public Location southwest;
}

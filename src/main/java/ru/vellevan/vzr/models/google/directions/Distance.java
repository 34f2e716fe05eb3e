/*
 * Holds a distance as a numeric long value and a matching text form.
 */
package ru.vellevan.vzr.models.google.directions;

public class Distance {

    public long value;
    public String text;
}

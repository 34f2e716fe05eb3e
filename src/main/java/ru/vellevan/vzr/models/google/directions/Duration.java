/*
 * Holds a duration as a numeric long value and a matching text form.
 */
package ru.vellevan.vzr.models.google.directions;

public class Duration {

    public String text;
    public long value;
}

/*
 * Holds four arrays of long sums, one each for med, accident, luggage and responsibility.
 */
package ru.vellevan.vzr.models.policy.trip;

public class TripSumValues {
    public long[] med;
    public long[] accident;
    public long[] luggage;
    public long[] responsibility;
}

package ru.vellevan.vzr.models.officies;

/**
 * Wraps a Point with a name, type, distance, point count and a section flag.
 */
public class PointContainer {
    public String name;
    public Point point;
    public int type;
    public float distance;
    public int pointsCount;
    public boolean section;
}

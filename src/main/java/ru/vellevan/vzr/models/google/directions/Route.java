package ru.vellevan.vzr.models.google.directions;

public class Route {

    public Bounds bounds;
    public String copyrights;
    public Polyline overview_polyline;
    public String summary;
    /**
     * Indexes into the request's waypoints, listed in visiting order.
     */
    public int[] waypoint_order;
}

/*
 * Google Directions reply: a status string and a list of routes.
 */
package ru.vellevan.vzr.models.response.google;

import java.util.List;

import ru.vellevan.vzr.models.google.directions.Route;

public class GoogleDirectionsResponse {
    /**
     * Holds the status value that marks a successful reply.
     */
    public static final String STATUS_OK = "OK";

    public String status;
    public List<Route> routes;
}

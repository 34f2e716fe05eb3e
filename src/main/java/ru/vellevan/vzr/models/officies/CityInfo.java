/*
 * Holds a city's name, id and coordinates, a list of Point entries and its subway stations, with a
 * flag for whether the city has a subway.
 */
package ru.vellevan.vzr.models.officies;

import java.util.List;

public class CityInfo {

    public String city;
    public List<Point> points;
    public List<SubwayStation> subway_stations;

    public boolean subway;

    public int id;
    public double latitude;
    public double longitude;
}

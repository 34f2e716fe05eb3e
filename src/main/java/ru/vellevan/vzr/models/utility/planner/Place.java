/*
 * A planner place: id, name, note, lat and lng coordinates, and an order value stored as a double.
 */
package ru.vellevan.vzr.models.utility.planner;

public class Place {
    public int id;
    public String name;
    public String note;
    public double lat;
    public double lng;
    public double order;
}

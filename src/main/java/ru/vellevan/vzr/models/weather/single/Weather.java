/*
 * One condition entry: a numeric id, a main group string, a description and an icon string.
 */
package ru.vellevan.vzr.models.weather.single;

public class Weather {
    public int id;
    public String main;
    public String description;
    public String icon;
}

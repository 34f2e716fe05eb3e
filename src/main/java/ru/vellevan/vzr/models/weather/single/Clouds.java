/*
 * Cloud reading that holds a single integer value named all.
 */
package ru.vellevan.vzr.models.weather.single;

public class Clouds {
    public int all;
}

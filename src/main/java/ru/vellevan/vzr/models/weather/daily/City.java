/*
 * City record for daily weather: id, name, coordinates held in a Coord, country code string and
 * population.
 */
package ru.vellevan.vzr.models.weather.daily;

import ru.vellevan.vzr.models.weather.single.Coord;

public class City {
    public long id;
    public String name;
    public Coord coord;
    public String country;
    public int population;
}

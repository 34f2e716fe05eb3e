/*
 * Holds a single current-weather reply for one place: coordinates, a weather list, main values,
 * wind, clouds, sys, id, address and name.
 */
package ru.vellevan.vzr.models.response.weather;

import java.util.List;

import ru.vellevan.vzr.models.weather.single.Clouds;
import ru.vellevan.vzr.models.weather.single.Coord;
import ru.vellevan.vzr.models.weather.single.Main;
import ru.vellevan.vzr.models.weather.single.Sys;
import ru.vellevan.vzr.models.weather.single.Weather;
import ru.vellevan.vzr.models.weather.single.Wind;

public class SingleResponse
{
	public Coord coordinates;

	public List<Weather> weather;

	public String base;

	public Main main;

	public Wind wind;

	public Clouds clouds;

	public long dt;

	public Sys sys;

	public long id;

	public String address;

	public String name;

	/**
	 * Unlike the String cod in DailyResponse and HourlyResponse, cod here is an int.
	 */
	public int cod;
}

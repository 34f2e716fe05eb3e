/*
 * Holds an hourly forecast reply with the same shape as DailyResponse, but its list holds hourly
 * Info entries.
 */
package ru.vellevan.vzr.models.response.weather;

import java.util.List;

import ru.vellevan.vzr.models.weather.daily.City;
import ru.vellevan.vzr.models.weather.hourly.Info;

public class HourlyResponse
{
	public City city;

	public String cod;

	public double message;

	public int cnt;

	public List<Info> list;
}

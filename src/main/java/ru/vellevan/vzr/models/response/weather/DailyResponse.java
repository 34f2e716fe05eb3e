/*
 * Holds a daily forecast reply: city, cod, message, cnt, and a list of daily Info entries.
 */
package ru.vellevan.vzr.models.response.weather;

import java.util.List;

import ru.vellevan.vzr.models.weather.daily.City;
import ru.vellevan.vzr.models.weather.daily.Info;

public class DailyResponse
{
	public City city;

	public String cod;

	public double message;

	public int cnt;

	public List<Info> list;
}

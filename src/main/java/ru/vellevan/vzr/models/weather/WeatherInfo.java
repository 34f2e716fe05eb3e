/*
 * Display-ready weather summary: address, integer current, minimum and maximum temperatures, and
 * icon and description strings.
 */
package ru.vellevan.vzr.models.weather;

public class WeatherInfo {
	public String address;
    public int temperature;
    public int temperatureMin;
    public int temperatureMax;
    public String icon;
    public String description;
}

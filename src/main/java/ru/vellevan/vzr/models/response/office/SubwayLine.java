/*
 * Maps one subway line: its isn, its name and its list of stations, which OfficeRegion flattens.
 */
package ru.vellevan.vzr.models.response.office;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

import ru.vellevan.vzr.models.officies.Station;

public class SubwayLine
{
	@Element(name = "isn", required = false)
	public String isn;

	@Element(name = "name", required = false)
	public String name;

	/**
	 * This list is optional, so a line without stations leaves it null.
	 */
	@ElementList(name = "stations", required = false)
	public List<Station> stations;
}

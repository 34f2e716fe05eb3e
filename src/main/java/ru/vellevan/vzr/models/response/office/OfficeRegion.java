/*
 * Maps one region element: coordinates, names, ordering, zoom level, a subway flag and the subway
 * lines nested under subway/lines. getSubwayStations turns those lines into one flat station list
 * for callers that ignore line boundaries.
 */
package ru.vellevan.vzr.models.response.office;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

import ru.vellevan.vzr.models.officies.Station;

@Element(name = "region")
public class OfficeRegion
{
	public long id;

	@Element(name = "isn", required = false)
	public String isn;

	@Element(name = "latitude", required = false)
	public Double latitude;

	@Element(name = "longitude", required = false)
	public Double longitude;

	@Element(name = "capitalname", required = false)
	public String capitalname;

	@Element(name = "fullname", required = false)
	public String fullname;

	@Element(name = "ord", required = false)
	public Integer ord;

	@Element(name = "zoomlevel", required = false)
	public Integer zoomLevel;

	@Element(name = "hassubway", required = false)
	public Integer hasSubway;

	/**
	 * The list is inline, so each line entry sits directly inside subway/lines with no wrapper. It
	 * is optional, so a region without a subway leaves it null, and getSubwayStations guards
	 * against that.
	 */
	@ElementList(entry = "line", inline = true, required = false)
	@Path("subway/lines")
	public List<SubwayLine> subwayLines;

	/**
	 * Each call returns a new list and never returns null. It is empty when there are no lines.
	 * Otherwise it holds each line's stations in line order, and lines whose station list is null
	 * or empty are skipped. For example, lines with 3, no and 2 stations give 5 stations.
	 */
	public List<Station> getSubwayStations()
	{
		if (subwayLines == null || subwayLines.isEmpty())
			return new ArrayList<Station>();

		List<Station> stations = new ArrayList<Station>();

		for (SubwayLine subwayLine : subwayLines)
		{
			if (subwayLine.stations == null || subwayLine.stations.isEmpty())
				continue;

			stations.addAll(subwayLine.stations);
		}

		return stations;
	}
}

/*
 * Maps a region element of an XML response with Simple XML: region parameters, a subway flag, and
 * subway lines read from the subway/lines path. getSubwayStations flattens the station lists of
 * all lines into one new list. The id field has no annotation, so parsing leaves it at 0.
 */
package ru.vellevan.vzr.models.officies;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;

import ru.vellevan.vzr.models.response.office.SubwayLine;

@Element(name = "region")
public class OfficeRegion {

    /**
     * параметры региона
     */

    public long id;
    /**
     * Every element here is optional, and a missing tag leaves the field null; the boxed Double
     * and Integer types let null stand for an absent value.
     */
    @Element(name = "isn", required = false)
    public String isn;
    @Element(name = "fullname", required = false)
    public String fullname;
    @Element(name = "capitalname", required = false)
    public String capitalname;
    @Element(name = "latitude", required = false)
    public Double latitude;
    @Element(name = "longitude", required = false)
    public Double longitude;
    @Element(name = "ord", required = false)
    public Integer ord;
    @Element(name = "zoomlevel", required = false)
    public Integer zoomLevel;

    /**
     * Информация про метро
     */

    @Element(name = "hassubway", required = false)
    public Integer hasSubway;

    /**
     * Line entries sit inline under subway/lines. If that path is absent the list stays null, and
     * getSubwayStations handles that case.
     */
    @ElementList(entry = "line", inline = true, required = false)
    @Path("subway/lines")
    public List<SubwayLine> subwayLines;

    /**
     * Always returns a new list and never null, though the list may be empty. Lines whose stations
     * are null or empty are skipped. For example, lines with 3, 0 and 2 stations give a list of 5
     * stations in line order.
     */
    public List<Station> getSubwayStations() {
        List<Station> result;

        if (subwayLines == null || subwayLines.isEmpty()) {
            result = new ArrayList<Station>();
        } else {
            result = new ArrayList<Station>();
            for (SubwayLine line : subwayLines) {
                if (line.stations != null && !line.stations.isEmpty()) {
                    result.addAll(line.stations);
                }
            }
        }

        return result;
    }
}

/*
 * Maps a line element with an optional isn and name, plus a list of Station entries read from a
 * stations wrapper element.
 */
package ru.vellevan.vzr.models.officies;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(name = "line")
public class StationLine {

    /**
     * Информация от метро
     */

    @Element(name = "isn", required = false)
    public String isn;
    @Element(name = "name", required = false)
    public String name;

    /**
     * The list is not inline, so Station entries must sit inside a stations child element; when
     * that element is absent the list stays null.
     */
    @ElementList(name = "stations", required = false)
    public List<Station> stations;
}

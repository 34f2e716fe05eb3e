/*
 * Maps a lines element whose StationLine children sit inline directly beneath it, collected into
 * stations, a list of StationLine.
 */
package ru.vellevan.vzr.models.officies;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

@Element(name = "lines")
public class Subway {

    /**
     * Информация от метро
     */

    @ElementList(inline = true, required = false)
    public List<StationLine> stations;
}

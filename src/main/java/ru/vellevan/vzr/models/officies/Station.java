/*
 * Maps a station element with an optional isn and name through Simple XML. The id field has no
 * annotation, so parsing leaves it at 0.
 */
package ru.vellevan.vzr.models.officies;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "station")
public class Station {

    /**
     * Информация про станцию метро
     *
     */

    @Element(name = "isn", required = false)
    public String isn;
    @Element(name = "name", required = false)
    public String name;

    public long id;
}

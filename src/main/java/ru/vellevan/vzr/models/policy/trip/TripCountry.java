/*
 * Maps a country XML element through Simple XML, keeping the short name and the ACTIVE and
 * SCHENGEN flags as text.
 */
package ru.vellevan.vzr.models.policy.trip;

import org.simpleframework.xml.Element;

public class TripCountry {

    public static final String YES = "Y";

    @Element(name = "SHORTNAME")
    public String name;

    @Element(name = "ACTIVE")
    public String active;

    @Element(name = "SCHENGEN")
    public String schengen;

    /**
     * Matches "Y" ignoring case, so "y" also counts. The element must be present, since a null
     * value cannot be compared.
     */
    public boolean isActive() {
        return active.equalsIgnoreCase(YES);
    }

    public boolean isSchengen() {
        return schengen.equalsIgnoreCase(YES);
    }
}

/*
 * Holds one location's id and name with a list of CaseTripWayInfo entries, each holding info text
 * and contacts.
 */
package ru.vellevan.vzr.models.insurance.trip;

import java.util.ArrayList;

public class CaseTripCountryInfo {

    public int id;
    public String location;
    public ArrayList<CaseTripWayInfo> ways;
}

/*
 * Orders City objects by name, for sorting the cities list.
 */
package ru.vellevan.vzr.activity.offices;

import java.util.Comparator;

import ru.vellevan.vzr.models.officies.City;

/**
 * Raw Comparator: an element that is not a City throws ClassCastException in compare.
 */
class CityComparator implements Comparator {
    private final OfficeCitiesActivity activity;

    CityComparator(OfficeCitiesActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareByName((City) lhs, (City) rhs);
    }

    public int compareByName(City lhs, City rhs) {
        // Case-sensitive String.compareTo, so "Zelenograd" sorts before "abc". A null name on the
        // left throws NullPointerException.
        return lhs.name.compareTo(rhs.name);
    }
}

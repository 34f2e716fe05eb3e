/*
 * Orders CaseTripCountryInfo entries by location using String.compareTo. An entry whose location
 * equals the literal checked below goes after the other entries. compare casts both arguments, so
 * the list must hold only CaseTripCountryInfo.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import java.util.Comparator;

import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;

class LocationComparator implements Comparator {

    final CaseTripCountryListActivity activity;

    LocationComparator( CaseTripCountryListActivity activity ) {
        this.activity = activity;
    }

    @Override
    public int compare( Object o1, Object o2 ) {
        return compareByLocation( (CaseTripCountryInfo)o1, (CaseTripCountryInfo) o2 );
    }
    public int compareByLocation( CaseTripCountryInfo o1, CaseTripCountryInfo o2 ) {

        if ( "Другие страны".equals( o1.location ) ) {
            return 1;
        }
        else if ( "Другие страны".equals( o2.location ) ) {
            return -1;
        }
        else {
            // Plain String.compareTo compares character codes, so it is case-sensitive and not
            // locale-aware.
            return o1.location.compareTo( o2.location );
        }
    }
}

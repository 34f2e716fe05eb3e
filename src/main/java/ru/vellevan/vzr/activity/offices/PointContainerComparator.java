/*
 * Orders subway list rows by type ascending, then by putting header rows before point rows within
 * a type, then by distance ascending. The section arguments are swapped so that true sorts first.
 * Used by OfficeSubwayPointsActivity.buildContainers.
 */
package ru.vellevan.vzr.activity.offices;

import java.util.Comparator;

import ru.vellevan.vzr.models.officies.PointContainer;

class PointContainerComparator implements Comparator {
    final OfficeSubwayPointsActivity activity;

    PointContainerComparator(OfficeSubwayPointsActivity subwayPointsActivity) {
        this.activity = subwayPointsActivity;
    }

    @Override
    public int compare(Object first, Object second) {
        return compareContainers((PointContainer) first, (PointContainer) second);
    }

    public int compareContainers(PointContainer first, PointContainer second) {
        return new org.apache.commons.lang3.builder.CompareToBuilder().append(first.type, second.type).append(second.section, first.section).append(first.distance, second.distance).toComparison();
    }
}

/*
 * Orders office list rows by ascending type, then section rows before plain rows of the same type,
 * then by ascending distance.
 */
package ru.vellevan.vzr.fragment.office;

import java.util.Comparator;

import ru.vellevan.vzr.models.officies.PointContainer;

class PointContainerComparator implements Comparator {

    final OfficeNearFragment fragment;

    PointContainerComparator(OfficeNearFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareContainers((PointContainer) lhs, (PointContainer) rhs);
    }

    public int compareContainers(PointContainer container1, PointContainer container2) {
        // The section pair is passed in reverse because CompareToBuilder ranks false below true;
        // swapping it puts headers first.
        return new org.apache.commons.lang3.builder.CompareToBuilder()
                .append(container1.type, container2.type)
                .append(container2.section, container1.section)
                .append(container1.distance, container2.distance).toComparison();
    }
}

/*
 * Orders SortEntry objects by label using case-sensitive String.compareTo; other argument types
 * fail the cast.
 */
package ru.vellevan.vzr.store;

import java.util.Comparator;

final class NameComparator implements Comparator
{
    @Override
    public int compare(Object o1, Object o2)
    {
        return compareByName((SortEntry) o1, (SortEntry) o2);
    }

    public int compareByName(SortEntry o1, SortEntry o2)
    {
        return o1.label.compareTo(o2.label);
    }
}

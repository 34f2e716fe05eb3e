/*
 * Sorts raw station title keys, not their display labels.
 */
package ru.vellevan.vzr.fragment.office;

import java.util.Comparator;

class StationTitleComparator implements Comparator<String> {
	final SubwaySearchFragment fragment;
	
	StationTitleComparator(SubwaySearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(final String lhs, final String rhs) {
		return compareTitles(lhs, rhs);
	}
	
	public int compareTitles(final String leftTitle, final String rightTitle) {
		// Case-sensitive comparison by UTF-16 code units, so the order is that of the keys, which
		// can differ from label order.
		return leftTitle.compareTo(rightTitle);
	}
}

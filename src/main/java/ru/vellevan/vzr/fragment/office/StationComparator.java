/*
 * Orders the subway list entries built by SubwaySearchFragment. Real stations (id above zero)
 * compare by their display label from the fragment's subwayLabels map, while letter header entries
 * (id -1) compare by their raw one-letter title.
 */
package ru.vellevan.vzr.fragment.office;

import java.util.Comparator;

import ru.vellevan.vzr.models.officies.SubwayStation;

class StationComparator implements Comparator<SubwayStation> {
	final SubwaySearchFragment fragment;
	
	StationComparator(SubwaySearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public int compare(final SubwayStation lhs, final SubwayStation rhs) {
		return compareStations(lhs, rhs);
	}

	/**
	 * rebuildStationList only adds stations whose title key has a label, so the lookup finds one.
	 * A one-letter header is a prefix of every label starting with that letter, so compareTo
	 * places it just before them.
	 */
	public int compareStations(final SubwayStation leftStation, final SubwayStation rightStation) {
		final String left = (leftStation.id > 0) ? fragment.subwayLabels.get(leftStation.title) : leftStation.title;
		final String right = (rightStation.id > 0) ? fragment.subwayLabels.get(rightStation.title) : rightStation.title;
		return left.compareTo(right);
	}
}

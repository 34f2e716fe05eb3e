/*
 * Subway tab of the office search. loadOfficeData groups the inherited offices by station,
 * rebuildStationList builds a sorted list with letter headers filtered by the search text, and
 * pushDataToList hands it to the list view. The text watcher calls applyFilter on every edit, and
 * the click listener reads stations and stationPoints, so both must reflect the last rebuild.
 */
package ru.vellevan.vzr.fragment.office;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.travel.view.OfficeSubwaysListView;
import ru.ingos.travel.R;

public class SubwaySearchFragment extends OfficeBaseFragment {
	private EditText searchField;
	private OfficeSubwaysListView subwayList;
	
	/**
	 * Keyed by station title; each value lists the offices whose subway text contains that title.
	 */
	Map<String, List<Point>> stationPoints = new HashMap<String, List<Point>>();
	/**
	 * First letters that already have a header entry, so each letter gets one header.
	 */
	private List<String> sectionLetters = new ArrayList<String>();
	/**
	 * Display order: header entries with id -1 mixed with real stations. It is package-private so
	 * the click listener reads the same list the view shows.
	 */
	List<SubwayStation> stations = new ArrayList<SubwayStation>();
	/**
	 * Stored upper case by applyFilter; rebuildStationList compares it lowercased against labels.
	 */
	private String filterText = "";

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_office_subway, container, false);
		
		searchField = (EditText) view.findViewById(R.id.fragment_office_subway_search_field);
		subwayList = (OfficeSubwaysListView) view.findViewById(R.id.fragment_office_subway_list_view);
		
		return view;
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		bindListeners();
	}
	
	private void bindListeners() {
		searchField.addTextChangedListener(new SubwaySearchTextWatcher(this));
		subwayList.setOnItemClickListener(new SubwayItemClickListener(this));
	}
	
	/**
	 * After the base class loads, a point is added to every station whose title appears inside its
	 * subway text. For example, subway text "Station A, Station B" puts one office under both
	 * stations.
	 */
	@Override
	public void loadOfficeData() {
		super.loadOfficeData();
		
		// Cleared first so a reload keeps no groups from the earlier data.
		stationPoints.clear();
		for (SubwayStation station : subwayStations) {
			List<Point> stationPoint = new ArrayList<Point>();
			stationPoints.put(station.title, stationPoint);
			for (Point point : points) {
				if (!TextUtils.isEmpty(point.subway) && point.subway.contains(station.title)) {
					stationPoint.add(point);
				}
			}
		}
		
		rebuildStationList();
		pushDataToList();
	}
	
	/**
	 * Before subwayStations is loaded this only stores the text; the next loadOfficeData applies
	 * it.
	 */
	public void applyFilter(final String filter) {
		filterText = filter.toUpperCase();
		
		if (subwayStations != null) {
			rebuildStationList();
			pushDataToList();
		}
	}
	
	/**
	 * Collects title keys from all points, sorts them, and keeps each one whose label starts with
	 * the filter ignoring case. A header is inserted the first time a label's first letter is
	 * seen. For example, filter "pa" keeps "Park" and "Pavilion" under a single header "P". Keys
	 * without a label are dropped.
	 */
	private void rebuildStationList() {
		sectionLetters.clear();
		stations.clear();
		if (points != null) {
			Set<String> stationSet = new HashSet<String>();
			for (Point point : points) {
				stationSet.addAll(getSubwayTitles(point));
			}
			if (!stationSet.isEmpty()) {
				List<String> stationList = new ArrayList<String>();
				stationList.addAll(stationSet);
				Collections.sort(stationList, new StationTitleComparator(this));
				for (String titleKey : stationList) {
					final String title = subwayLabels.get(titleKey);
					if (title != null) {
						final boolean suitableStation = filterText.isEmpty() || title == null
								|| title.toLowerCase().startsWith(filterText.toLowerCase());
						if (suitableStation) {
							// first letter of the title becomes a section header entry
							String firstLetter = title.substring(0, 1);
							if (!sectionLetters.contains(firstLetter)) {
								sectionLetters.add(firstLetter);
								SubwayStation station = new SubwayStation();
								station.id = -1;
								station.title = firstLetter;
								stations.add(station);
							}
							// If no station in subwayStations has this title, the header may
							// already be in the list with nothing under it.
							SubwayStation station = findStationByTitle(titleKey);
							if (station != null) {
								stations.add(station);
							}
						}
					}
				}
				
				// Sorts again by label, because the key sort above can differ from label order.
				// Headers end up just before the stations of their letter.
				Collections.sort(stations, new StationComparator(this));
			}
		}
	}
	
	/**
	 * Linear search that returns the first match or null. String.valueOf turns a null title into
	 * "null" instead of throwing.
	 */
	private SubwayStation findStationByTitle(String stationTitle) {
		SubwayStation result = null;
		for (SubwayStation station : subwayStations) {
			if (String.valueOf(station.title).equals(stationTitle)) {
				result = station;
				break;
			}
		}
		return result;
	}

	private void pushDataToList() {
		subwayList.setSubwaysData(sectionLetters, stations, subwayLabels);
	}
}

package ru.vellevan.travel.view;

import android.widget.TextView;

class SubwayViewHolder {

	/**
	 * The letter on a header row, the station name on a station row.
	 */
	TextView title;

}

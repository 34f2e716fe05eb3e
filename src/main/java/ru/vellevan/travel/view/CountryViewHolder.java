package ru.vellevan.travel.view;

import android.widget.CompoundButton;
import android.widget.TextView;

class CountryViewHolder {

	/**
	 * Only one of these is set, depending on the row type: a radio or a checkbox for a country,
	 * a title for a section header.
	 */
	CompoundButton checkButton;
	TextView headerTitle;

}

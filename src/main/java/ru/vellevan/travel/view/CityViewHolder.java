/*
 * Row cache: radioButton is set for city rows, headerTitle for header rows.
 */
package ru.vellevan.travel.view;

import android.widget.RadioButton;
import android.widget.TextView;

class CityViewHolder {

	RadioButton radioButton;
	TextView headerTitle;

}

package ru.vellevan.travel.view;

import android.widget.ImageView;
import android.widget.TextView;

class PointViewHolder {

	/**
	 * Header rows set only the header fields, office rows only the others.
	 */
	TextView headerTitle;
	TextView headerCount;

	ImageView icon;
	TextView address;
	TextView subway;
	TextView distance;

}

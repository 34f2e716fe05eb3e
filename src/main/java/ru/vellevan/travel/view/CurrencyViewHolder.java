/*
 * Row cache for a currency row, plus the divider's inflated height.
 */
package ru.vellevan.travel.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class CurrencyViewHolder {

	ImageView image;
	TextView text;
	View divider;
	int dividerHeight;

}

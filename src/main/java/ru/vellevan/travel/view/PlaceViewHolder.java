package ru.vellevan.travel.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * View holder for a chosen place item
 */
class PlaceViewHolder {

	/**
	 * Row views looked up once at inflation and kept in the view tag.
	 */
	ImageView removeButton;
	ImageView rightImage;
	RelativeLayout buttonsContainer;
	TextView nameText;
	TextView noteText;

}

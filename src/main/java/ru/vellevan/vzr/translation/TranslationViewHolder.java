/*
 * Holds one row's child views; it is stored as the row's tag so TranslationAdapter.getView skips
 * findViewById on reused rows.
 */
package ru.vellevan.vzr.translation;

import android.widget.ImageView;
import android.widget.TextView;

class TranslationViewHolder {
	final TranslationAdapter adapter;
	ImageView favoriteIcon;
	TextView textFrom;
	TextView textTo;
	TextView langFrom;
	TextView langTo;
	
	TranslationViewHolder(TranslationAdapter adapter) {
		this.adapter = adapter;
	}
}

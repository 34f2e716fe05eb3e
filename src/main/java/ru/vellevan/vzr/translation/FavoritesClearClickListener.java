/*
 * Routes taps on the favorites tab's action bar button to FavoritesFragment.onClearClicked.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class FavoritesClearClickListener implements View.OnClickListener {
	final FavoritesFragment owner;
	
	FavoritesClearClickListener(FavoritesFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(final View v) {
		owner.onClearClicked();
	}
}

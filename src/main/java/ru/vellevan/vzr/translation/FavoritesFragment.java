/*
 * Favorites tab: shows saved translations through TranslationListFragment, and its action bar
 * button clears all favorites.
 */
package ru.vellevan.vzr.translation;

import android.os.Bundle;
import android.view.View;

import ru.ingos.travel.R;

public class FavoritesFragment extends TranslationListFragment {
	public static FavoritesFragment newInstance() {
		return new FavoritesFragment();
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		actionClickListener = new FavoritesClearClickListener(this);
	}
	
	@Override
	int getLayoutRes() {
		return R.layout.fragment_translation_favorites;
	}
	
	@Override
	boolean isFavoritesList() {
		return true;
	}
	
	/**
	 * Clears through the activity, then shows an empty list, which brings up the empty view and
	 * disables the button.
	 */
	protected void onClearClicked() {
		getTranslationActivity().clearFavorites();
		showTranslations(null);
	}
}

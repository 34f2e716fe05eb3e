/*
 * History tab: shows past translations through TranslationListFragment, and its action bar button
 * clears the whole history.
 */
package ru.vellevan.vzr.translation;

import android.os.Bundle;
import android.view.View;

import ru.ingos.travel.R;

public class HistoryFragment extends TranslationListFragment {

	public static HistoryFragment newInstance() {
		return new HistoryFragment();
	}
	
	@Override
	public void onViewCreated(final View view, final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		actionClickListener = new HistoryClearClickListener(this);
	}
	
	@Override
	int getLayoutRes() {
		return R.layout.fragment_translation_history;
	}
	
	@Override
	boolean isFavoritesList() {
		return false;
	}
	
	/**
	 * Clears through the activity, then shows an empty list, which brings up the empty view and
	 * disables the button.
	 */
	protected void onClearClicked() {
		getTranslationActivity().clearHistory();
		showTranslations(null);
	}
}

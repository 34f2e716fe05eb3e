/*
 * A tap on a history or favorites row flips its favorite flag through toggleFavorite, which saves
 * or deletes the translation.
 */
package ru.vellevan.vzr.translation;

import android.view.View;
import android.widget.AdapterView;

class TranslationItemClickListener implements AdapterView.OnItemClickListener {
	final TranslationListFragment owner;
	
	TranslationItemClickListener(TranslationListFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
		owner.toggleFavorite(position);
	}
}

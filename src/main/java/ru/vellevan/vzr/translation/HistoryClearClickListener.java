/*
 * Routes taps on the history tab's action bar button to HistoryFragment.onClearClicked.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

class HistoryClearClickListener implements View.OnClickListener {
	final HistoryFragment owner;
	
	HistoryClearClickListener(HistoryFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(final View v) {
		owner.onClearClicked();
	}
}

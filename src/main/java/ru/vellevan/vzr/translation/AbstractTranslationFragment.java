/*
 * Base for the translation tabs. It holds the action bar, whose right button subclasses drive, and
 * the click listener they set in onViewCreated. updateAction switches between the subclass's
 * active and inactive icons and attaches the listener only when enabled, so a disabled button
 * ignores taps.
 */
package ru.vellevan.vzr.translation;

import android.view.View;

import ru.vellevan.vzr.activity.utility.translation.TranslationActivity;
import ru.vellevan.vzr.fragment.BaseFragment;
import ru.vellevan.travel.view.ActionBarView;

public abstract class AbstractTranslationFragment extends BaseFragment {
	protected ActionBarView actionBar;
	protected View.OnClickListener actionClickListener;
	
	public void setActionBar(final ActionBarView actionBar) {
		this.actionBar = actionBar;
	}
	
	protected TranslationActivity getTranslationActivity() {
		return (TranslationActivity) getActivity();
	}
	
	protected void enableAction() {
		updateAction(true);
	}
	
	protected void disableAction() {
		updateAction(false);
	}
	
	/**
	 * Does nothing until setActionBar has been called, so calls made earlier are lost.
	 */
	protected void updateAction(final boolean enable) {
		if (actionBar != null) {
			int icon = enable ? getActiveIconRes() : getInactiveIconRes();
			actionBar.setRightButton(icon, enable ? actionClickListener : null);
		}
	}
	
	protected abstract int getActiveIconRes();
	protected abstract int getInactiveIconRes();
}

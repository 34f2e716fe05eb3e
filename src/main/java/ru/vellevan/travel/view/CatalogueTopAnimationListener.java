/*
 * Listener for the first-group slide: it clears backgroundSwitched at start and removes the first
 * fragment before a collapse. After an expand it puts that fragment into the first content, and at
 * the end of either direction it clears animating.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;

class CatalogueTopAnimationListener implements Animation.AnimationListener {

	CatalogueTopAnimationListener(CatalogueView catalogueView, boolean on) {
		this.catalogueView = catalogueView;
		this.expanding = on;
	}

	final CatalogueView catalogueView;
	final boolean expanding;

	@Override
	public void onAnimationStart(Animation animation) {
		if (!expanding && catalogueView.firstGroupFragment != null)
			catalogueView.removeFragment(catalogueView.firstGroupFragment);
		catalogueView.backgroundSwitched = false;
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (expanding && catalogueView.firstGroupFragment != null) {
			// Added only once the content has reached its full height.
			catalogueView.replaceFragment(catalogueView.firstGroupContent, catalogueView.firstGroupFragment);
		}
		catalogueView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


}

/*
 * Listener for CatalogueView's second-group slide. At start it clears backgroundSwitched so the
 * slide can switch the background once, and it removes the fragment about to be covered: the first
 * group's when expanding, the second's when collapsing. At the end of an expand it folds the first
 * group back to its title and restores that title to firstTitleHeight, which the top slide
 * doubles. It then puts the second fragment into its content and restores the second group's top
 * margin. Both directions clear animating.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;
import android.widget.RelativeLayout;

class CatalogueBottomAnimationListener implements Animation.AnimationListener {

	CatalogueBottomAnimationListener(CatalogueView catalogueView, boolean on) {
		this.catalogueView = catalogueView;
		this.expanding = on;
	}

	final CatalogueView catalogueView;
	final boolean expanding;

	@Override
	public void onAnimationStart(Animation animation) {
		catalogueView.backgroundSwitched = false;
		if (expanding) {
			if (catalogueView.firstGroupFragment != null)
				catalogueView.removeFragment(catalogueView.firstGroupFragment);
		} else {
			if (catalogueView.secondGroupFragment != null)
				catalogueView.removeFragment(catalogueView.secondGroupFragment);
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (expanding) {
			final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) catalogueView.firstGroupContent.getLayoutParams();
			// Height 0 hides the first group's content now that the second group is open.
			contentParams.height = 0;
			catalogueView.firstGroupContent.requestLayout();
			final RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) catalogueView.firstGroupTitle.getLayoutParams();
			paramsTitle.height = catalogueView.firstTitleHeight;
			catalogueView.firstGroupTitle.requestLayout();
			if (catalogueView.secondGroupFragment != null) {
				catalogueView.replaceFragment(catalogueView.secondGroupContent, catalogueView.secondGroupFragment);
			}
			final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) catalogueView.secondGroupLayout.getLayoutParams();
			layoutParams3.setMargins(0, catalogueView.secondGroupTopMargin, 0, 0);
			catalogueView.secondGroupLayout.requestLayout();
		}
		catalogueView.animating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}


}

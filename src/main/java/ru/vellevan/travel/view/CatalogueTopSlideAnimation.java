/*
 * Per-frame animation that opens or closes the first group of a CatalogueView: it resizes the
 * first content and all three titles, sets the main layout's paddings, then requests layout. When
 * expanding, the first title doubles while the second and third titles shrink to 0, so the first
 * group takes the space. Collapsing reverses this.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class CatalogueTopSlideAnimation extends Animation {

	CatalogueTopSlideAnimation(CatalogueView catalogue, boolean expand, int targetHeight) {
		this.catalogueView = catalogue;
		this.expanding = expand;
		this.targetHeight = targetHeight;
	}

	final CatalogueView catalogueView;
	final boolean expanding;
	final int targetHeight;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) catalogueView.firstGroupContent.getLayoutParams();
		final RelativeLayout.LayoutParams titleParams1 = (RelativeLayout.LayoutParams) catalogueView.firstGroupTitle.getLayoutParams();
		final RelativeLayout.LayoutParams titleParams2 = (RelativeLayout.LayoutParams) catalogueView.secondGroupTitle.getLayoutParams();
		final RelativeLayout.LayoutParams titleParams3 = (RelativeLayout.LayoutParams) catalogueView.thirdGroupTitle.getLayoutParams();
		final int padding;
		final int paddingBottom;
		if (expanding) {
			// Linear growth, e.g. targetHeight 500 at t 0.4 gives 200. The main top padding falls
			// from firstTitleStep to 0 over the run.
			contentParams.height = (int) (targetHeight * interpolatedTime);
			padding = (int) (catalogueView.firstTitleStep * (1.0f - interpolatedTime));
			// Bottom padding is scaled from the previous frame's value, so it decays and reaches 0
			// at t 1.
			paddingBottom = (int) (catalogueView.mainLayout.getPaddingBottom() * (1.0f - interpolatedTime));
			titleParams1.height = (int) (catalogueView.firstTitleHeight * (1.0f + interpolatedTime));
			titleParams2.height = (int) (catalogueView.secondTitleHeight * (1.0f - interpolatedTime));
			titleParams3.height = (int) (catalogueView.thirdTitleHeight * (1.0f - interpolatedTime));
		} else {
			// Scaling the current height compounds across frames and reaches 0 at t 1. The top
			// padding climbs to firstTitleStep and the bottom padding to mainPaddingBottom.
			contentParams.height = (int) (contentParams.height * (1.0f - interpolatedTime));
			padding = (int) (catalogueView.firstTitleStep * (interpolatedTime));
			paddingBottom = (int) (catalogueView.mainPaddingBottom * interpolatedTime);
			titleParams1.height = (int) (catalogueView.firstTitleHeight * (2.0f - interpolatedTime));
			titleParams2.height = (int) (catalogueView.secondTitleHeight * (interpolatedTime));
			titleParams3.height = (int) (catalogueView.thirdTitleHeight * (interpolatedTime));
		}
		// backgroundSwitched limits the background switch to the first frame past halfway; the listener
		// clears it at start.
		if (!catalogueView.backgroundSwitched && interpolatedTime > 0.5) {
			catalogueView.setMainBackground(expanding);
			catalogueView.backgroundSwitched = true;
		}
		// Pulls the content up under the title by firstTitleStep times t in both directions.
		contentParams.setMargins(0, (int) (-catalogueView.firstTitleStep * interpolatedTime), 0, 0);
		catalogueView.firstGroupContent.setClickable(true);
		catalogueView.firstGroupContent.requestLayout();
		catalogueView.mainLayout.setPadding(0, padding, 0, paddingBottom);
		catalogueView.mainLayout.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}

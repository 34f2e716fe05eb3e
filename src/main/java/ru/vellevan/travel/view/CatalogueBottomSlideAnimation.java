/*
 * Per-frame layout animation that opens or closes the second group of a CatalogueView by resizing
 * its content and titles and changing its paddings and margins. Each frame reads the catalogue's
 * stored steps and heights, writes new layout params and paddings, and requests layout on each
 * view it touched. CatalogueBottomAnimationListener clears backgroundSwitched at start, which lets
 * the halfway background switch here run once per animation.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class CatalogueBottomSlideAnimation extends Animation {

	CatalogueBottomSlideAnimation(CatalogueView catalogue, boolean expand, int targetHeight) {
		this.catalogueView = catalogue;
		this.expanding = expand;
		this.targetHeight = targetHeight;
	}

	final CatalogueView catalogueView;
	final boolean expanding;
	final int targetHeight;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) catalogueView.secondGroupContent.getLayoutParams();
		final RelativeLayout.LayoutParams titleParams2 = (RelativeLayout.LayoutParams) catalogueView.secondGroupTitle.getLayoutParams();
		final RelativeLayout.LayoutParams titleParams3 = (RelativeLayout.LayoutParams) catalogueView.thirdGroupTitle.getLayoutParams();
		final RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) catalogueView.thirdGroupLayout.getLayoutParams();
		final int paddingBottom;
		final int margin3;
		final int paddingTop2;
		if (expanding) {
			// Expanding grows the content linearly: targetHeight 600 at t 0.25 gives 150. The
			// second title grows to twice secondTitleHeight, the third title shrinks to 0, and the
			// third group's margin runs from thirdGroupTopMargin to 0.
			contentParams.height = (int) (targetHeight * interpolatedTime);
			paddingTop2 = 0 - (int) (catalogueView.secondTitleStep * interpolatedTime);
			// Reads the padding written on the previous frame, so the bottom padding shrinks
			// faster than linearly and reaches 0 at t 1.
			paddingBottom = (int) (catalogueView.mainLayout.getPaddingBottom() * (1.0f - interpolatedTime));
			margin3 = (int) (catalogueView.thirdGroupTopMargin * (1.0f - interpolatedTime));
			titleParams2.height = (int) (catalogueView.secondTitleHeight * (1.0f + interpolatedTime));
			titleParams3.height = (int) (catalogueView.thirdTitleHeight * (1.0f - interpolatedTime));

		} else {
			// Collapsing scales the height the previous frame already scaled, so it falls faster
			// than linearly and reaches 0 at t 1. Titles and margin run the expand path in
			// reverse, and the bottom padding climbs to mainPaddingBottom.
			contentParams.height = (int) (contentParams.height * (1.0f - interpolatedTime));
			paddingTop2 = catalogueView.secondGroupLayout.getPaddingTop() - (int) (catalogueView.secondGroupLayout.getPaddingTop() * interpolatedTime);
			paddingBottom = (int) (catalogueView.mainPaddingBottom * interpolatedTime);
			margin3 = (int) (catalogueView.thirdGroupTopMargin * interpolatedTime);
			titleParams2.height = (int) (catalogueView.secondTitleHeight * (2.0f - interpolatedTime));
			titleParams3.height = (int) (catalogueView.thirdTitleHeight * (interpolatedTime));
		}
		if (!catalogueView.backgroundSwitched && interpolatedTime > 0.5) {
			catalogueView.setMainBackground(expanding);
			catalogueView.backgroundSwitched = true;
		}
		// In both directions the content is pulled up by secondTitleStep times t, e.g. step 40 at
		// t 0.5 gives a top margin of -20.
		contentParams.setMargins(0, (int) (-catalogueView.secondTitleStep * interpolatedTime), 0, 0);
		catalogueView.secondGroupLayout.setPadding(0, paddingTop2, 0, 0);
		catalogueView.secondGroupLayout.requestLayout();
		layoutParams3.setMargins(0, margin3, 0, 0);
		catalogueView.thirdGroupLayout.requestLayout();
		catalogueView.secondGroupContent.setClickable(true);
		catalogueView.secondGroupContent.requestLayout();
		catalogueView.mainLayout.setPadding(0, 0, 0, paddingBottom);
		catalogueView.mainLayout.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}

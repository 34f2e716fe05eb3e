/*
 * Per-frame animation that opens or closes the third group of a CatalogueView. It changes the
 * third content's height, the third group's top padding and the main layout's bottom padding, and
 * past halfway it also changes the third title height and the background. Every frame ends by
 * requesting layout on each view it touched.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

class CatalogueFadeAnimation extends Animation {

	CatalogueFadeAnimation(CatalogueView catalogue, boolean expand, int targetHeight) {
		this.catalogueView = catalogue;
		this.expanding = expand;
		this.targetHeight = targetHeight;
	}

	final CatalogueView catalogueView;
	final boolean expanding;
	final int targetHeight;

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final RelativeLayout.LayoutParams contentParams = (RelativeLayout.LayoutParams) catalogueView.thirdGroupContent.getLayoutParams();
		final int paddingBottom;
		final int paddingTop3;
		if (expanding) {
			// Expanding sets the content height to targetHeight times t, and the negative top
			// padding lifts the group by a twelfth of the title's current height at t 1.
			contentParams.height = (int) (targetHeight * interpolatedTime);
			paddingTop3 = 0 - (int) (catalogueView.thirdGroupTitle.getHeight() * interpolatedTime / 12.0f);
			// Uses the padding set on the last frame, so the bottom padding decays toward 0 rather
			// than linearly.
			paddingBottom = catalogueView.mainLayout.getPaddingBottom() - (int) (catalogueView.mainLayout.getPaddingBottom() * interpolatedTime);
		} else {
			// Collapsing shrinks the current height by the factor 1 - t, which compounds across
			// frames and reaches 0 at t 1.
			contentParams.height -= (int) (contentParams.height * (interpolatedTime));
			paddingTop3 = catalogueView.thirdGroupLayout.getPaddingTop() - (int) (catalogueView.thirdGroupLayout.getPaddingTop() * interpolatedTime);
			paddingBottom = (int) (catalogueView.mainPaddingBottom * interpolatedTime);
		}
		// There is no backgroundSwitched guard here, so this block, including the background switch,
		// runs on every frame past halfway.
		if (interpolatedTime > 0.5) {
			catalogueView.setMainBackground(expanding);
			if (expanding) {
				final int padding2 = catalogueView.secondGroupLayout.getPaddingTop() - (int) (catalogueView.secondGroupLayout.getPaddingTop() * interpolatedTime);
				catalogueView.secondGroupLayout.setPadding(0, padding2, 0, 0);
				catalogueView.secondGroupLayout.requestLayout();
			}
			final RelativeLayout.LayoutParams paramsTitle = (RelativeLayout.LayoutParams) catalogueView.thirdGroupTitle.getLayoutParams();
			// Set only past halfway, so the title jumps when t first passes 0.5. With
			// thirdTitleHeight 40, expanding at t 0.6 gives 40 + 24 = 64 and ends at 80;
			// collapsing ends back at 40.
			paramsTitle.height = (expanding ? catalogueView.thirdTitleHeight + (int) (catalogueView.thirdTitleHeight * interpolatedTime) : (catalogueView.thirdTitleHeight * 2 - (int) (catalogueView.thirdTitleHeight * interpolatedTime)));
			catalogueView.thirdGroupTitle.requestLayout();
		}
		catalogueView.thirdGroupLayout.setPadding(0, paddingTop3, 0, 0);
		catalogueView.thirdGroupLayout.requestLayout();
		catalogueView.thirdGroupContent.setClickable(true);
		catalogueView.thirdGroupContent.requestLayout();
		catalogueView.mainLayout.setPadding(0, 0, 0, paddingBottom);
		catalogueView.mainLayout.requestLayout();
	}

	@Override
	public boolean willChangeBounds() {
		return true;
	}

}

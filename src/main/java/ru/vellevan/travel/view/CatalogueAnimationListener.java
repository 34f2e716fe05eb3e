/*
 * Handles the start and end of a CatalogueView group animation, with the expanded flag chosen when
 * the listener is built. At the start it detaches the second group's fragment when expanded and
 * the third group's fragment otherwise. At the end of an expanded run it collapses the second
 * content to zero height, restores the title height, puts the third fragment back and resets both
 * group margins. Both directions clear the view's animating flag, which CatalogueWaitRunnable
 * polls before it starts the third-group animation.
 */
package ru.vellevan.travel.view;

import android.view.animation.Animation;

class CatalogueAnimationListener implements Animation.AnimationListener {

    final boolean expanded;

    final CatalogueView view;

    CatalogueAnimationListener(CatalogueView view, boolean expanded) {
        this.view = view;
        this.expanded = expanded;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        if (expanded) {
            if (view.secondGroupFragment != null) {
                view.removeFragment(view.secondGroupFragment);
            }
        } else {
            if (view.thirdGroupFragment != null) {
                view.removeFragment(view.thirdGroupFragment);
            }
        }
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (expanded) {
            ((android.widget.RelativeLayout.LayoutParams) view.secondGroupContent.getLayoutParams()).height = 0;
            view.secondGroupContent.requestLayout();

            ((android.widget.RelativeLayout.LayoutParams) view.secondGroupTitle.getLayoutParams()).height = view.secondTitleHeight;
            view.secondGroupTitle.requestLayout();

            if (view.thirdGroupFragment != null) {
                view.replaceFragment(view.thirdGroupContent, view.thirdGroupFragment);
            }

            ((android.widget.RelativeLayout.LayoutParams) view.secondGroupLayout.getLayoutParams()).setMargins(0, view.secondGroupTopMargin, 0, 0);
            view.secondGroupLayout.requestLayout();

            ((android.widget.RelativeLayout.LayoutParams) view.thirdGroupLayout.getLayoutParams()).setMargins(0, view.thirdGroupTopMargin, 0, 0);
            view.thirdGroupLayout.requestLayout();
        }
        // This is cleared in both directions; otherwise CatalogueWaitRunnable would keep
        // re-posting itself.
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

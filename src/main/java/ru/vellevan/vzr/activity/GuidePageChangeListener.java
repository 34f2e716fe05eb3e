/*
 * Pager listener for the guide: selecting a page either highlights that page's indicator dot or,
 * on the trailing empty page, closes the guide; scroll callbacks are ignored.
 */
package ru.vellevan.vzr.activity;

import android.support.v4.view.ViewPager;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final NewVersionGuideActivity activity;

    GuidePageChangeListener(NewVersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }


    @Override
    public void onPageSelected(int position) {
        // finish the activity if the empty last page is selected
        if (position == activity.guideItems.size()) {
            activity.finish();
        } else {
            // Positions run from 0 to guideItems.size(); with four items, pages 0 to 3 highlight a
            // dot and page 4 finishes.
            activity.highlightIndicator(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

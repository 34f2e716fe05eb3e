/*
 * Relays ViewPager page selection to the WeatherViewPager's pagination view and page listener,
 * each only if it is set. Both fields are read on every selection, so setting them later still
 * takes effect. Scroll callbacks are ignored.
 */
package ru.vellevan.travel.view;

import android.support.v4.view.ViewPager;

/**
 * Лисинер на изменение страницы погоды
 * 
 */

class WeatherPageChangeListener implements ViewPager.OnPageChangeListener {
    final WeatherViewPager pager;

    WeatherPageChangeListener(WeatherViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pager.paginationView != null) {
            pager.paginationView.setCurrent(position);
        }

        if (pager.pageChangedListener != null) {
            pager.pageChangedListener.onPositionChanged(position);
        }
    }
}

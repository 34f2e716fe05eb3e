/*
 * Sets up a pager over a WeatherPagerAdapter fed with hourly data grouped by date. Page changes go
 * to a WeatherPageChangeListener built around this pager, which can reach the page listener and
 * pagination view fields. setInfoData loads new data, rebuilds the pagination for one page per
 * date, and reports position 0.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.weather.hourly.Info;

public class WeatherViewPager extends ViewPager {

    private WeatherPagerAdapter adapter;

    private Context context;

    PageSelectionListener pageChangedListener;

    PaginationView paginationView;

    public WeatherViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPager();
    }

    public WeatherViewPager(Context context) {
        this(context, null);
    }

    private void initPager() {
        adapter = new WeatherPagerAdapter(context);
        this.setAdapter(adapter);
        // The change listener holds this pager, so it can read pageChangedListener and
        // paginationView even when they are set later.
        setOnPageChangeListener(new WeatherPageChangeListener(this));
    }

    public void setOnPageChangedListener(PageSelectionListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public void setPaginationView(PaginationView paginationView) {
        this.paginationView = paginationView;
    }

    public void setInfoData(List<Date> hours, Map<Date, List<Info>> infoData) {
        adapter.setData(hours, infoData);
        // paginationView is used without a check, so setPaginationView must be called before the
        // first setInfoData.
        paginationView.setPagination(hours.size());
        paginationView.setCurrent(0);
        if(pageChangedListener != null) {
            // The page listener is optional; when set, it is told about position 0 after every
            // data load, matching the reset pagination.
            pageChangedListener.onPositionChanged(0);
        }
    }
}

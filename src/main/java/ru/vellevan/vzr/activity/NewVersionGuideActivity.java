/*
 * Shows a swipeable guide of four fixed pages with a row of indicator dots. onCreate builds
 * guideItems first, then one dot per item, then attaches the GuidePagerAdapter and
 * GuidePageChangeListener, which both read guideItems. The adapter adds one empty page after the
 * last item, so swiping past the end closes the activity. highlightIndicator keeps exactly one dot
 * enabled at a time.
 */
package ru.vellevan.vzr.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import roboguice.inject.InjectView;

import ru.ingos.travel.R;

/**
 * Окно справки
 */
public class NewVersionGuideActivity extends AbstractActivity
{

    @InjectView(R.id.guide_view_pager)
    private ViewPager viewPager;

    @InjectView(R.id.page_indicator_layout)
    private ViewGroup indicatorLayout;

    /**
     * Read by the adapter and the page listener, so it must be filled before the adapter is set,
     * as onCreate does.
     */
    ArrayList<GuideItem> guideItems;


    /**
     * One dot per guide item; the trailing empty page has no dot.
     */
    private View[] indicators;


    @Override
    protected int getLayoutResId()
    {
        return R.layout.guide_window;
    }


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);

        guideItems = createGuideItems();

        initIndicators();

        final GuidePagerAdapter adapter = new GuidePagerAdapter(this);
        // Keeps up to four pages on each side of the current one, so all five pages (four items
        // plus the empty one) stay instantiated.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }


    /**
     * Callers pass positions below indicators.length; a position outside that range would leave
     * every dot disabled.
     */
    void highlightIndicator(int position)
    {
        // enable only the indicator at the given position
        for(int i=0; i < indicators.length; i++)
        {
            indicators[i].setEnabled(i == position);
        }
    }

    private void initIndicators()
    {
        indicators = new View[guideItems.size()];

        // Dot size in pixels, used for both the width and the height.
        int pageIndicatorSize = getResources().getDimensionPixelSize(R.dimen.indicator_size);

        // create indicators
        for(int i=0; i < indicators.length; i++)
        {
            indicators[i] = new View(this);
            indicators[i].setLayoutParams(new LinearLayout.LayoutParams(pageIndicatorSize, pageIndicatorSize));
            indicators[i].setBackgroundResource(R.drawable.indicator_background);
            indicatorLayout.addView(indicators[i]);
        }

        // highlight first
        highlightIndicator(0);
    }

    private ArrayList<GuideItem> createGuideItems()
    {
        ArrayList<GuideItem> items = new ArrayList<>();
        items.add(new GuideItem(this, "Сохраняй нужное!", "Добавляй в избранное часто используемые слова и выражения", R.drawable.info_screen_1));
        items.add(new GuideItem(this, "Звони бесплатно!", "Звони в Сервисный центр по Skype при наступлении страхового случая за границей", R.drawable.info_screen_2));
        items.add(new GuideItem(this, "Делись с друзьями!", "Отправь выгодные условия покупки полиса друзьям", R.drawable.info_screen_3));
        items.add(new GuideItem(this, "Покупай дешевле!", "Введи промокод и получи скидку на полис страхования туристов", R.drawable.info_screen_4));

        return items;
    }
}

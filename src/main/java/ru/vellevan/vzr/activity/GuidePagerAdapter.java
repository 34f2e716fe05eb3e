package ru.vellevan.vzr.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.ingos.travel.R;

class GuidePagerAdapter extends PagerAdapter {
    final NewVersionGuideActivity activity;

    GuidePagerAdapter(NewVersionGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // One extra page follows the guide items. For example, 4 items give 5 pages, and index 4
        // is the empty one.
        return activity.guideItems.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View pageView, Object pageObj) {
        // The page object is the view itself, as returned by instantiateItem.
        return pageView == pageObj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;

        // the last page is not a Guide page, but it's empty, so the user can swipe further and dismiss the activity.
        // this page don't include any content in it
        if (position == activity.guideItems.size()) {
            // Inflated without attaching to the container, because the view is added to it
            // explicitly below.
            view = activity.getLayoutInflater().inflate(R.layout.guide_item_empty, container, false);
        } else {
            view = activity.getLayoutInflater().inflate(R.layout.guide_item, container, false);

            // fill guide info from the model
            ((TextView) view.findViewById(R.id.guide_title)).setText(activity.guideItems.get(position).getTitle());
            ((TextView) view.findViewById(R.id.guide_text)).setText(activity.guideItems.get(position).getText());

            ((ImageView) view.findViewById(R.id.guide_image_view)).setImageResource(activity.guideItems.get(position).getImageResId());
        }

        // The view is added here and returned as the page object, so destroyItem removes this same
        // view.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

/*
 * Row of page-indicator dots: setPagination rebuilds one dot per page, and setCurrent moves the
 * highlighted drawable from the previously current dot to the dot at the given index.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public class PaginationView extends LinearLayout {

    private Context context;

    /**
     * The dot that last received the current drawable, so setCurrent can restore it without
     * scanning every child.
     */
    private ImageView currentDot;

    public PaginationView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

    }

    public PaginationView(Context context) {
        this(context, null);
    }

    /**
     * A count of zero or less leaves the row empty.
     */
    public void setPagination(int pageCount){
        this.removeAllViews();
        for (int i = 0; i < pageCount; i++) {
            addDot();
        }
    }

    public void setCurrent(int position){
        if(this.currentDot != null){
            Drawable basicDrawable = this.context.getResources().getDrawable(R.drawable.pagination_circle);
            this.currentDot.setImageDrawable(basicDrawable);
        }

        // getChildAt returns null for an index outside the row, so the previous dot is reset,
        // nothing is highlighted and currentDot still points at the reset dot.
        ImageView dot = (ImageView) this.getChildAt(position);
        if(dot != null){
            Drawable currentDrawable = this.context.getResources().getDrawable(R.drawable.pagination_circle_current);
            dot.setImageDrawable(currentDrawable);

            this.currentDot = dot;
        }
    }

    private void addDot(){
        ImageView dot = new ImageView(context);
        Drawable basicDrawable = context.getResources().getDrawable(R.drawable.pagination_circle);
        dot.setImageDrawable(basicDrawable);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Each dot gets a 10 dp right margin, converted to pixels for the current screen density.
        int dotsOffset = (int) UiUtils.dpToPx(10, context);

        params.setMargins(0, 0, dotsOffset, 0);

        dot.setLayoutParams(params);

        addView(dot);
    }
}

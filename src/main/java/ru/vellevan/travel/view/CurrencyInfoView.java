/*
 * Compound row that inflates a currency layout and forwards its setters to the source image,
 * source text, target text and side divider found in initViews, so the setters work any time after
 * construction.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ingos.travel.R;

public class CurrencyInfoView extends RelativeLayout {

    /**
     * Held for the inflation in initViews, which runs from the three-argument constructor that the
     * other two delegate to.
     */
    private Context context;

    private ImageView fromImage;
    private View sideDivider;
    private TextView toText;
    private TextView fromText;

    public CurrencyInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initViews();
    }

    public CurrencyInfoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurrencyInfoView(Context context) {
        this(context, null);
    }

    private void initViews(){
        LayoutInflater.from(context).inflate(R.layout.currency_info_layout, this, true);

        this.sideDivider = this.findViewById(R.id.currency_info_layout_side_divider);
        this.fromImage = (ImageView) this.findViewById(R.id.currency_info_layout_from_image);
        this.fromText  = (TextView) this.findViewById(R.id.currency_info_layout_from_text);
        this.toText    = (TextView) this.findViewById(R.id.currency_info_layout_to_text);
    }

    public void setImageResource(int resId){
        this.fromImage.setImageResource(resId);
    }

    public void setFromText(String text){
        this.fromText.setText(text);
    }

    public void setToText(String text){
        this.toText.setText(text);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE, View.INVISIBLE or View.GONE; GONE
     * also removes the divider's space from the layout.
     */
    public void setSideDividerVisibility(int visibility){
        this.sideDivider.setVisibility(visibility);
    }
}

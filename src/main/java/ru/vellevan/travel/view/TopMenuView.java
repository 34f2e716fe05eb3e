/*
 * Draws a header bar from top_menu_view and sets it up from XML attributes: title text or image,
 * background, an optional right button and the back button's title and color. The constructor
 * inflates the children first and only then reads the attributes, because every attribute is
 * written into those children. The rightButtonEnabled flag is read once from the attributes and
 * later gates two setters. One of them throws and the other ignores the call. Clicks on the back
 * container go to a TopMenuBackClickListener built around this view.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.ingos.travel.R;

public class TopMenuView extends RelativeLayout {

    private RelativeLayout topContainer;

    private ImageView titleImage;

    private TextView titleText;

    private RelativeLayout rightButtonContainer;

    private ImageView rightButton;

    private TextView rightButtonTitle;

    private RelativeLayout backButtonContainer;

    private ImageView backButton;

    private TextView backButtonTitle;

    private boolean rightButtonEnabled;

    Context context;

    public TopMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Views must exist before the attributes are applied, since every branch below writes into
        // them.
        initViews();

        // attributes are read by their index in the TopMenuView styleable
        final TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TopMenuView);

        // The menu title may be a string resource reference or a literal. Any other value
        // type leaves the title empty and does not fail.
        TypedValue typedValue = new TypedValue();
        String title = "";
        if (attributes.getValue(R.styleable.TopMenuView_menuTitle, typedValue)) {
            switch (typedValue.type) {
                case TypedValue.TYPE_REFERENCE:
                    title = context.getString(typedValue.resourceId);
                    break;
                case TypedValue.TYPE_STRING:
                    title = typedValue.string.toString();
                    break;
            }
        }
        // The title is set even when the attribute is absent, which gives empty text.
        this.setTitle(title);

        // -1 marks an absent resource attribute.
        int titleImg = attributes.getResourceId(R.styleable.TopMenuView_titleImage, -1);
        if (titleImg != -1) {
            this.setTitleImage(titleImg);
        }

        int topBackgroundColor = attributes.getResourceId(R.styleable.TopMenuView_topBackground, -1);
        if(topBackgroundColor != -1) {
            // The id is applied as a background resource, so a drawable or a color resource both
            // fit here.
            topContainer.setBackgroundResource(topBackgroundColor);
        }

        // When false, the right container keeps whatever visibility the layout gives it, and the
        // right-button listener setter will throw later.
        this.rightButtonEnabled = attributes.getBoolean(R.styleable.TopMenuView_rightButtonEnabled, false);

        if (rightButtonEnabled) {
            this.setRightButtonVisibility(View.VISIBLE);
            int rightButtonImg = attributes.getResourceId(R.styleable.TopMenuView_rightButtonImage, -1);
            if (rightButtonImg != -1) {
                // The image is set directly here; this is the same call setRightButtonImageId
                // makes once the flag is true.
                rightButton.setImageResource(rightButtonImg);
            }
            TypedValue rightButtonTitleTv = new TypedValue();
            String rightButtonTitle = "";
            if (attributes.getValue(R.styleable.TopMenuView_rightButtonTitle, rightButtonTitleTv)) {
                switch (rightButtonTitleTv.type) {
                    case TypedValue.TYPE_REFERENCE:
                        rightButtonTitle = context.getString(rightButtonTitleTv.resourceId);
                        break;
                    case TypedValue.TYPE_STRING:
                        rightButtonTitle = rightButtonTitleTv.string.toString();
                        break;
                }
            }
            // The right title is written only on the enabled path; a disabled button keeps the
            // layout's text.
            this.rightButtonTitle.setText(rightButtonTitle);
        }

        // The back title is always applied and falls back to an empty string.
        TypedValue backButtonTitleTv = new TypedValue();
        String backButtonTitle = "";
        if (attributes.getValue(R.styleable.TopMenuView_backButtonTitle, backButtonTitleTv)) {
            switch (backButtonTitleTv.type) {
                case TypedValue.TYPE_REFERENCE:
                    backButtonTitle = context.getString(backButtonTitleTv.resourceId);
                    break;
                case TypedValue.TYPE_STRING:
                    backButtonTitle = backButtonTitleTv.string.toString();
                    break;
            }
        }

        this.setBackButtonTitle(backButtonTitle);

        int backButtonTitleColor = attributes.getResourceId(R.styleable.TopMenuView_backTitleColor, -1);
        if (backButtonTitleColor != -1) {
            // The attribute holds a color resource id, which setBackButtonTitleColor resolves
            // through the resources.
            setBackButtonTitleColor(backButtonTitleColor);
        }

        // Recycled only after the last read; the array must not be used after this.
        attributes.recycle();
    }

    private void initViews() {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        layoutInflater.inflate(R.layout.top_menu_view, this, true);

        topContainer = (RelativeLayout) findViewById(R.id.top_menu_view_top_container);
        titleImage = (ImageView) findViewById(R.id.top_menu_view_title_image);
        titleText = (TextView) findViewById(R.id.top_menu_view_title_text);

        rightButtonContainer = (RelativeLayout) findViewById(R.id.top_menu_view_right_button_container);
        rightButton = (ImageView) findViewById(R.id.top_menu_view_right_button);
        rightButtonTitle = (TextView) findViewById(R.id.top_menu_view_right_button_title);

        backButtonContainer = (RelativeLayout) findViewById(R.id.top_menu_view_back_button_container);
        backButton = (ImageView) findViewById(R.id.top_menu_view_back_button);
        backButtonTitle = (TextView) findViewById(R.id.top_menu_view_back_title);

        backButtonContainer.setOnClickListener(new TopMenuBackClickListener(this));
    }

    public void setTopBackgroundColor (int color) {
        // Takes a color value directly, unlike setBackButtonTitleColor, which takes a resource id.
        topContainer.setBackgroundColor(color);
    }

    public void setTitleImage(int img) {
        titleImage.setImageResource(img);
    }

    public void setBackButtonTitleColor(int color) {
        // getColor resolves a resource id, so passing a raw color value here raises
        // Resources.NotFoundException.
        this.backButtonTitle.setTextColor(getResources().getColor(color));
    }

    public void setBackButtonTitle(String backTitle) {
        backButtonTitle.setText(backTitle);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setRightButtonVisibility(int visibility) {
        // Visibility does not touch rightButtonEnabled, so a button made visible here still cannot
        // take a listener unless the attribute enabled it.
        rightButtonContainer.setVisibility(visibility);
    }

    public void setRightButtonImage(int image) {
        rightButton.setImageResource(image);
    }

    public void setRightButtonTitle(String title) {
        rightButtonTitle.setText(title);
    }

    public void setRightButtonListener(View.OnClickListener listener) {
        // Throws when the XML attribute did not enable the button, even if
        // setRightButtonVisibility has since shown it.
        if (!rightButtonEnabled) {
            throw new IllegalStateException("Right button is not added");
        }
        rightButtonContainer.setOnClickListener(listener);
    }

    public void setRightButtonImageId(int res_id) {
        // When the button is disabled the call is ignored, while setRightButtonImage always sets
        // the image.
        if (rightButtonEnabled) {
            rightButton.setImageResource(res_id);
        }
    }
}

/*
 * Stacks three collapsible groups, each a title bar above a content frame, and opens or closes
 * them with slide or fade animations that resize the frame. A group counts as open when its
 * content frame's layout height is above zero, so every query reads that height rather than a
 * stored flag. Callers hand fragments in through the setters and place them with replaceFragment
 * and removeFragment, which go through the hosting activity's support fragment manager. Every
 * animate method checks and sets the shared animating flag, so only one animation starts at a
 * time.
 */
package ru.vellevan.travel.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ru.vellevan.vzr.fragment.BaseFragment;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public class CatalogueView extends RelativeLayout {

    private Context context;

    /**
     * Package-private so the animation, listener and runnable helpers built with this view can
     * reach these views and the measurements below.
     */
    RelativeLayout mainLayout;
    private RelativeLayout firstGroupLayout;
    RelativeLayout secondGroupLayout;
    RelativeLayout thirdGroupLayout;

    TextView firstGroupTitle;
    TextView secondGroupTitle;
    TextView thirdGroupTitle;

    FrameLayout firstGroupContent;
    FrameLayout secondGroupContent;
    FrameLayout thirdGroupContent;

    private Point screenSize;

    /**
     * Captured once in initViews, before any animation changes them, so they hold the starting
     * padding, margins and title heights.
     */
    int mainPaddingBottom;
    int secondGroupTopMargin, thirdGroupTopMargin;
    int firstTitleHeight;
    /**
     * One fifth of the title height, rounded down by integer division; a 100 px title gives 20.
     */
    int firstTitleStep;
    int secondTitleHeight;
    int secondTitleStep;
    int thirdTitleHeight;

    boolean backgroundSwitched = false;
    /**
     * While true, every animate method returns without starting anything. This class only ever
     * sets it to true, so whatever ends an animation must reset it or later animate calls are
     * ignored.
     */
    boolean animating = false;

    BaseFragment firstGroupFragment, secondGroupFragment, thirdGroupFragment;

    /**
     * Field initializers run after the superclass constructor and before the constructor body, so
     * these listeners exist when initViews attaches them to the titles.
     */
    private OnClickListener firstGroupClickListener = new CatalogueToggleClickListener(this);
    private OnClickListener secondGroupClickListener = new CatalogueCollapseClickListener(this);
    private OnClickListener thirdGroupClickListener = new CatalogueToggleListener(this);


    public OnClickListener getFirstGroupClickListener() {
        return firstGroupClickListener;
    }

    public OnClickListener getSecondGroupClickListener() {
        return secondGroupClickListener;
    }

    public OnClickListener getThirdGroupClickListener() {
        return thirdGroupClickListener;
    }

    public CatalogueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;

        initViews();
    }

    public CatalogueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CatalogueView(Context context) {
        this(context, null);
    }

    /**
     * Checks the first group, then the second, and closes the first open one with a 1 ms
     * animation; the third group is not checked here. The wait runnable is posted 100 ms later
     * whether or not a group was open.
     */
    public void closeExpandedGroup(){
        if(((LayoutParams) firstGroupContent.getLayoutParams()).height > 0){
            animateFirstGroup(1);
        }else if(((LayoutParams) secondGroupContent.getLayoutParams()).height > 0){
            animateSecondGroup(1);
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the UI thread; the handler is passed along with the runnable.
        Handler h = new Handler();
        h.postDelayed(new CatalogueWaitRunnable(this,h), 100);
    }

    /**
     * Returns early when the group is already open, and an index outside 1 to 3 does nothing. It
     * starts only the requested group's animation at 400 ms and does not close another open group.
     */
    public void expandGroup(int groupIndex) {
        if (groupIndex == getExpandedGroupIndex()) return;

        switch (groupIndex) {
            case 1:
                animateFirstGroup(400);
                break;
            case 2:
                animateSecondGroup(400);
                break;
            case 3:
                animateThirdGroup(400);
                break;
        }
    }

    // Returns 1-3 for the expanded group, or 0 when all groups are collapsed.
    public int getExpandedGroupIndex() {
        // Checked in order, so if several frames have a positive height the lowest index is
        // reported.
        if (!isFirstGroupCollapsed()) return 1;
        if (!isSecondGroupCollapsed()) return 2;
        if (!isThirdGroupCollapsed()) return 3;
        return 0;
    }

    private boolean isFirstGroupCollapsed() {
        return ((LayoutParams) firstGroupContent.getLayoutParams()).height <= 0;
    }

    private boolean isSecondGroupCollapsed() {
        return ((LayoutParams) secondGroupContent.getLayoutParams()).height <= 0;
    }

    private boolean isThirdGroupCollapsed() {
        return ((LayoutParams) thirdGroupContent.getLayoutParams()).height <= 0;
    }

    /**
     * Closes the first open group found, in the order one, two, three, at 400 ms. True means an
     * open group was found; if animating is already set, the animate call does nothing and true is
     * still returned.
     */
    public boolean closeAnyGroup() {
        boolean anyGroupClosed = false;
        if (((LayoutParams) firstGroupContent.getLayoutParams()).height > 0) {
            animateFirstGroup(400);
            anyGroupClosed = true;
        } else if (((LayoutParams) secondGroupContent.getLayoutParams()).height > 0) {
            animateSecondGroup(400);
            anyGroupClosed = true;
        } else if (((LayoutParams) thirdGroupContent.getLayoutParams()).height > 0){
            animateThirdGroup(400);
            anyGroupClosed = true;
        }

        return anyGroupClosed;
    }

    private void initViews() {
        // The context is cast to Activity here and to FragmentActivity in the fragment methods, so
        // any other context throws ClassCastException.
        this.screenSize = UiUtils.getScreenSize((Activity) context);
        // Inflating with attachToRoot true places the layout's views under this view, which is
        // what lets the findViewById lookups below succeed.
        LayoutInflater.from(context).inflate(R.layout.catalogue_view_layout, this, true);

        this.mainLayout = (RelativeLayout) this.findViewById(R.id.catalogue_view_layout_main);
        this.firstGroupLayout = (RelativeLayout) this.findViewById(R.id.catalogue_view_layout_first);
        this.secondGroupLayout = (RelativeLayout) this.findViewById(R.id.catalogue_view_layout_second);
        this.thirdGroupLayout = (RelativeLayout) this.findViewById(R.id.catalogue_view_layout_third);

        this.firstGroupTitle = (TextView) this.findViewById(R.id.catalogue_view_layout_first_title);
        this.secondGroupTitle = (TextView) this.findViewById(R.id.catalogue_view_layout_second_title);
        this.thirdGroupTitle = (TextView) this.findViewById(R.id.catalogue_view_layout_third_title);

        this.firstGroupContent = (FrameLayout) this.findViewById(R.id.catalogue_view_layout_first_content);
        this.secondGroupContent = (FrameLayout) this.findViewById(R.id.catalogue_view_layout_second_content);
        this.thirdGroupContent = (FrameLayout) this.findViewById(R.id.catalogue_view_layout_third_content);

        // No layout pass has run yet, so the margins and heights read here are the values declared
        // in the layout XML.
        LayoutParams groupParams = (LayoutParams) this.secondGroupLayout.getLayoutParams();
        this.secondGroupTopMargin = groupParams.topMargin;

        groupParams = (LayoutParams) this.thirdGroupLayout.getLayoutParams();
        this.thirdGroupTopMargin = groupParams.topMargin;

        this.mainPaddingBottom = this.mainLayout.getPaddingBottom();

        groupParams = (LayoutParams) this.firstGroupTitle.getLayoutParams();
        // This is the declared height; match_parent or wrap_content would give a negative
        // constant, so the titles need a fixed height for the animate methods' arithmetic to be a
        // size.
        this.firstTitleHeight = groupParams.height;
        this.firstTitleStep = (this.firstTitleHeight / 5);

        groupParams = (LayoutParams) this.secondGroupTitle.getLayoutParams();
        this.secondTitleHeight = groupParams.height;
        this.secondTitleStep = (this.secondTitleHeight / 5);

        groupParams = (LayoutParams) this.thirdGroupTitle.getLayoutParams();
        this.thirdTitleHeight = groupParams.height;

        this.firstGroupTitle.setOnClickListener(this.firstGroupClickListener);
        this.secondGroupTitle.setOnClickListener(this.secondGroupClickListener);
        this.thirdGroupTitle.setOnClickListener(this.thirdGroupClickListener);
    }

    /**
     * true paints the main layout white, false makes it transparent.
     */
    public void setMainBackground(boolean white) {
        int colorResource = (white) ? android.R.color.white : android.R.color.transparent;
        this.mainLayout.setBackgroundColor(this.getResources().getColor(colorResource));
    }

    public void setFirstGroupFragment(BaseFragment fragment) {
        this.firstGroupFragment = fragment;
    }

    public void setSecondGroupFragment(BaseFragment fragment) {
        this.secondGroupFragment = fragment;
    }

    public void setThirdGroupFragment(BaseFragment fragment) {
        this.thirdGroupFragment = fragment;
    }

    /**
     * Puts this fragment into the given frame, keyed by the frame's view id; commit schedules the
     * transaction rather than running it at once.
     */
    public void replaceFragment(FrameLayout layout, BaseFragment fragment) {
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();

        transaction.replace(layout.getId(), fragment);
        transaction.commit();
    }

    public void removeFragment(BaseFragment fragment) {
        // Opening a group removes the other groups' fragments; one never shown is not in the
        // manager, and support-v4 r7 fails on removing it before any fragment was added.
        if (!fragment.isAdded()) return;
        FragmentTransaction transaction = ((FragmentActivity) context).getSupportFragmentManager().beginTransaction();
        transaction.remove(fragment);
        transaction.commit();
    }

    /**
     * The direction follows the frame height: zero or less expands, anything else collapses, so
     * two calls toggle.
     */
    void animateFirstGroup(long time) {
        if(!this.animating){
            this.animating = true;

            boolean expanding = (this.firstGroupContent.getLayoutParams().height <= 0);

            // Example: a 1280 px screen, a 100 px title and a 20 px step give 1280 - 200 + 20 =
            // 1100 px.
            int targetHeight = this.screenSize.y - this.firstTitleHeight * 2 + this.firstTitleStep;
            Animation animation = new CatalogueTopSlideAnimation(this, expanding, targetHeight);
            animation.setAnimationListener(new CatalogueTopAnimationListener(this, expanding));
            animation.setDuration(time);
            this.firstGroupContent.startAnimation(animation);
        }
    }

    final void animateSecondGroup(long time){
        if(!this.animating){
            this.animating = true;

            boolean expanding = (((LayoutParams) this.secondGroupContent.getLayoutParams()).height <= 0);

            // Same formula as the first group, using the second title's height and step.
            int targetHeight = this.screenSize.y - this.secondTitleHeight * 2 + this.secondTitleStep;
            Animation animation = new CatalogueBottomSlideAnimation(this, expanding, targetHeight);
            animation.setAnimationListener(new CatalogueBottomAnimationListener(this, expanding));
            animation.setDuration(time);
            this.secondGroupContent.startAnimation(animation);
        }
    }

    final void animateThirdGroup(long time){
        if(!this.animating){
            this.animating = true;

            boolean expanding = (((LayoutParams) this.thirdGroupContent.getLayoutParams()).height <= 0);

            // getHeight is 0 before the first layout pass, in which case the target is the full
            // screen height.
            int targetHeight = this.screenSize.y - this.thirdGroupLayout.getHeight();
            Animation animation = new CatalogueFadeAnimation(this, expanding, targetHeight);
            animation.setDuration(400);
            animation.setAnimationListener(new CatalogueAnimationListener(this, expanding));
            animation.setDuration(time);
            this.thirdGroupContent.startAnimation(animation);
        }
    }

}

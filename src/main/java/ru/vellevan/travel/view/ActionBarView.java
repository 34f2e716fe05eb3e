package ru.vellevan.travel.view;

import android.view.View;

/**
 * A screen whose top bar carries a right button that its fragments set.
 */
public interface ActionBarView {

    /**
     * A resId of 0 hides the button.
     */
    void setRightButton(int resId, View.OnClickListener listener);
}

/*
 * Holds a row's container layout and title view references.
 */
package ru.vellevan.travel.view;

import android.widget.LinearLayout;
import android.widget.TextView;

class ItemHolder {
    public LinearLayout container;
    public TextView titleView;
}

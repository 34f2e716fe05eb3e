/*
 * Caches one policy row's subviews, including the divider shown only in edit mode, for reuse in
 * getView.
 */
package ru.vellevan.vzr.view.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class PolicyViewHolder {
    ImageView rightImage;
    RelativeLayout container;
    TextView nameText;
    TextView territoryText;
    TextView dateText;
    View divider;
}

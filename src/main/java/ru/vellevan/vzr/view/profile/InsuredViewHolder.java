/*
 * Caches one insured row's subviews so getView skips findViewById on reuse.
 */
package ru.vellevan.vzr.view.profile;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class InsuredViewHolder {
    ImageView rightImage;
    ImageView removeButton;
    RelativeLayout container;
    TextView nameText;
}

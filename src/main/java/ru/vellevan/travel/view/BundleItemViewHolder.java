/*
 * Caches the four views of a bundle item row, so BundleItemAdapter looks them up only once per
 * inflated row.
 */
package ru.vellevan.travel.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class BundleItemViewHolder {
    RelativeLayout removeContainer;
    ImageView removeButton;
    ImageView rightImage;
    TextView name;
}

/*
 * Groups the checkbox, icon, label, badge and arrow views of one row so they are looked up once.
 */
package ru.vellevan.travel.view;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RowHolder {
    CheckBox checkBox;
    ImageView icon;
    TextView label;
    ImageView badge;
    ImageView arrow;
}

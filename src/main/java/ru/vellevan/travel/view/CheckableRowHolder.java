package ru.vellevan.travel.view;

import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Холдер для строки чекбокса
 * 
 */
class CheckableRowHolder {
    /**
     * Row views cached as a tag; ButtonClickForwarder clicks checkBox on the row's behalf.
     */
    TextView title;
    CheckBox checkBox;
}

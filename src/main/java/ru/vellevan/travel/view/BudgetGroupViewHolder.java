package ru.vellevan.travel.view;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Холдер группы бюджета для вью
 * 
 */
class BudgetGroupViewHolder {
    /**
     * Views of a group row, cached as its tag; the indicator is hidden for single-item groups.
     */
    TextView title;
    TextView expense;
    TextView balance;
    ImageView indicator;
}

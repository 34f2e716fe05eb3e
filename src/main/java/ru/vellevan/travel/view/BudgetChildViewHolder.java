package ru.vellevan.travel.view;

import android.widget.TextView;

/**
 * Холдер для child вью
 * 
 */
class BudgetChildViewHolder {
    /**
     * Views of a child row, cached as its tag for reuse.
     */
    TextView title;
    TextView expense;
    TextView balance;
}

package ru.vellevan.travel.view;

import android.widget.TextView;

/**
 * Caches a rule row's name view; CaseRuleAdapter stores it as the row's tag.
 */
class RuleHolder {
    public TextView nameView;
}

/*
 * Caches a country row's name view, stored as the row's tag by CountryAdapter2.
 */
package ru.vellevan.travel.view;

import android.widget.TextView;

class CountryHolder {
    public TextView nameView;
}

/*
 * Each click asks the bound CatalogueView to animate its first group, passing 400.
 */
package ru.vellevan.travel.view;

import android.view.View;

class CatalogueToggleClickListener implements View.OnClickListener {

    final CatalogueView view;

    CatalogueToggleClickListener(CatalogueView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.animateFirstGroup(400);
    }
}

/*
 * Each click asks the bound CatalogueView to animate its second group, passing 400.
 */
package ru.vellevan.travel.view;

import android.view.View;

class CatalogueCollapseClickListener implements View.OnClickListener {

    final CatalogueView view;

    CatalogueCollapseClickListener(CatalogueView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.animateSecondGroup(400);
    }
}

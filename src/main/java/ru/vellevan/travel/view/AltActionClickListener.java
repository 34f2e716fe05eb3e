package ru.vellevan.travel.view;

import android.view.View;

/**
 * Forwards the click to controller.listener.onAltAction with the value bound at creation. The
 * listener is read at click time.
 */
class AltActionClickListener implements View.OnClickListener {

    final CatalogueController controller;

    final String value;

    AltActionClickListener(CatalogueController controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        controller.listener.onAltAction(value);
    }
}

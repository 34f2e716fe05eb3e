package ru.vellevan.travel.view;

import android.view.View;

/**
 * Forwards the click to controller.listener.onAction with the value bound at creation. The
 * listener is read at click time, so it must be set by then.
 */
class ActionClickListener implements View.OnClickListener {

    final String value;

    final CatalogueController controller;

    ActionClickListener(CatalogueController controller, String value) {
        this.controller = controller;
        this.value = value;
    }

    @Override
    public void onClick(View v) {
        controller.listener.onAction(value);
    }
}

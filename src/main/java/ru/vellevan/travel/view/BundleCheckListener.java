/*
 * Click handler that copies a checkbox's checked state into a bundle unit and marks the unit as
 * updated when the user taps it.
 */
package ru.vellevan.travel.view;

import android.view.View;
import android.widget.CheckBox;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;

class BundleCheckListener implements View.OnClickListener {
    final BundleUnitAdapter outer;
    final BundleUnit unit;

    BundleCheckListener(final BundleUnitAdapter outer, final BundleUnit unit) {

        this.outer = outer;
        this.unit = unit;
    }

    @Override
    public void onClick(final View view) {
        // The cast needs the listener to sit on a CheckBox; any other view throws
        // ClassCastException.
        this.unit.checked = ((CheckBox) view).isChecked();
        this.unit.updated = true;
    }
}

package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.travel.view.TextInputCallback;

class BundleDetailAddNameCallback implements TextInputCallback {
    final BundleDetailAddClickListener owner;

    BundleDetailAddNameCallback(BundleDetailAddClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTextEntered(String text) {
        // Passes the text through unchecked; addUnit filters out null and empty names.
        owner.activity.addUnit(text);
    }
}

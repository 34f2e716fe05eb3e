package ru.vellevan.vzr.activity.utility.bundle;

import ru.vellevan.travel.view.TextInputCallback;

class BundleListAddNameCallback implements TextInputCallback {
    final BundleListAddClickListener owner;

    BundleListAddNameCallback(BundleListAddClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onTextEntered(String text) {
        // addBundle ignores null and empty names, so no check is needed here.
        owner.activity.addBundle(text);
    }
}

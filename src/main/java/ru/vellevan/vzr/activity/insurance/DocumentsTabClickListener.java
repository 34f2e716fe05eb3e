/*
 * Switches MultipleInfoActivity to its documents tab. It selects the documents button, unselects
 * the work tab, hides the extra text and loads the documents HTML.
 */
package ru.vellevan.vzr.activity.insurance;

import android.view.View;

class DocumentsTabClickListener implements View.OnClickListener {

    final MultipleInfoActivity activity;

    DocumentsTabClickListener( MultipleInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.styleDocumentsButton(true);
        activity.updateTabs(false);
        activity.loadHtml( activity.documentsHtml);
    }

}

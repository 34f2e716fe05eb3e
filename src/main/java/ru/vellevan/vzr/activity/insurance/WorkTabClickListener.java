/*
 * Switches MultipleInfoActivity back to its work tab: it shows the extra text, selects the work
 * button, unselects documents and loads the work HTML.
 */
package ru.vellevan.vzr.activity.insurance;

import android.view.View;

class WorkTabClickListener implements View.OnClickListener{

    final MultipleInfoActivity activity;

    WorkTabClickListener( MultipleInfoActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onClick( View v ) {
        activity.updateTabs(true);
        activity.styleDocumentsButton(false);
        activity.loadHtml( activity.workHtml);
    }


}

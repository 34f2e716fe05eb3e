/*
 * Routes a tap on a bundle row by the list screen's edit flag: in edit mode it opens the rename
 * dialog for that item, otherwise its detail view.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.view.View;
import android.widget.AdapterView;

import ru.vellevan.vzr.models.utility.bundle.BundleItem;

class BundleItemClickListener implements AdapterView.OnItemClickListener {
    final BundleListActivity listActivity;

    BundleItemClickListener(BundleListActivity activity) {
        listActivity = activity;
    } @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes the activity's items list directly.
        BundleItem item = listActivity.items.get(position);
        if (listActivity.editMode) {
            listActivity.showRenameDialog(item);
        } else {
            listActivity.openDetail(item);
        }
    }

}

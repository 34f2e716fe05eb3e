/*
 * Lists every bundle from the bundles table, ordered by sort_order, and lets the user add, rename,
 * reorder, delete and open them. A CursorLoader fills the package-private items list, which
 * listener classes in this package read and change by list position. Renames and drag reorders
 * only change items and set updated. saveBundles writes them on pause and before an add or delete,
 * while inserts and deletes go straight to the content provider. The screen finishes when
 * HomeActivity.tripPolicySectionAction is broadcast.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.models.utility.bundle.BundleItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.travel.view.BundleListView;
import ru.vellevan.travel.view.InputDialog;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class BundleListActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /* LAYOUT */

    @InjectView(R.id.activity_bundle_list_top_menu_view)
    private TopMenuView topMenuView;

    /**
     * Package-private so the edit mode listener can change its icon.
     */
    @InjectView(R.id.activity_bundle_list_redactor_button)
    ImageView redactorButton;

    @InjectView(R.id.activity_bundle_list_view)
    BundleListView listView;

    /* VARIABLES */

    boolean editMode;

    /**
     * Index i matches list position i; the drop and remove listeners index it by position, and
     * onLoadFinished rebuilds it.
     */
    List<BundleItem> items = new ArrayList<>();

    /**
     * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
     */
    BroadcastReceiver finishReceiver = new BundleListFinishReceiver(this);

    private RemoveListener removeListener = new BundleListRemoveListener(this);
    private DropListener dropListener = new BundleListDropListener(this);

    /* ACTIVITY LIFE STATES */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_takes) + " - " + getString(R.string.ga_screen_main);
        initLoader();
        setUpListeners();
        // After this, any broadcast with that action finishes this screen, whether or not it is in
        // front.
        registerReceiver(finishReceiver, new IntentFilter(HomeActivity.tripPolicySectionAction));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate, so the activity does not leak it.
        unregisterReceiver(finishReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists pending renames and reorders, e.g. before openDetail moves to the detail
        // screen.
        saveBundles();
    }

    private void initLoader() {
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * Writes name and sort_order for each bundle flagged updated. The flags are not cleared, so
     * flagged bundles are rewritten on each call until a reload replaces them.
     */
    final void saveBundles() {
        for (BundleItem bundle : items) {
            if (bundle.updated) {
                Uri uri = ContentUris.withAppendedId(VzrContentProvider.bundlesUri, bundle.id);
                ContentValues values = new ContentValues();
                values.put("name", bundle.name);
                values.put("sort_order", bundle.order);
                getContentResolver().update(uri, values, "", null);
            }
        }
    }

    private void setUpListeners() {
        // The add action sits on the top menu's right button.
        topMenuView.setRightButtonListener(new BundleListAddClickListener(this));
        redactorButton.setOnClickListener(new EditModeToggleListener(this));
        listView.setOnItemClickListener(new BundleItemClickListener(this));
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
    }

    /* METHODS */

    final void showBundles() {
        listView.setBundles(items);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bundle_list;
    }

    void showRenameDialog(BundleItem bundle) {
        String title = getString(R.string.activity_bundle_list_redactor_name);
        String hint = getString(R.string.activity_bundle_list_enter_name);
        BundleRenameListener callback = new BundleRenameListener(this, bundle);
        new InputDialog(getActivity(), title, bundle.name, hint, callback, null, null).show();
    }

    /**
     * BundleDetailActivity reads these two keys in readExtras and passes them on to the settings
     * screen.
     */
    final void openDetail(BundleItem bundle) {
        Bundle dataBundle = new Bundle();
        dataBundle.putInt("BUNDLE_ID", bundle.id);
        dataBundle.putString("BUNDLE_NAME", bundle.name);
        openActivityWithBundle(BundleDetailActivity.class, dataBundle);
    }

    /**
     * Null or empty names are ignored. sort_order is 1-based, as the drop listener numbers it, so
     * the new bundle gets items.size() + 1, e.g. 4 when three bundles are shown.
     */
    void addBundle(String name) {
        if (name != null && !name.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("name", name);
            values.put("sort_order", items.size() + 1);
            getContentResolver().insert(VzrContentProvider.bundlesUri, values);
        }
    }

    /* LOADER CALLBACKS */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
        // The same names are read in onLoadFinished.
        final String cols[] = new String[] {"_id", "name", "sort_order"};
        String order = "sort_order ASC";
        // No selection is given, so every bundle row is loaded.
        return new CursorLoader(this, VzrContentProvider.bundlesUri, cols, null, null, order);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        items.clear();
        // Rewinds because a redelivered cursor may already be at its end.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            BundleItem bundle = new BundleItem();
            bundle.id = cursor.getInt(cursor.getColumnIndex("_id"));
            bundle.name = cursor.getString(cursor.getColumnIndex("name"));
            bundle.order = cursor.getInt(cursor.getColumnIndex("sort_order"));
            items.add(bundle);
        }
        showBundles();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}

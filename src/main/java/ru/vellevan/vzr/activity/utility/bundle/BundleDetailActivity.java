/*
 * Shows the units of one bundle, read by a CursorLoader from the bundle units table, filtered by
 * the BUNDLE_ID extra and sorted by sort_order, and lets the user add, rename, reorder, remove and
 * open them. Listener classes in this package share the package-private units list, the editMode
 * flag and the views with the activity. Renames and reorders only change units in memory and set
 * updated. saveUnits writes those rows on pause, and the add and remove listeners call it before
 * an insert or delete. Tapping a unit opens a rename dialog in edit mode, and
 * BundleSettingsActivity otherwise.
 */
package ru.vellevan.vzr.activity.utility.bundle;

import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.widget.Button;
import android.widget.ImageView;

import com.mobeta.android.dslv.DragSortController;
import com.mobeta.android.dslv.DragSortListView.DropListener;
import com.mobeta.android.dslv.DragSortListView.RemoveListener;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.travel.view.BundleUnitListView;
import ru.vellevan.travel.view.InputDialog;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class BundleDetailActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    /* LAYOUT */

    @InjectView(R.id.activity_bundle_detail_top_menu_view)
    private TopMenuView topMenuView;

    /**
     * Package-private so BundleDetailEditToggleListener can swap its icon when edit mode flips.
     */
    @InjectView(R.id.activity_bundle_detail_redactor_button)
    ImageView redactorButton;

    /**
     * Also package-private: the edit toggle listener passes the mode to it, and the drag
     * controller is built around it.
     */
    @InjectView(R.id.activity_bundle_detail_list_view)
    BundleUnitListView listView;
    @InjectView(R.id.activity_bundle_detail_add_button)
    private Button addButton;

    /* VARS */

    private int bundleId;

    /**
     * Starts false. BundleDetailEditToggleListener flips it, and BundleDetailItemClickListener
     * reads it to choose between renaming and opening settings.
     */
    boolean editMode;

    /**
     * Index i is the row shown at list position i, since the drop and remove listeners and the
     * item click listener index it by position. onLoadFinished replaces its contents with fresh
     * objects.
     */
    List<BundleUnit> units = new ArrayList<>();

    /**
     * Both listeners keep this activity; they are attached to the list only in setUpListeners.
     */
    private RemoveListener removeListener = new BundleDetailRemoveListener(this);
    private DropListener dropListener = new BundleDetailDropListener(this);

    /* BASE */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // readExtras and setUpListeners dereference the injected view fields, so they run after
        // the base onCreate.
        super.onCreate(savedInstanceState);
        screenName = getString(R.string.ga_screen_takes) + " - " + getString(R.string.ga_screen_main);
        // bundleId must be set before the loader is created, because onCreateLoader builds its
        // selection from it.
        readExtras();
        setUpListeners();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Persists pending renames and reorders when the screen is left, e.g. when openSettings
        // starts BundleSettingsActivity.
        saveUnits();
    }

    private void readExtras() {
        // Without the extra this is -1, and the loader then selects rows whose bundle_id is -1.
        bundleId = getIntent().getIntExtra("BUNDLE_ID", -1);
        String title = getIntent().getStringExtra("BUNDLE_NAME");
        if (title != null)
            topMenuView.setTitle(title);

        // Регистрируем загрузчик
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * Writes name, checked as 1 or 0, and sort_order for each unit flagged updated; notify and
     * notification_date are written by BundleSettingsActivity instead. Flags are not reset here,
     * so a flagged unit is written again on each call until onLoadFinished replaces the object.
     */
    final void saveUnits() {
        for (BundleUnit unit : units) {
            Uri uri = ContentUris.withAppendedId(VzrContentProvider.bundleUnitsUri, unit.id);
            // Сохранить только обновленные элементы
            if (unit.updated) {
                ContentValues values = new ContentValues();
                values.put("name", unit.name);
                values.put("checked", unit.checked ? 1 : 0);
                values.put("sort_order", unit.order);
                getContentResolver().update(uri, values, "", null);
            }
        }
    }

    private void setUpListeners() {
        // CLICK LISTENERS
        addButton.setOnClickListener(new BundleDetailAddClickListener(this));
        // The same controller serves as float view manager and touch listener. Drags start only
        // from the handle view with the given id in each row.
        redactorButton.setOnClickListener(new BundleDetailEditToggleListener(this));
        listView.setOnItemClickListener(new BundleDetailItemClickListener(this));
        DragSortController controller = new BundleDetailDragSortController(this, listView);
        controller.setDragHandleId(R.id.item_bundle_unit_layout_right_image);
        controller.setDragInitMode(0);
        listView.setFloatViewManager(controller);
        listView.setOnTouchListener(controller);
        listView.setRemoveListener(removeListener);
        listView.setDropListener(dropListener);
    }

    /* METHODS */

    void showRenameDialog(BundleUnit unit) {
        String title = getString(R.string.activity_bundle_list_redactor_name);
        String hint = getString(R.string.activity_bundle_list_enter_name);
        BundleDetailRenameCallback callback = new BundleDetailRenameCallback(this, unit);
        new InputDialog(getActivity(), title, unit.name, hint, callback, null, null).show();
    }

    final void openSettings(BundleUnit unit) {
        // Copies this screen's extras, so BUNDLE_NAME, which BundleSettingsActivity reads, travels
        // with the unit keys added below.
        Bundle bundle = new Bundle(getIntent().getExtras());
        bundle.putInt("UNIT_ID", unit.id);
        bundle.putString("UNIT_NAME", unit.name);
        bundle.putBoolean("UNIT_NOTIFY", unit.notify);
        bundle.putLong("UNIT_NOTIFICATION_DATE", unit.notificationDate);
        openActivityWithBundle(BundleSettingsActivity.class, bundle);
    }

    final void showUnits() {
        // The whole list goes to the view; each in-memory change calls this to redraw.
        listView.setBundles(units);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bundle_detail;
    }

    /**
     * Only inserts the row; units is rebuilt when the loader delivers again. sort_order is
     * 1-based, so with 5 units the new one gets 6 and sorts last. It starts unchecked with notify
     * 0 and date 0, which BundleSettingsActivity treats as unset.
     */
    void addUnit(String name) {
        if (name != null && !name.isEmpty()) {
            ContentValues values = new ContentValues();
            values.put("bundle_id", bundleId);
            values.put("name", name);
            values.put("checked", 0);
            values.put("notify", 0);
            values.put("notification_date", 0);
            values.put("sort_order", units.size() + 1);
            getContentResolver().insert(VzrContentProvider.bundleUnitsUri, values);
        }
    }

    /* LOADER CALLBACKS */

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // These names must match the columns read in onLoadFinished.
        final String cols[] = new String[] {"_id", "name", "checked", "notify", "notification_date", "sort_order"};
        String selection = "bundle_id = ?";
        String[] selectionArgs = new String[] {String.valueOf(bundleId)};
        String order = "sort_order ASC";
        return new CursorLoader(this, VzrContentProvider.bundleUnitsUri, cols, selection, selectionArgs, order);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        // The same cursor can be delivered again already at its end, so it is rewound before
        // iterating.
        cursor.moveToPosition(-1);
        // The add and remove listeners write pending edits before they change the table, so
        // clearing here loses no updated flag.
        units.clear();
        while (cursor.moveToNext()) {
            BundleUnit unit = new BundleUnit();
            unit.id = cursor.getInt(cursor.getColumnIndex("_id"));
            unit.name = cursor.getString(cursor.getColumnIndex("name"));
            // Flags are stored as integers; any positive value reads as true.
            unit.checked = cursor.getInt(cursor.getColumnIndex("checked")) > 0;
            unit.notify = cursor.getInt(cursor.getColumnIndex("notify")) > 0;
            unit.notificationDate = cursor.getLong(cursor.getColumnIndex("notification_date"));
            unit.order = cursor.getInt(cursor.getColumnIndex("sort_order"));
            units.add(unit);
        }
        showUnits();
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }
}

/*
 * Shows saved policies in a drag-sortable list, loaded by a CursorLoader from the policies content
 * URI and ordered by sort_order. onLoadFinished rebuilds the shared policies list. The package
 * listeners for remove, drop, item click and edit toggle read and change that list, then call
 * showPolicies to redraw. A drag only marks items as updated in memory, and onPause writes those
 * items back to the provider. Taps open PolicyFormActivity for an existing or a new policy, and
 * the empty-state button leads home.
 */
package ru.vellevan.vzr.activity.profile;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.activity.HomeActivity;
import ru.vellevan.vzr.models.profile.PolicyItem;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.travel.view.TopMenuView;
import ru.vellevan.vzr.view.profile.MyPoliciesListView;
import ru.ingos.travel.R;

public class MyPoliciesActivity extends AbstractActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Extra key that carries this class's name to the form when a policy is opened.
     */
    final private String titleExtraKey = "CLASS_NAME_TITLE";
    final private int invalidId = -1;
    private final String className = MyPoliciesActivity.class.getName();

    @InjectView(R.id.topMenuViewMyPolicies)
    private TopMenuView topMenu;
    @InjectView(R.id.imageViewRedactorMyPolicies)
    ImageView editButton;
    @InjectView(R.id.listViewMyPolicy)
    MyPoliciesListView policyList;
    @InjectView(R.id.activity_my_policies_empty)
    private LinearLayout emptyView;
    @InjectView(R.id.activity_my_policies_empty_button)
    private TextView emptyButton;
    /**
     * In-memory copy of the loaded rows in display order. The listeners change it directly, so
     * each change they make is followed by a call to showPolicies.
     */
    ArrayList<PolicyItem> policies = new ArrayList<PolicyItem>();
    /**
     * True while the list is in edit mode. Item taps are ignored in this mode, and
     * updateEditButton switches it off whenever the list becomes empty.
     */
    boolean editMode;

    private DragSortListView.RemoveListener removeListener = new PolicyRemoveListener(this);

    private DragSortListView.DropListener dropListener = new PolicyDropListener(this);

    private View.OnClickListener rightButtonListener = new AddPolicyClickListener(this);

    private View.OnClickListener emptyButtonListener = new HomeClickListener(this);

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_policies;
    }

    /**
     * CLEAR_TOP brings back an existing HomeActivity in the task and closes the activities above
     * it, instead of stacking a new instance. The extra is for HomeActivity to read.
     */
    final void openHome() {
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(HomeActivity.EXPAND_CATALOGUE_EXTRA_KEY, 3);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_policies);

        setUpViews();
    }

    /**
     * Restarting loader 0 drops the current cursor and queries again. Changes saved by the form
     * therefore appear when this activity is brought back with a new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Just refresh list
        getSupportLoaderManager().restartLoader(0, null, this);
    }

    /**
     * Pushes the current list to the view, shows the empty placeholder only when there are no
     * policies, and syncs the edit button. It is called after every load, drop and remove.
     */
    final void showPolicies() {
        policyList.setMyPolicies(policies);

        emptyView.setVisibility(policies.isEmpty() ? View.VISIBLE : View.GONE);

        updateEditButton();
    }

    private void updateEditButton() {
        boolean hasItems = !policies.isEmpty();

        editButton.setEnabled(hasItems);

        // With no items there is nothing to edit, so the button is disabled and edit mode is
        // switched off in both the field and the list view. When items exist, the current mode is
        // left as it is.
        if (!hasItems) {
            editMode = false;
            editButton.setImageResource(R.drawable.edit);

            //Disable EditMode
            policyList.setEditMode(editMode);
        }
    }

    /**
     * initLoader reuses loader 0 if it already exists, for example after a configuration change,
     * and otherwise starts a new query.
     */
    private void setUpViews() {
        policyList.setRemoveListener(removeListener);
        policyList.setDropListener(dropListener);

        editButton.setOnClickListener(new EditToggleClickListener(this));

        topMenu.setRightButtonListener(rightButtonListener);

        emptyButton.setOnClickListener(emptyButtonListener);

        policyList.setOnItemClickListener(new PolicyItemClickListener(this));

        // Initialize the CursorLoader and receive callbacks
        // once the data has been loaded
        getSupportLoaderManager().initLoader(0, null, this);
    }

    /**
     * A null policy opens an empty form for a new policy. Otherwise the form receives the policy
     * id and loads that row itself.
     */
    final void openPolicyForm(final PolicyItem policy) {
        Intent intent;

        if (policy != null) {
            intent = PolicyFormActivity.newIntent(this, policy.id);
        } else {
            intent = PolicyFormActivity.newIntent(this);
        }

        intent.putExtra(titleExtraKey, className);
        startActivity(intent);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        final String[] projection = new String[]{
                "_id",
                "time_remind",
                "number_of_policy",
                "sort_order",
                "date_of_ending",
                "remind_is_active",
                "territory",
                "date_of_begin"};
        // Rows arrive ordered by the 1-based sort_order that PolicyDropListener assigns, so list
        // positions match the stored order.
        String sortOrder = "sort_order ASC";

        // Construct and return CursorLoader
        return new CursorLoader(this, VzrContentProvider.myPoliciesUri, projection, null, null, sortOrder);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
        // Clearing first makes each load replace the list instead of appending to it.
        // moveToPosition(-1) rewinds the cursor so the loop visits every row even if this cursor
        // was read before.
        policies.clear();
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            PolicyItem policyItem = new PolicyItem();
            policyItem.id = cursor.getInt(cursor.getColumnIndex("_id"));
            policyItem.territory = cursor.getString(cursor.getColumnIndex("territory"));
            // Begin and end dates are read as strings and parsed into long millisecond values.
            policyItem.dateOfBegin = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_of_begin")));
            policyItem.dateOfEnding = Long.parseLong(cursor.getString(cursor.getColumnIndex("date_of_ending")));
            policyItem.timeRemind = cursor.getLong(cursor.getColumnIndex("time_remind"));
            policyItem.numberOfPolicy = cursor.getString(cursor.getColumnIndex("number_of_policy"));
            policyItem.order = cursor.getInt(cursor.getColumnIndex("sort_order"));
            // Any non-zero stored flag counts as an active reminder.
            policyItem.remindIsActive = cursor.getInt(cursor.getColumnIndex("remind_is_active")) == 0 ? false : true;
            policies.add(policyItem);
        }

        // Refresh UI
        showPolicies();
    }

    /**
     * Nothing to release here, because onLoadFinished copies the rows into policies and keeps no
     * reference to the cursor.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> cursorLoader) {

    }

    @Override
    protected void onPause() {
        super.onPause();

        // Only items flagged as updated are written back, which PolicyDropListener does when their
        // order changes. Each one is a single update matched by its _id.
        for (PolicyItem item : policies) {
            if (item.updated) {
                ContentValues values = new ContentValues();
                values.put("number_of_policy", item.numberOfPolicy);
                values.put("date_of_ending", item.dateOfEnding);
                values.put("territory", item.territory);
                values.put("date_of_begin", item.dateOfBegin);
                values.put("sort_order", item.order);
                values.put("remind_is_active", item.remindIsActive);
                // time_remind is written only for active reminders, so an inactive item keeps
                // whatever time is already stored.
                if (item.remindIsActive) {
                    values.put("time_remind", item.timeRemind);
                }
                getContentResolver().update(VzrContentProvider.myPoliciesUri, values, "_id=?", new String[]{item.id + ""});
            }
        }
    }
}

/*
 * Builds rows for the policies drag-sort list. Each row shows the policy number, territory and end
 * date. Edit mode shows a divider and remove container and swaps the arrow for a sort icon. Row
 * subviews are cached in a PolicyViewHolder stored in the view tag. The remove container gets a
 * PolicyRemoveListener that asks the owning DragSortListView to remove the row.
 */
package ru.vellevan.vzr.view.profile;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.Date;
import java.util.List;

import ru.vellevan.vzr.util.UiUtils;
import ru.vellevan.vzr.models.profile.PolicyItem;
import ru.ingos.travel.R;

class PolicyListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Package-visible so PolicyRemoveListener can call removeItem on the owning list.
     */
    DragSortListView listView;

    /**
     * Null until setPolicies is called, and getCount then reports 0.
     */
    private List<PolicyItem> policies;
    private boolean editMode;

    public PolicyListAdapter(Context context, DragSortListView listView) {
        this.context = context;
        this.listView = listView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setPolicies(List<PolicyItem> list) {
        policies = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean b) {
        editMode = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return policies != null ? policies.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getPolicy(position);
    }

    public PolicyItem getPolicy(int position) {
        // Expects a position from 0 to getCount() - 1.
        return policies.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        PolicyItem policy = this.getPolicy(position);
        PolicyViewHolder h;

        // Views with no holder tag are inflated again, so the cast below always gets a
        // PolicyViewHolder.
        if (view == null || view.getTag() == null) {

            view = inflater.inflate(R.layout.item_my_policy_list_view, parent, false);

            h = new PolicyViewHolder();

            // setup holder
            h.container = (RelativeLayout) view.findViewById(R.id.remove_container);
            h.rightImage = (ImageView) view.findViewById(R.id.item_bundle_layout_right_image);
            h.nameText = (TextView) view.findViewById(R.id.item_bundle_layout_name);
            h.dateText = (TextView) view.findViewById(R.id.textViewDateEndingValueMyPolicy);
            h.divider = view.findViewById(R.id.dividerLeft);
            h.territoryText = (TextView) view.findViewById(R.id.policy_place_name_text);

            view.setTag(h);
        }
        else {
            h = (PolicyViewHolder) view.getTag();
        }

        // set values
        Date dateOfEnding = new Date(policy.dateOfEnding);
        // The end date is shown as two-digit day and month and four-digit year, split by dots.
        h.dateText.setText(UiUtils.formatDate("dd.MM.yyyy", dateOfEnding));
        h.nameText.setText(policy.numberOfPolicy);
        h.territoryText.setText(policy.territory);

        // The divider appears only in edit mode, next to the remove container.
        h.divider.setVisibility(editMode ? View.VISIBLE : View.GONE);

        h.container.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Unlike the insured rows, the right image stays visible in both modes, and only its icon
        // changes.
        h.rightImage.setImageResource(editMode ? R.drawable.icon_sort : R.drawable.arrow);

        // The whole remove container is the tap target. The position is captured per bind so
        // recycled rows remove the right item.
        h.container.setOnClickListener(new PolicyRemoveListener(this, position));

        return view;
    }

}

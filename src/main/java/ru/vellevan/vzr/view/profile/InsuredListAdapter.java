/*
 * Builds the rows of the insured-people drag-sort list. Each row shows a name, and edit mode shows
 * a remove container and a sort icon. A view holder stored in each row's tag caches the row's
 * subviews. Each bind attaches an InsuredRemoveListener that asks the owning DragSortListView to
 * remove that row.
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

import java.util.List;

import ru.vellevan.vzr.models.profile.InsuredItem;
import ru.ingos.travel.R;

class InsuredListAdapter extends BaseAdapter {
    private Context context;

    private LayoutInflater inflater;

    /**
     * Package-visible so InsuredRemoveListener can reach removeItem on the owning list.
     */
    DragSortListView listView;

    /**
     * Null until setInsureds is called. getCount reports 0 then, so the list shows no rows.
     */
    private List<InsuredItem> insureds;
    private boolean editMode;

    public InsuredListAdapter(Context context, DragSortListView listView) {
        this.context = context;
        this.listView = listView;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The list is kept by reference, not copied, and notifyDataSetChanged redraws the rows at
     * once.
     */
    public void setInsureds(List<InsuredItem> list) {
        insureds = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean b) {
        editMode = b;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return insureds != null ? insureds.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return getInsured(position);
    }

    public InsuredItem getInsured(int position) {
        // Expects a position from 0 to getCount() - 1. The list's own exception is thrown
        // otherwise.
        return insureds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        InsuredItem insured = this.getInsured(position);

        InsuredViewHolder h;

        // Any recycled view without a holder tag is replaced by a fresh inflate, so the cast below
        // always gets an InsuredViewHolder.
        if (view == null || view.getTag() == null) {

            view = inflater.inflate(R.layout.item_bundle_layout, parent, false);

            h = new InsuredViewHolder();
            h.container = (RelativeLayout) view.findViewById(R.id.item_bundle_layout_remove_container);
            h.removeButton = (ImageView) view.findViewById(R.id.item_bundle_layout_remove_button);
            h.rightImage = (ImageView) view.findViewById(R.id.item_bundle_layout_right_image);
            h.nameText = (TextView) view.findViewById(R.id.item_bundle_layout_name);
            view.setTag(h);
        }
        else {
            h = (InsuredViewHolder) view.getTag();
        }

        h.nameText.setText(insured.name);

        h.container.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // Outside edit mode the right image is hidden, so the arrow resource set next never shows.
        h.rightImage.setVisibility(editMode ? View.VISIBLE : View.GONE);
        h.rightImage.setImageResource(editMode ? R.drawable.icon_sort : R.drawable.arrow);

        // A new listener is made on each bind so a recycled row removes its current position, not
        // the one it first showed.
        h.removeButton.setOnClickListener(new InsuredRemoveListener(this, position));

        return view;
    }

}

/*
 * Backs a drag-sort list of bundle items, showing each item's name. In edit mode each row also
 * shows a remove control, and a sort icon replaces the arrow. setItems and setEditMode both
 * trigger a redraw, so every visible row is rebound when the mode flips. Remove taps go through
 * BundleItemRemoveListener, which asks the list view itself to drop the row at the captured
 * position.
 */
package ru.vellevan.travel.view;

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

import ru.vellevan.vzr.models.utility.bundle.BundleItem;
import ru.ingos.travel.R;

/**
 * The list view field is package-visible so that the remove listener can reach it through the
 * adapter.
 */
class BundleItemAdapter extends BaseAdapter {
    /** Контекст */
    private Context context;

    /** Лэйаут инфлэйтер */
    private LayoutInflater inflater;

    /** Айтемы пакетов */
    private List<BundleItem> items;

    /** Реордер лист */
    DragSortListView listView;

    /** Режим редактирования */
    private boolean editMode;

    public BundleItemAdapter(Context context, DragSortListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Установить список айтемов
     * 
     * @param items
     */
    public void setItems(List<BundleItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Режим редактирования
     * 
     * @param editMode
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are no rows before setItems, so getBundleItem is never reached while items is
        // null.
        return (items != null ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return getBundleItem(position);
    }

    /**
     * Вернуть айтем по индексу
     */
    public BundleItem getBundleItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so the list cannot tell items apart by id.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BundleItem item = getBundleItem(position);
        BundleItemViewHolder holder;

        // Views are inflated only for rows that have no holder tag; recycled rows reuse the cached
        // holder.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.item_bundle_layout, parent, false);

            holder = new BundleItemViewHolder();
            holder.removeContainer = (RelativeLayout) convertView.findViewById(R.id.item_bundle_layout_remove_container);
            holder.removeButton = (ImageView) convertView.findViewById(R.id.item_bundle_layout_remove_button);
            holder.rightImage = (ImageView) convertView.findViewById(R.id.item_bundle_layout_right_image);
            holder.name = (TextView) convertView.findViewById(R.id.item_bundle_layout_name);

            convertView.setTag(holder);
        } else {
            holder = (BundleItemViewHolder) convertView.getTag();
        }

        holder.name.setText(item.name);
        // The remove container and the right image are set on every bind, because a recycled row
        // may still show the other mode.
        holder.removeContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.rightImage.setImageResource(editMode ? R.drawable.icon_sort : R.drawable.arrow);
        // A new listener is built on each bind with the current position, so a recycled row never
        // removes the item it showed earlier.
        holder.removeButton.setOnClickListener(new BundleItemRemoveListener(this, position));

        return convertView;
    }
}

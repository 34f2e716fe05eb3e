/*
 * Binds bundle units to a drag-sort list in two modes. Outside edit mode each row shows a
 * checkbox, and row 0 also shows a calculator arrow. In edit mode the checkboxes give way to an
 * icon that deletes its row. Row 0 is the exception: it gets a fixed image, no delete action, no
 * sort badge and is disabled. Row 0 keeps the section colour in both modes, and setUnits and
 * setEditMode redraw every row.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.ingos.travel.R;

/**
 * Адаптер для Units в рамках бандла
 * 
 */
class BundleUnitAdapter extends BaseAdapter {
    /** Контекст */
    Context context;

    /** Лэйаут инфлэйтер */
    private LayoutInflater inflater;

    /** Units, которые показываются */
    private List<BundleUnit> units;

    /** Listview для удаления строчек при редактировании */
    DragSortListView listView;

    /** В режиме редактирования */
    private boolean editMode;

    /**
     * @param context
     *            контекст
     * @param listView
     *            список для удаления
     */
    public BundleUnitAdapter(Context context, DragSortListView listView) {
        this.context = context;
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Назначить данные адаптеру
     * 
     * @param units
     *            данные юнитов
     */
    public void setUnits(List<BundleUnit> units) {
        this.units = units;
        notifyDataSetChanged();
    }

    /**
     * Выставить адаптеру режим редактирования или нет
     * 
     * @param editMode
     *            в режиме редактирования
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // There are no rows until setUnits, so getBundleUnit is never called while units is null.
        return (units != null ? units.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return getBundleUnit(position);
    }

    /**
     * Вернуть Unit по индексу
     * 
     * @param position
     *            позиция
     * @return нужный Unit
     */
    public BundleUnit getBundleUnit(int position) {
        return units.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0, so rows cannot be told apart by id.
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Only row 0 in edit mode is disabled. With editMode true, position 0 gives false and
        // position 2 gives true; with editMode false every row is enabled.
        return !editMode || position != 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BundleUnit unit = getBundleUnit(position);
        RowHolder holder;

        // A row is inflated only when it lacks a holder tag; recycled rows reuse the cached views.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.item_bundle_unit_layout, parent, false);

            holder = new RowHolder();
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.item_bundle_unit_layout_checkbox);
            holder.icon = (ImageView) convertView.findViewById(R.id.item_bundle_unit_layout_button_image);
            holder.badge = (ImageView) convertView.findViewById(R.id.item_bundle_unit_layout_right_image);
            holder.arrow = (ImageView) convertView.findViewById(R.id.item_bundle_unit_layout_calculator_image);
            holder.label = (TextView) convertView.findViewById(R.id.item_bundle_unit_layout_name);

            convertView.setTag(holder);
        } else {
            holder = (RowHolder) convertView.getTag();
        }

        holder.label.setText(unit.name);
        // The colour is set on every bind, because a recycled row may arrive from the other
        // position: row 0 uses the section colour and the rest use black.
        holder.label.setTextColor(context.getResources().getColor(position == 0 ? R.color.planner_section_color : android.R.color.black));

        holder.checkBox.setVisibility(editMode ? View.GONE : View.VISIBLE);

        holder.icon.setVisibility(editMode ? View.VISIBLE : View.GONE);

        // The calculator arrow shows only for row 0 outside edit mode.
        holder.arrow.setVisibility(!editMode && position == 0 ? View.VISIBLE : View.GONE);

        holder.arrow.setOnClickListener(new BundleUnitCalculatorListener(this));

        holder.badge.setImageResource(editMode ? R.drawable.icon_sort : R.drawable.arrow);
        // The badge is hidden only for row 0 in edit mode, the same case that isEnabled disables.
        holder.badge.setVisibility(!editMode || position != 0 ? View.VISIBLE : View.GONE);

        // The icon's background and listener are cleared before binding. Without this, a recycled
        // row now at position 0 could keep another row's delete listener.
        holder.icon.setBackgroundResource(0);
        holder.icon.setOnClickListener(null);

        if (editMode) {
            // The platform delete icon is the default, and row 0 replaces it with its own fixed
            // image.
            int resourceId = android.R.drawable.ic_menu_delete;

            if (position > 0) {
                holder.icon.setBackgroundResource(R.drawable.delete_list_view_item_selector);
                // The delete listener captures the position at bind time and removes that row
                // through the list view.
                holder.icon.setOnClickListener(new BundleUnitDeleteListener(this, position));
            } else {
                resourceId = R.drawable.ingoss;
            }

            holder.icon.setImageResource(resourceId);
        }

        // setChecked does not fire click listeners, so restoring the state on a recycled row does
        // not trigger the check listener set next.
        holder.checkBox.setChecked(unit.checked);
        // The check listener receives the unit object itself, not its position.
        holder.checkBox.setOnClickListener(new BundleCheckListener(this, unit));

        return convertView;
    }
}

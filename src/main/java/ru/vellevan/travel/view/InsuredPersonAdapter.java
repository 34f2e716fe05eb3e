/*
 * Binds the trip's insured persons to rows of a drag-sort list: each row shows the person's name
 * and, depending on edit mode, a remove container and either a sort or an arrow image. The list
 * and the mode are set from outside, and each setter redraws the rows. A remove tap reaches
 * InsuredPersonRemoveListener, which asks the DragSortListView to remove the row at its bound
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

import ru.vellevan.vzr.models.policy.trip.InsuredPerson;
import ru.ingos.travel.R;

/**
 * Insured persons of the trip calculation; edit mode shows the remove buttons and the sort icon.
 */
class InsuredPersonAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Held by reference, not copied; while it is null the list shows no rows.
     */
    private List<InsuredPerson> insuredPersons;

    /**
     * Package-visible so that InsuredPersonRemoveListener can call removeItem on it.
     */
    DragSortListView listView;

    private boolean editMode;

    /**
     * listView is kept so that remove listeners can delete rows through it by position.
     */
    public InsuredPersonAdapter(Context context, DragSortListView listView) {
        this.listView = listView;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setInsuredPersons(List<InsuredPerson> insuredPersons) {
        this.insuredPersons = insuredPersons;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (insuredPersons != null ? insuredPersons.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return getInsuredPerson(position);
    }

    public InsuredPerson getInsuredPerson(int position) {
        return insuredPersons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row has id 0, so rows can only be told apart by position.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        InsuredPerson person = getInsuredPerson(position);
        BundleItemViewHolder holder;

        // A recycled view without a tag holds no holder, so a fresh row is inflated instead of
        // reusing it.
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

        holder.name.setText(personName(person));
        // GONE rather than INVISIBLE, so outside edit mode the remove container takes no room in
        // the row.
        holder.removeContainer.setVisibility(editMode ? View.VISIBLE : View.GONE);
        holder.rightImage.setImageResource(editMode ? R.drawable.icon_sort : R.drawable.arrow);
        // A fresh listener on each bind ties the button to this row's current position.
        holder.removeButton.setOnClickListener(new InsuredPersonRemoveListener(this, position));

        return convertView;
    }

    /**
     * Last and first name; a name not entered yet is shown by its hint.
     */
    private String personName(InsuredPerson person) {
        // An empty or null entered name falls back to its hint, e.g. lastName "" with hint
        // "Surname" and firstName "First" gives "Surname First"; if both the name and its hint are
        // null, that part is left out.
        String lastName = (person.lastName != null && !person.lastName.isEmpty()) ? person.lastName : person.lastNameHint;
        String firstName = (person.firstName != null && !person.firstName.isEmpty()) ? person.firstName : person.firstNameHint;
        StringBuilder name = new StringBuilder();
        if (lastName != null) {
            name.append(lastName);
        }
        if (firstName != null) {
            // The space is added only when a last name came first, so a lone first name has no
            // leading space and two missing names give "".
            name.append(name.length() > 0 ? " " : "").append(firstName);
        }
        return name.toString();
    }
}

/*
 * Lists the countries of a trip case as title rows showing each country's location text.
 * setCountries replaces the list and refreshes the view; getView reuses recycled rows through a
 * CountryHolder kept in the view tag.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;
import ru.vellevan.vzr.util.CommunicationHelper;
import ru.ingos.travel.R;

class CountryAdapter2 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CaseTripCountryInfo> countries;
    private CommunicationHelper helper;

    @Override
    public Object getItem(int i) {
        return getCountry(i);
    }

    public CountryAdapter2(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        helper = new CommunicationHelper(context);
    }

    public void setCountries(List<CaseTripCountryInfo> countries) {
        this.countries = countries;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, before setCountries is called, counts as empty.
        return countries != null ? countries.size() : 0;
    }

    public CaseTripCountryInfo getCountry(int index) {
        return countries.get(index);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types are declared, but getItemViewType returns 0 for every position, so only
        // the title layout is built.
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every row is enabled, so each one can be selected or clicked.
        return true;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        CountryHolder holder;
        int type = getItemViewType(i);

        // A recycled row is reused whatever its type, since every row has type 0.
        if (view != null && view.getTag() != null) {
            holder = (CountryHolder) view.getTag();
        } else {
            holder = new CountryHolder();

            // Only case 0 inflates a layout and sets nameView.
            switch (type) {
                case 0:
                    view = inflater.inflate(R.layout.item_case_trip_title_layout, viewGroup, false);

                    holder.nameView = (TextView) view.findViewById(R.id.item_case_trip_title_layout_name);
                    break;
            }

            view.setTag(holder);

        }

        CaseTripCountryInfo caseTripCountryInfo = getCountry(i);

        // Shows the country's location field as the row name.
        holder.nameView.setText(caseTripCountryInfo.location);

        return view;
    }
}

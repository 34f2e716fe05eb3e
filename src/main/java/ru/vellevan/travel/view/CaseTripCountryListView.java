/*
 * A list view that builds a CountryAdapter2 in its constructor and binds it to itself.
 * setCaseTripCountryInfoList passes the country entries straight to that adapter. The two shorter
 * constructors delegate to the three-argument form.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;

public class CaseTripCountryListView extends ListView {

    private CountryAdapter2 adapter;

    public CaseTripCountryListView(Context context) {
        this(context, null, 0);
    }

    public CaseTripCountryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CaseTripCountryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        adapter = new CountryAdapter2(context);
        setAdapter(adapter);
    }

    public void setCaseTripCountryInfoList(List<CaseTripCountryInfo> countries) {
        adapter.setCountries(countries);
    }
}

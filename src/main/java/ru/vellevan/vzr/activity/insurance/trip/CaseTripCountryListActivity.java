/*
 * Lists countries for calling the service center, read from a bundled JSON asset. loadCountries
 * parses the asset with Gson into CaseTripCountryInfo objects and sorts them with
 * LocationComparator. showCountries passes that sorted list to the list view, and a tap goes
 * through CountryItemClickListener to the detail screen. Loading must come before showCountries
 * and before any tap.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import android.os.Bundle;

import com.google.gson.GsonBuilder;

import java.util.Collections;
import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.insurance.trip.CaseTripCountryInfo;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.travel.view.CaseTripCountryListView;
import ru.ingos.travel.R;

public class CaseTripCountryListActivity extends AbstractActivity {
    @InjectView(R.id.activity_case_trip_country_list_list_view) private CaseTripCountryListView countryListView;
    /**
     * Package-visible for CountryItemClickListener, which indexes it by row position. This works
     * because the view receives this same sorted list.
     */
    List<CaseTripCountryInfo> countries;


    @Override
    protected void onCreate( final Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );


        loadCountries();

        setListeners();
        showCountries();

        screenName = getString(R.string.ga_screen_insured_event) + " - " + getString(R.string.ga_screen_call_to_service_center);

    }

    private void loadCountries() {
        String json = AssetReader.readAsset(getActivity(), "insurance/ETRCasePhones.json");
        // The TypeToken subclass carries the generic type List<CaseTripCountryInfo>, which a plain
        // class literal can't express.
        countries = new GsonBuilder().create().fromJson(json, new CountryListTypeToken( this ).getType());
        Collections.sort( countries, new LocationComparator( this ) );
    }

    private void setListeners() {
        countryListView.setOnItemClickListener( new CountryItemClickListener( this ) );
    }


    private void showCountries() {
        countryListView.setCaseTripCountryInfoList(countries);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_trip_country_list;
    }


}

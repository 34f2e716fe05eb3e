/*
 * Shows the service phone numbers for one country. readExtras reads the country name and phone
 * list from the extras that CountryItemClickListener puts under "NAME" and "PHONE_INFO_LIST".
 * bindViews sets the title from that name, and showPhones gives the list to the list view. The
 * analytics screen name ends with the country name. readExtras must run first, because the later
 * steps and screenName read its fields.
 */
package ru.vellevan.vzr.activity.insurance.trip;

import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.models.insurance.trip.CaseTripWayInfo;
import ru.vellevan.travel.view.CaseTripPhonesListView;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

public class CaseTripCountryDetailActivity extends AbstractActivity{

    @InjectView(R.id.activity_case_trip_country_detail_top_menu_view) private TopMenuView topMenuView;
    @InjectView(R.id.activity_case_trip_country_detail_list_view) private CaseTripPhonesListView phonesListView;

    private String countryName;
    private List<CaseTripWayInfo> phoneInfoList;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        readExtras();

        bindViews();
        showPhones();

        // countryName is already set by readExtras here; if the extra was missing, the name is
        // appended as "null".
        screenName = getString(R.string.ga_screen_insured_event) + " - " + getString(R.string.ga_screen_call_to_service_center) + " - " + countryName;
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    private void readExtras() {

        Intent intent = getIntent();

        // A missing extra yields null here, and the null name or list is passed on to the views
        // unchanged.
        countryName = intent.getStringExtra("NAME");
        phoneInfoList = intent.getParcelableArrayListExtra("PHONE_INFO_LIST");

    }

    private void bindViews() {
        topMenuView.setTitle(countryName);

        // Looks up the list view again. This must run before showPhones, which fills it.
        phonesListView = ( (CaseTripPhonesListView) findViewById(R.id.activity_case_trip_country_detail_list_view));

    }



    private void showPhones() {
        phonesListView.setCaseTripPhoneInfoList(phoneInfoList);

    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_case_trip_country_detail;
    }


}

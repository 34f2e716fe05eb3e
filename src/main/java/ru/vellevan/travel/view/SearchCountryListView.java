package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import java.util.List;

import ru.vellevan.vzr.models.policy.trip.SearchCountryItem;

public class SearchCountryListView extends ListView{

    private Context context;
    private CountryAdapter adapter;

    public SearchCountryListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
    }

    /**
     * Must be called before setSingleChoice or setSearchData, which otherwise hit a null adapter.
     * Calling it again replaces the adapter and drops its data.
     */
    public void createAdapter(){

        adapter = new CountryAdapter(context);

        this.setAdapter(adapter);
    }

    public SearchCountryListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchCountryListView(Context context) {
        this(context, null);
    }

    public void setSingleChoice(boolean singleChoice){
        adapter.setSingleChoice(singleChoice);
    }

    public void setSearchData(List<String> letters, List<SearchCountryItem> countries){
        adapter.setData(letters, countries);
    }
}

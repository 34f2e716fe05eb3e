/*
 * Sets up a Spinner that creates and installs its own LanguageSpinnerAdapter in every constructor.
 * It then passes language lists and title maps straight to that adapter.
 */
package ru.vellevan.travel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.List;
import java.util.Map;

public class TranslateSpinnerView extends Spinner {

    private LanguageSpinnerAdapter adapter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TranslateSpinnerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Every constructor ends in initAdapter, so the two setters below never see a null
        // adapter.
        initAdapter(context);
    }

    public TranslateSpinnerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAdapter(context);
    }

    public TranslateSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAdapter(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public TranslateSpinnerView(Context context, int mode) {
        super(context, mode);
        initAdapter(context);
    }

    public TranslateSpinnerView(Context context) {
        super(context);
        initAdapter(context);
    }

    private void initAdapter(Context context) {
        adapter = new LanguageSpinnerAdapter(context);
        setAdapter(adapter);
    }

    public void setLanguagesTitles(Map<String, String> titles) {
        // Titles and languages go to the adapter as given; how the two are matched up is up to the
        // adapter.
        adapter.setTitles(titles);
    }

    public void setLanguagesList(List<String> languages) {
        adapter.setLanguages(languages);
    }
}

/*
 * Spinner that installs its own currency adapter in every constructor and forwards the currency
 * list and top-currency count to it.
 */
package ru.vellevan.travel.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Spinner;

import java.util.List;

public class CurrencySpinnerView extends Spinner {

    private CurrencySpinnerAdapter adapter;

    /**
     * The mode constructors call a Spinner constructor added in API 11; the annotation only quiets
     * the lint check, so they must not be used on older devices.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CurrencySpinnerView(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);

        initAdapter(context);
    }

    public CurrencySpinnerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAdapter(context);
    }

    public CurrencySpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAdapter(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public CurrencySpinnerView(Context context, int mode) {
        super(context, mode);

        initAdapter(context);
    }

    public CurrencySpinnerView(Context context) {
        super(context);

        initAdapter(context);
    }

    /**
     * Each constructor calls the superclass directly instead of chaining, so this call is repeated
     * in all five to make sure the adapter always exists.
     */
    private void initAdapter(Context context){
        this.adapter = new CurrencySpinnerAdapter(context);
        this.setAdapter(adapter);
    }

    public void setCurrencyList(List<String> items){
        adapter.setItems(items);
    }

    /**
     * The value is passed straight to the adapter's setTopCurrencyCount.
     */
    public void setTopCurrencyCount(int value){
        adapter.setTopCurrencyCount(value);
    }
}

/*
 * Lets the user choose a currency and four insurance sums, then returns them to the caller as the
 * activity result. onCreate first reads the starting values from the intent and loads the options
 * from a JSON asset, then binds views and listeners, then shows the values; refreshViews needs
 * both the views and currency to be set, so this order is required. Each sum row uses a click/pick
 * listener pair that updates an index and a sum field here and then calls showSums. The ready
 * button and the back key both end in onBackPressed, which returns every current value with
 * RESULT_OK.
 */
package ru.vellevan.vzr.activity.policy.calculation.sum;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.activity.policy.AbstractPolicyTripActivity;
import ru.vellevan.vzr.models.policy.trip.TripSumValues;
import ru.vellevan.vzr.util.AssetReader;
import ru.vellevan.travel.view.TopMenuView;
import ru.ingos.travel.R;

/**
 * Activity for choosing the trip insurance sums and currency
 */
public class PolicyTripSumActivity extends AbstractPolicyTripActivity {

    private TopMenuView topMenuView;

    /**
     * Package-visible so SumLayoutListener can measure these views and move the ready button.
     */
    View topDivider;
    RelativeLayout contentView;

    private RelativeLayout currencyContainer;
    private View currencyBottomDivider;
    /**
     * The currency listeners read these buttons so each can uncheck the other.
     */
    RadioButton usdButton;
    RadioButton eurButton;
    private RelativeLayout medContainer;
    private TextView medText;
    private RelativeLayout accidentContainer;
    private TextView accidentText;
    private RelativeLayout luggageContainer;
    private TextView luggageText;
    private RelativeLayout responsibilityContainer;
    private TextView responsibilityText;
    TextView readyButton;

    /**
     * Inclusive bounds on the medical sums offered; both default to 0 when absent, which keeps
     * only a zero sum if the asset contains one.
     */
    private long minMedSum;
    private long maxMedSum;

    /**
     * When true, the currency row and its divider are hidden, so the currency passed in cannot be
     * changed.
     */
    private boolean eurCurrency;

    /**
     * Current choices: showSums prints them and onBackPressed returns them.
     */
    String currency;
    long medSum;
    long accidentSum;
    long luggageSum;
    long responsibilitySum;

    /**
     * All options parsed from the asset; medSums holds only the medical values within range.
     */
    TripSumValues sumValues;
    long[] medSums;
    /**
     * Dialog positions of the current sums; each pick listener updates an index together with its
     * sum.
     */
    int medIndex;
    int accidentIndex;
    int luggageIndex;
    int responsibilityIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        readExtras();
        bindViews();
        refreshViews();
    }

    private void readExtras() {
        Intent intent = getIntent();
        eurCurrency = intent.getBooleanExtra("EUR_CURRENCY", false);
        minMedSum = intent.getLongExtra("MIN_MED_SUM", 0);
        maxMedSum = intent.getLongExtra("MAX_MED_SUM", 0);
        // CURRENCY must be present, because refreshViews calls equalsIgnoreCase on it.
        currency = intent.getStringExtra("CURRENCY");
        medSum = intent.getLongExtra("MED_SUM", 0);
        accidentSum = intent.getLongExtra("ACCIDENT_SUM", 0);
        luggageSum = intent.getLongExtra("LUGGAGE_SUM", 0);
        responsibilitySum = intent.getLongExtra("RESPONSIBILITY_SUM", 0);

        // The option lists are loaded before any index is looked up, because buildMedSumOptions
        // and indexOfSum search them.
        loadSumValues();
        buildMedSumOptions();

        // A sum not found in its list gives index 0, so the dialog preselects the first row while
        // the label still shows the sum passed in.
        accidentIndex = indexOfSum(sumValues.accident, accidentSum);
        luggageIndex = indexOfSum(sumValues.luggage, luggageSum);
        responsibilityIndex = indexOfSum(sumValues.responsibility, responsibilitySum);
    }

    /**
     * Each listener receives this activity and works directly on its package-visible fields.
     */
    private void bindViews() {
        topMenuView = findViewById(R.id.activity_trip_policy_sum_top_menu_view);
        topDivider = findViewById(R.id.activity_trip_policy_sum_top_divider);
        contentView = findViewById(R.id.activity_trip_policy_sum_content_view);

        currencyContainer = findViewById(R.id.activity_trip_policy_sum_currency_container);
        currencyBottomDivider = findViewById(R.id.activity_trip_policy_sum_currency_bottom_divider);
        usdButton = findViewById(R.id.activity_trip_policy_sum_currency_usd_button);
        eurButton = findViewById(R.id.activity_trip_policy_sum_currency_eur_button);
        medContainer = findViewById(R.id.activity_trip_policy_sum_med_container);
        medText = findViewById(R.id.activity_trip_policy_sum_med_text);
        accidentContainer = findViewById(R.id.activity_trip_policy_sum_accident_container);
        accidentText = findViewById(R.id.activity_trip_policy_sum_accident_text);
        luggageContainer = findViewById(R.id.activity_trip_policy_sum_luggage_container);
        luggageText = findViewById(R.id.activity_trip_policy_sum_luggage_text);
        responsibilityContainer = findViewById(R.id.activity_trip_policy_sum_responsibility_container);
        responsibilityText = findViewById(R.id.activity_trip_policy_sum_responsibility_text);
        readyButton = findViewById(R.id.activity_trip_policy_sum_ready_button);

        usdButton.setOnClickListener(new CurrencyUsdClickListener(this));
        eurButton.setOnClickListener(new CurrencyEurClickListener(this));
        medContainer.setOnClickListener(new MedSumClickListener(this));
        accidentContainer.setOnClickListener(new AccidentSumClickListener(this));
        luggageContainer.setOnClickListener(new LuggageSumClickListener(this));
        responsibilityContainer.setOnClickListener(new ResponsibilitySumClickListener(this));
        // The ready button reuses the back path, so both return the same result.
        readyButton.setOnClickListener(new SumBackClickListener(this));

        // The layout listener runs after a layout pass, once view bottoms are known.
        ViewTreeObserver observer = contentView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new SumLayoutListener(this));
    }

    private void refreshViews() {
        // When eurCurrency is true, the currency choice is hidden.
        int visibility = eurCurrency ? View.GONE : View.VISIBLE;

        currencyContainer.setVisibility(visibility);
        currencyBottomDivider.setVisibility(visibility);

        // Any value other than USD, in any letter case, checks the EUR button, while currency
        // keeps its original text.
        if (currency.equalsIgnoreCase("USD")) {
            usdButton.setChecked(true);
        } else {
            eurButton.setChecked(true);
        }

        showSums();
    }

    /**
     * Package-visible so the pick and currency listeners can redraw after they change a field; all
     * four labels use the same currency code.
     */
    final void showSums() {
        medText.setText(String.format("%s %s", sumFormat.format(medSum), currency));
        accidentText.setText(String.format("%s %s", sumFormat.format(accidentSum), currency));
        luggageText.setText(String.format("%s %s", sumFormat.format(luggageSum), currency));
        responsibilityText.setText(String.format("%s %s", sumFormat.format(responsibilitySum), currency));
    }

    /**
     * Parses the bundled JSON asset with Gson into sumValues each time the activity is created, on
     * the calling thread.
     */
    private void loadSumValues() {
        String json = AssetReader.readAsset(getActivity(), "policy/trip/ETRSumValues.json");
        sumValues = new GsonBuilder().create().fromJson(json, TripSumValues.class);
    }

    // keeps only the medical sums within the allowed range
    private void buildMedSumOptions() {
        List<Long> sums = new ArrayList<>();
        for (int i = 0; i < sumValues.med.length; i++) {
            long temp = sumValues.med[i];
            // The bounds are inclusive: with a minimum of 30000 and a maximum of 50000, 30000,
            // 40000 and 50000 pass while 100000 is dropped.
            if (temp >= minMedSum && temp <= maxMedSum) {
                sums.add(temp);
            }
        }

        medSums = new long[sums.size()];
        for (int i = 0; i < sums.size(); i++) {
            medSums[i] = sums.get(i);
            // If medSum matches no option, medIndex keeps its earlier value, which is 0 on a fresh
            // activity; if the value appears twice, the last match wins.
            if (medSums[i] == medSum) {
                medIndex = i;
            }
        }
    }

    /**
     * Returns the first position that holds value, or 0 when no position does or the array is
     * empty.
     */
    private int indexOfSum(long[] sums, long value) {
        for (int i = 0; i < sums.length; i++) {
            if (sums[i] == value) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Turns each sum into display text with sumFormat, keeping array order so dialog positions map
     * back to the array.
     */
    List<String> formatSums(long[] sums) {
        List<String> result = new ArrayList<>();
        for (int i = 0; i < sums.length; i++) {
            result.add(sumFormat.format(sums[i]));
        }

        return result;
    }

    /**
     * Packs the current values into the result before super.onBackPressed finishes the activity,
     * so the caller receives them even when the user leaves with the back key.
     */
    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("CURRENCY", currency);
        bundle.putLong("MED_SUM", medSum);
        bundle.putLong("ACCIDENT_SUM", accidentSum);
        bundle.putLong("LUGGAGE_SUM", luggageSum);
        bundle.putLong("RESPONSIBILITY_SUM", responsibilitySum);
        data.putExtras(bundle);

        setResult(RESULT_OK, data);
        super.onBackPressed();
    }

    /**
     * Supplies the layout resource that AbstractPolicyTripActivity uses for this screen.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_trip_policy_sum;
    }

}

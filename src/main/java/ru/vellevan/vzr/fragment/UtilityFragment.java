/*
 * Shows the utility menu. In onViewCreated it binds six tool buttons to one UtilityClickListener,
 * the rules button to CaseRulesClickListener, and the collapse button to a listener from the host.
 * It then asks the application to mark the rate-app dialog for showing, unless the application
 * reports that the dialog was ignored. When the fragment detaches, an attached Releasable is told
 * to show that dialog.
 */
package ru.vellevan.vzr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.VzrApplication;
import ru.ingos.travel.R;

public class UtilityFragment extends BaseFragment {

    /**
     * Package-visible so UtilityClickListener can compare clicked views with these fields.
     */
    @InjectView(R.id.fragment_utility_bundle_button)
    TextView bundleButton;

    @InjectView(R.id.fragment_utility_planner_button)
    TextView plannerButton;

    @InjectView(R.id.fragment_utility_budget_button)
    TextView budgetButton;

    @InjectView(R.id.fragment_utility_rules_button)
    private View rulesButton;

    @InjectView(R.id.fragment_utility_translator_button)
    TextView translatorButton;

    @InjectView(R.id.fragment_utility_currency_converter_button)
    TextView currencyButton;

    @InjectView(R.id.fragment_utility_weather_button)
    TextView weatherButton;

    @InjectView(R.id.fragment_utility_collapse_button)
    private TextView collapseButton;

    private View.OnClickListener collapseClickListener;

    /**
     * Set through setListener; while it is null, onDetach shows nothing.
     */
    public Releasable listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_utility, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClicks();

        // This cast requires VzrApplication to be the app's Application class.
        VzrApplication application = (VzrApplication) getActivity().getApplication();

        if (!application.isRateAppDialogIgnored()) {

            application.markRateAppDialogToShow();
        }
    }

    /**
     * bindClicks reads this once, so it only takes effect if set before onViewCreated.
     */
    public void setCollapseClickListener(View.OnClickListener collapseClickListener) {
        this.collapseClickListener = collapseClickListener;
    }

    private void bindClicks() {
        UtilityClickListener utilityClickListener = new UtilityClickListener(this);

        bundleButton.setOnClickListener(utilityClickListener);
        plannerButton.setOnClickListener(utilityClickListener);
        budgetButton.setOnClickListener(utilityClickListener);
        translatorButton.setOnClickListener(utilityClickListener);
        currencyButton.setOnClickListener(utilityClickListener);
        weatherButton.setOnClickListener(utilityClickListener);

        collapseButton.setOnClickListener(collapseClickListener);

        rulesButton.setOnClickListener(new CaseRulesClickListener(this));
    }

    public void setListener(Releasable listener) {
        this.listener = listener;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (listener != null) {
            listener.showRateAppDialog();
        }
    }
}

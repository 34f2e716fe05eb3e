/*
 * Shows the list of insured-event cases. In onViewCreated it first parses a JSON asset into
 * CaseItem objects, then wires the buttons. Four buttons share one CaseItemClickListener, which
 * finds the item by the tapped view's tag. The trip-call button opens the country list, and the
 * collapse button gets whatever listener the host set.
 */
package ru.vellevan.vzr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.GsonBuilder;

import java.util.List;

import roboguice.inject.InjectView;

import ru.vellevan.vzr.models.insurance.CaseItem;
import ru.vellevan.vzr.util.AssetReader;
import ru.ingos.travel.R;

public class CaseFragment extends BaseFragment {

    @InjectView(R.id.fragment_case_med_expense_button)
    private TextView medExpenseButton;

    @InjectView(R.id.fragment_case_accident_button)
    private TextView accidentButton;

    @InjectView(R.id.fragment_case_luggage_button)
    private TextView luggageButton;

    @InjectView(R.id.fragment_case_trip_cancel_button)
    private TextView tripCancelButton;

    @InjectView(R.id.fragment_case_trip_call_button)
    private TextView tripCallButton;

    @InjectView(R.id.fragment_case_collapse_button)
    private TextView collapseButton;

    private View.OnClickListener collapseClickListener;

    /**
     * Package-visible so CaseItemClickListener can search it; it is null until loadCaseItems runs
     * in onViewCreated.
     */
    List<CaseItem> caseItems;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_case, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        loadCaseItems();

        bindClicks();
    }

    /**
     * bindClicks reads this field once during onViewCreated, so it must be set before then to
     * reach the collapse button.
     */
    public void setCollapseClickListener(View.OnClickListener collapseClickListener) {
        this.collapseClickListener = collapseClickListener;
    }

    private void loadCaseItems() {
        // The TypeToken subclass carries List<CaseItem> as its generic type, which Gson needs in
        // order to build CaseItem elements instead of generic maps.
        caseItems = (List) new GsonBuilder().create()
                .fromJson(AssetReader.readAsset(getActivity(), "insurance/ETRCaseList.json"), new CaseItemListToken(this).getType());
    }

    private void bindClicks() {
        CaseItemClickListener caseItemClickListener = new CaseItemClickListener(this);

        medExpenseButton.setOnClickListener(caseItemClickListener);
        accidentButton.setOnClickListener(caseItemClickListener);
        luggageButton.setOnClickListener(caseItemClickListener);
        tripCancelButton.setOnClickListener(caseItemClickListener);

        tripCallButton.setOnClickListener(new CaseCountryClickListener(this));

        collapseButton.setOnClickListener(collapseClickListener);
    }
}

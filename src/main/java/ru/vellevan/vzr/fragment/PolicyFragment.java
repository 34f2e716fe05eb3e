/*
 * Shows the next and cancel buttons of the policy screen. Next goes through
 * PolicyNextClickListener to the trip calculation screen. Cancel uses whatever listener the host
 * supplied.
 */
package ru.vellevan.vzr.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import roboguice.inject.InjectView;

import ru.ingos.travel.R;

public class PolicyFragment extends BaseFragment {

    @InjectView(R.id.fragment_policy_next_button)
    private Button nextButton;

    @InjectView(R.id.fragment_policy_cancel_button)
    private Button cancelButton;

    private View.OnClickListener cancelClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_policy, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindClicks();
    }

    /**
     * Call this before the view is created: bindClicks copies the value to the cancel button
     * during onViewCreated. A null here leaves the button with no listener, and a later call has
     * no effect on the button.
     */
    public void setCancelClickListener(View.OnClickListener cancelClickListener) {
        this.cancelClickListener = cancelClickListener;
    }

    private void bindClicks() {
        nextButton.setOnClickListener(new PolicyNextClickListener(this));
        cancelButton.setOnClickListener(cancelClickListener);
    }
}

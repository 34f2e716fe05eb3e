/*
 * Shared base for the app's fragments. onAttach keeps the host as an AbstractActivity,
 * onViewCreated takes its ApiClient, and both openActivity helpers hand navigation to that host.
 * Listeners use a click gate: they check areClicksEnabled, call disableClicks before opening a
 * screen, and onResume opens the gate again, so further taps are ignored until the fragment
 * resumes.
 */
package ru.vellevan.vzr.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import roboguice.fragment.RoboFragment;

import ru.vellevan.vzr.activity.AbstractActivity;
import ru.vellevan.vzr.net.ApiClient;

public class BaseFragment extends RoboFragment {

    protected AbstractActivity activity;
    protected ApiClient apiClient;

    // true while a click may still open a new screen; reset on every resume
    private boolean clicksEnabled;

    @Override
    public void onAttach(Activity act) {
        super.onAttach(act);

        // The cast throws ClassCastException unless the host extends AbstractActivity.
        activity = (AbstractActivity) act;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Set only once the view exists, so apiClient is null before onViewCreated.
        apiClient = activity.getApiClient();
    }

    @Override
    public void onResume() {
        super.onResume();

        enableClicks();
    }

    protected void openActivity(Class activityClass) {
        activity.openActivity(activityClass);
    }

    public void openActivity(Class activityClass, Bundle bundle) {
        activity.openActivityWithBundle(activityClass, bundle);
    }

    protected boolean areClicksEnabled() {
        return clicksEnabled;
    }

    protected void disableClicks() {
        clicksEnabled = false;
    }

    protected void enableClicks() {
        clicksEnabled = true;
    }
}

/*
 * Builds the dialog that offers to rate the app. The positive button hands this fragment and the
 * application object to a RateNowClickListener. The negative button's RateAppCancelListener only
 * dismisses the dialog. The body comes from the dialog_rate_app layout, and the title and buttons
 * are set through the builder.
 */
package ru.vellevan.vzr.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;

import ru.vellevan.vzr.VzrApplication;
import ru.ingos.travel.R;

public class RateAppDialogFragment extends DialogFragment {
    /**
     * Тег фрагмента.
     */
    public static final String TAG = RateAppDialogFragment.class.getName();

    /**
     * Создание диалога с предложением оценить приложение.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The cast requires the application to be a VzrApplication, or a ClassCastException is
        // thrown. getActivity() must be non-null here, so this runs only while the fragment is
        // attached.
        VzrApplication app = ((VzrApplication) getActivity().getApplication());
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setPositiveButton(getString(R.string.dialog_rate_app_rate_now),
                        new RateNowClickListener(this, app))
                .setNegativeButton(getString(R.string.dialog_rate_app_cancel),
                        new RateAppCancelListener(this));
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // The layout is inflated with a null root because the AlertDialog supplies the parent, so
        // its root element's layout parameters are not applied.
        builder.setView(inflater.inflate(R.layout.dialog_rate_app, null));
        return builder.create();
    }
}

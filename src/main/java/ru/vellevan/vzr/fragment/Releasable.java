/*
 * Callback that UtilityFragment calls from onDetach to ask for the rate-app dialog.
 */
package ru.vellevan.vzr.fragment;

public interface Releasable {

    void showRateAppDialog();
}

/*
 * Receives whether an office sync batch was applied without an exception.
 */
package ru.vellevan.vzr.sync;

public interface OfficeSyncListener {

    public void onOfficesSynced(boolean success);
}

/*
 * Receives whether a region sync batch was applied without an exception.
 */
package ru.vellevan.vzr.sync;

public interface RegionSyncListener {

    public void onRegionsSynced(boolean success);
}

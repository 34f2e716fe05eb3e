/*
 * Receives whether a product sync batch was applied without an exception.
 */
package ru.vellevan.vzr.sync;

public interface ProductSyncListener {

    public void onProductsSynced(boolean success);
}

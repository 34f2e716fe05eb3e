/*
 * Load stages a Resource moves through, starting from UNKNOWN.
 */
package ru.vellevan.vzr.net;

public enum LoadState {
    UNKNOWN,
    LOADING,
    LOADED
}

/*
 * The tabs of the office points screen, whose ordinal is saved as PAGE_MODE.
 */
package ru.vellevan.vzr.activity.offices;

enum OfficePointsMode {
    NEAR,
    SUBWAY,
    MAP
}

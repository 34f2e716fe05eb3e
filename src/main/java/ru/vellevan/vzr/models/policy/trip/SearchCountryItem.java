/*
 * Plain holder for one country search row: a name plus checked and section flags.
 */
package ru.vellevan.vzr.models.policy.trip;

public class SearchCountryItem {
    public String name;
    public boolean checked;
    public boolean section;
}

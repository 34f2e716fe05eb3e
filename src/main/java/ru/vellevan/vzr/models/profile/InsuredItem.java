/*
 * Plain holder for an int id, a name and an int policy number.
 */
package ru.vellevan.vzr.models.profile;

public class InsuredItem {
    public int id;

    public String name;

    public int policyNumber;
}

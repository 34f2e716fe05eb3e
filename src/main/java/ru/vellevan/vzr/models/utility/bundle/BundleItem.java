/*
 * A named bundle record with an id, an order value and an updated flag.
 */
package ru.vellevan.vzr.models.utility.bundle;

public class BundleItem {

    public int id;
    public int order;
    public String name;
    public boolean updated;

}

/*
 * A bundle unit record: id, order, name, checked and updated flags, and a notification date stored
 * as a long plus a notify flag.
 */
package ru.vellevan.vzr.models.utility.bundle;

public class BundleUnit {

    public int id;
    public int order;
    public boolean updated;
    public String name;
    public boolean checked;
    public long notificationDate;
    public boolean notify;

}

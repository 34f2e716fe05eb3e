/*
 * Plain holder for one stored policy entry: id, number, begin and end dates as longs, territory,
 * an updated flag, order and reminder settings.
 */
package ru.vellevan.vzr.models.profile;

public class PolicyItem {
    public int id;

    public String numberOfPolicy;

    public long dateOfBegin;

    public long dateOfEnding;

    public String territory;

    public boolean updated;

    public int order;

    public boolean remindIsActive;

    public long timeRemind;
}

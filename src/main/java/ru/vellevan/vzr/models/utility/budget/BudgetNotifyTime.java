/*
 * Stores a time of day (hours, minutes) with an int checked state, an id and a title, and is
 * Parcelable so it can be passed inside Intents and Bundles. writeToParcel and the Parcel
 * constructor handle the fields in one fixed order: id, hours, minutes, checked, title.
 */
package ru.vellevan.vzr.models.utility.budget;

import android.os.Parcel;
import android.os.Parcelable;

public class BudgetNotifyTime implements Parcelable {

    public int id;
    public int hours;
    public int minutes;
    public int checked;

    public String title;

    public BudgetNotifyTime() {
    }

    /**
     * Leaves id at 0 and title null.
     */
    public BudgetNotifyTime(int hours, int minutes, int checked) {
        this.hours = hours;
        this.minutes = minutes;
        this.checked = checked;
    }

    /**
     * Must read in exactly the order writeToParcel writes; reading in a different order shifts
     * every later value into the wrong field.
     */
    public BudgetNotifyTime(Parcel in) {
        id = in.readInt();
        hours = in.readInt();
        minutes = in.readInt();
        checked = in.readInt();
        title = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeInt(hours);
        dest.writeInt(minutes);
        dest.writeInt(checked);
        dest.writeString(title);
    }

    /**
     * The Parcelable contract finds this field by the name CREATOR when it rebuilds objects and
     * arrays from a Parcel.
     */
    public static final Parcelable.Creator<BudgetNotifyTime> CREATOR
            = new Parcelable.Creator<BudgetNotifyTime>() {
        public BudgetNotifyTime createFromParcel(Parcel in) {
            return new BudgetNotifyTime(in);
        }

        public BudgetNotifyTime[] newArray(int size) {
            return new BudgetNotifyTime[size];
        }
    };

}

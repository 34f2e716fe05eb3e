/*
 * Holds an info text and a list of CaseTripWay contacts, and parcels them by writing the string
 * and then the list.
 */
package ru.vellevan.vzr.models.insurance.trip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CaseTripWayInfo implements Parcelable {

    public static final Creator<CaseTripWayInfo> CREATOR = new CaseTripWayInfoCreator();

    public String info;
    public ArrayList<CaseTripWay> contacts;

    public CaseTripWayInfo(){

    }

    public CaseTripWayInfo(Parcel in) {
        info = in.readString();
        // A fresh list is made before readList fills it, so contacts is not null after
        // unparcelling, even when the list holds no entries.
        contacts = new ArrayList<>();
        // Passing the class loader of CaseTripWay lets readList rebuild each Parcelable entry in
        // the list.
        in.readList(contacts, CaseTripWay.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(info);
        dest.writeList(contacts);
    }
}

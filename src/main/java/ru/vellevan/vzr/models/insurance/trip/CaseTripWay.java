/*
 * Holds a contact type and a contact value, and can be packed into an Android Parcel and rebuilt
 * from one through CREATOR.
 */
package ru.vellevan.vzr.models.insurance.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class CaseTripWay implements Parcelable {

    public static final Creator<CaseTripWay> CREATOR = new CaseTripWayCreator();

    public String type;
    public String contact;

    public CaseTripWay(){

    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, or the values land in
     * the wrong fields.
     */
    public CaseTripWay(Parcel in) {
        type = in.readString();
        contact = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(contact);
    }
}

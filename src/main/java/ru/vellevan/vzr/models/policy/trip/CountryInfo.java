/*
 * Carries one country's trip settings (name, a minimum and maximum medical-expenses pair, a
 * currency and two int fields) between Android components as a Parcel. The Parcel constructor and
 * writeToParcel must stay in step: both handle the six fields in the same order and types.
 */
package ru.vellevan.vzr.models.policy.trip;

import android.os.Parcel;
import android.os.Parcelable;

public class CountryInfo implements Parcelable {
    public String country;
    public long minMedExpenses;
    public long maxMedExpenses;
    public String currency;
    public int southeastasia;
    public int restrictions;

    public CountryInfo() {}

    /**
     * Reads fields strictly in the order writeToParcel wrote them. Adding or reordering a field in
     * only one of the two methods shifts every later read and corrupts the object.
     */
    public CountryInfo(Parcel source) {
        country = source.readString();
        minMedExpenses = source.readLong();
        maxMedExpenses = source.readLong();
        currency = source.readString();
        southeastasia = source.readInt();
        restrictions = source.readInt();
    }

    /**
     * Android uses this factory to rebuild objects and arrays from a Parcel.
     */
    public static final Creator<CountryInfo> CREATOR = new Creator<CountryInfo>() {
        @Override
        public CountryInfo createFromParcel(Parcel source) {
            return new CountryInfo(source);
        }

        @Override
        public CountryInfo[] newArray(int size) {
            return new CountryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(country);
        dest.writeLong(minMedExpenses);
        dest.writeLong(maxMedExpenses);
        dest.writeString(currency);
        dest.writeInt(southeastasia);
        dest.writeInt(restrictions);
    }
}

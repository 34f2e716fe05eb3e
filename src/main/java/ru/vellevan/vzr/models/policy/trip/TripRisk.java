package ru.vellevan.vzr.models.policy.trip;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * One insurable trip goal from ETRBuyTripRisksForPerson.json: the value goes into the policy
 * document, the title is shown. Serializable because it travels inside a serialized
 * InsuredPerson. The Parcel constructor reads fields in the order writeToParcel writes them.
 */
public class TripRisk implements Parcelable, Serializable {
    public String value;
    public String title;

    public TripRisk() {}

    public TripRisk(Parcel source) {
        value = source.readString();
        title = source.readString();
    }

    public static final Creator<TripRisk> CREATOR = new Creator<TripRisk>() {
        @Override
        public TripRisk createFromParcel(Parcel source) {
            return new TripRisk(source);
        }

        @Override
        public TripRisk[] newArray(int size) {
            return new TripRisk[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(value);
        dest.writeString(title);
    }
}

/*
 * Parcelable record of a traveller's first and last name, birth date, email and phone. The Parcel
 * constructor reads the five values in the exact order writeToParcel writes them.
 */
package ru.vellevan.vzr.models.policy.trip;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class TripPerson implements Parcelable {
    public String firstName;
    public String lastName;
    public Date birthDate;
    public String email;
    public String phone;

    public TripPerson() {}

    public TripPerson(Parcel source) {
        firstName = source.readString();
        lastName = source.readString();
        // The birth date travels as epoch milliseconds with no null marker, unlike InsuredPerson.
        // A read therefore always yields a Date.
        birthDate = new Date(source.readLong());
        email = source.readString();
        phone = source.readString();
    }

    public static final Creator<TripPerson> CREATOR = new Creator<TripPerson>() {
        @Override
        public TripPerson createFromParcel(Parcel source) {
            return new TripPerson(source);
        }

        @Override
        public TripPerson[] newArray(int size) {
            return new TripPerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        // birthDate must be non-null here, because getTime is called on it directly.
        dest.writeLong(birthDate.getTime());
        dest.writeString(email);
        dest.writeString(phone);
    }
}

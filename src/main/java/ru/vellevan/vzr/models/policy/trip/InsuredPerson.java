/*
 * Holds one person on a trip policy: name, birth date, email and phone, each paired with a hint
 * value, plus insured and insurer flags and a trip risk with a chosen flag. It travels two ways.
 * As a Parcel, the constructor and writeToParcel must handle the fourteen values in the same
 * order. By Java serialization, it is stored inside PolicyAdditionalItem's info list. Both
 * constructors start with insured set to true.
 */
package ru.vellevan.vzr.models.policy.trip;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

public class InsuredPerson implements Parcelable, Serializable {
    public String firstName;
    public String firstNameHint;
    public String lastName;
    public String lastNameHint;
    public Date birthDate;
    public Date birthDateHint;
    public String email;
    public String emailHint;
    public String phone;
    public String phoneHint;
    public boolean insured;
    public boolean insurer;
    public TripRisk tripRisk;
    public boolean tripRiskChosen;

    /**
     * Written in place of a missing birthDate, so that a stored -1 reads back as null.
     */
    private final static int NOT_FOUND = -1;

    public InsuredPerson() {
        insured = true;
    }

    public InsuredPerson(Parcel source) {
        // This is only a default: the insured value read further down replaces it.
        insured = true;

        firstName = source.readString();
        firstNameHint = source.readString();
        lastName = source.readString();
        lastNameHint = source.readString();

        long date = source.readLong();
        birthDate = date == NOT_FOUND ? null : new Date(date);
        // birthDateHint has no null marker. writeToParcel calls getTime on it, so it must be
        // non-null before parceling, and a read always yields a Date.
        birthDateHint = new Date(source.readLong());
        email = source.readString();
        emailHint = source.readString();
        phone = source.readString();
        phoneHint = source.readString();
        // Booleans travel as ints: 1 means true, and any other value reads as false.
        insured = source.readInt() == 1;
        insurer = source.readInt() == 1;
        // Passing TripRisk's class loader lets the nested parcelable be instantiated;
        // writeToParcel stores it with flags 0.
        tripRisk = source.readParcelable(TripRisk.class.getClassLoader());
        tripRiskChosen = source.readInt() == 1;
    }

    public static final Creator<InsuredPerson> CREATOR = new Creator<InsuredPerson>() {
        @Override
        public InsuredPerson createFromParcel(Parcel source) {
            return new InsuredPerson(source);
        }

        @Override
        public InsuredPerson[] newArray(int size) {
            return new InsuredPerson[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(firstNameHint);
        dest.writeString(lastName);
        dest.writeString(lastNameHint);
        dest.writeLong(birthDate != null ? birthDate.getTime() : NOT_FOUND);
        dest.writeLong(birthDateHint.getTime());
        dest.writeString(email);
        dest.writeString(emailHint);
        dest.writeString(phone);
        dest.writeString(phoneHint);
        dest.writeInt(insured ? 1 : 0);
        dest.writeInt(insurer ? 1 : 0);
        dest.writeParcelable(tripRisk, 0);
        dest.writeInt(tripRiskChosen ? 1 : 0);
    }
}

/*
 * Rebuilds CaseTripWay objects through the Parcel constructor and creates typed arrays for them.
 * CaseTripWay.CREATOR holds the instance that Android looks up when unparcelling.
 */
package ru.vellevan.vzr.models.insurance.trip;

import android.os.Parcel;
import android.os.Parcelable;

final class CaseTripWayCreator implements Parcelable.Creator<CaseTripWay> {

    @Override
    public CaseTripWay createFromParcel(Parcel in) {
        return new CaseTripWay(in);
    }

    @Override
    public CaseTripWay[] newArray(int size) {
        return new CaseTripWay[size];
    }
}

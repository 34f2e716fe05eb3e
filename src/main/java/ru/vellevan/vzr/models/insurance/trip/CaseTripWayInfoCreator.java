/*
 * Rebuilds CaseTripWayInfo objects through the Parcel constructor and creates typed arrays for
 * them. CaseTripWayInfo.CREATOR holds the instance that Android looks up when unparcelling.
 */
package ru.vellevan.vzr.models.insurance.trip;

import android.os.Parcel;
import android.os.Parcelable;

final class CaseTripWayInfoCreator implements Parcelable.Creator<CaseTripWayInfo> {

    @Override
    public CaseTripWayInfo createFromParcel(Parcel in) {
        return new CaseTripWayInfo(in);
    }

    @Override
    public CaseTripWayInfo[] newArray(int size) {
        return new CaseTripWayInfo[size];
    }
}

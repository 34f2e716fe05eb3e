/*
 * Rebuilds SubwayStation objects through the Parcel constructor and creates typed arrays for them.
 * SubwayStation.CREATOR holds the instance that Android looks up when unparcelling.
 */
package ru.vellevan.vzr.models.officies;

import android.os.Parcel;
import android.os.Parcelable;

final class SubwayStationCreator implements Parcelable.Creator<SubwayStation> {

    @Override
    public SubwayStation createFromParcel(Parcel in) {
        return new SubwayStation(in);
    }

    @Override
    public SubwayStation[] newArray(int size) {
        return new SubwayStation[size];
    }
}

/*
 * Holds a subway station entry with its id, title, station and office identifiers and point type,
 * and parcels them field by field. An id equal to SECTION_ID marks the entry as a section rather
 * than a station, which isSection checks. Equality compares titles only.
 */
package ru.vellevan.vzr.models.officies;

import android.os.Parcel;
import android.os.Parcelable;

public class SubwayStation implements Parcelable {

    public static final Creator<SubwayStation> CREATOR = new SubwayStationCreator();

    public final static int SECTION_ID = -1;
    public final static int NOT_SECTION_ID = 1;

    public int id;
    public String title;

    public String stationIsn;
    public long officeIsn;
    public int pointType;

    /**
     * Any id other than -1 counts as a non-section, not only NOT_SECTION_ID.
     */
    public boolean isSection() {
        return this.id == SECTION_ID;
    }

    public SubwayStation() {

    }

    /**
     * Reads an int, a string, a string, a long and an int, in the order writeToParcel writes them.
     * Changing either side alone shifts every later field.
     */
    public SubwayStation(Parcel in) {
        id = in.readInt();
        title = in.readString();
        stationIsn = in.readString();
        officeIsn = in.readLong();
        pointType = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(stationIsn);
        dest.writeLong(officeIsn);
        dest.writeInt(pointType);
    }

    /**
     * Equality rests on the title alone, so two entries with the same title but different ids or
     * offices count as equal, for example in List.contains.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof SubwayStation) {
            return ((SubwayStation)o).title.equals(this.title);
        } else return false;
    }
}

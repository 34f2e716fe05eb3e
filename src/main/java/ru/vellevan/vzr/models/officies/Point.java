package ru.vellevan.vzr.models.officies;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One office of a region, read from the points table by OfficeMapper.cursorToPoint and passed
 * between the office screens as a Parcelable.
 */
public class Point implements Parcelable {

    public static final Creator<Point> CREATOR = new Creator<Point>() {
        @Override
        public Point createFromParcel(Parcel in) {
            return new Point(in);
        }

        @Override
        public Point[] newArray(int size) {
            return new Point[size];
        }
    };

    /** Region isn (remote_id column). */
    public int id;
    public String address;
    public String addressRemark;
    public double lat;
    public double lng;

    /** Phones, joined with ", ". */
    public String phone;
    public String claim_phone;
    public String fax;
    public String email;

    public String sales_work_hours;
    public String claim_settlements_work_hours;
    public String holiday_claim_work_hours;
    /** Comma lists of service kinds, see AbstractOfficesActivity.getPointType. */
    public String mode_sales;
    public String mode_claims;
    public String scheduleRemark;

    /** Subway station isns, joined with ", ". */
    public String subway;
    /** Work types, joined with ", ". */
    public String rule;

    /** Office isn (city_id column). */
    public long cityId;
    /** Office isn as text, filled by the city picker. */
    public String officeIsn;

    public Point() {
    }

    /**
     * The read order must match writeToParcel.
     */
    protected Point(Parcel in) {
        id = in.readInt();
        address = in.readString();
        addressRemark = in.readString();
        lat = in.readDouble();
        lng = in.readDouble();
        phone = in.readString();
        claim_phone = in.readString();
        fax = in.readString();
        email = in.readString();
        sales_work_hours = in.readString();
        claim_settlements_work_hours = in.readString();
        holiday_claim_work_hours = in.readString();
        mode_sales = in.readString();
        mode_claims = in.readString();
        scheduleRemark = in.readString();
        subway = in.readString();
        rule = in.readString();
        cityId = in.readLong();
        officeIsn = in.readString();
    }

    /**
     * The address as shown on the detail screen; it may carry HTML markup.
     */
    public String getFullAddress() {
        return address;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(address);
        dest.writeString(addressRemark);
        dest.writeDouble(lat);
        dest.writeDouble(lng);
        dest.writeString(phone);
        dest.writeString(claim_phone);
        dest.writeString(fax);
        dest.writeString(email);
        dest.writeString(sales_work_hours);
        dest.writeString(claim_settlements_work_hours);
        dest.writeString(holiday_claim_work_hours);
        dest.writeString(mode_sales);
        dest.writeString(mode_claims);
        dest.writeString(scheduleRemark);
        dest.writeString(subway);
        dest.writeString(rule);
        dest.writeLong(cityId);
        dest.writeString(officeIsn);
    }
}

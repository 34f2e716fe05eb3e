/*
 * Converts between office-directory models and database rows. Three methods build ContentValues
 * for region, product and office records, and two read the cursor's current row back into City and
 * Point objects by column name. An office's list fields are flattened into comma-separated strings
 * for storage. The cursor readers read only the row the cursor points at, so callers must move it
 * there first.
 */
package ru.vellevan.vzr.provider;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.List;

import ru.vellevan.vzr.models.officies.City;
import ru.vellevan.vzr.models.officies.OfficeRegion;
import ru.vellevan.vzr.models.officies.OfficeResponse;
import ru.vellevan.vzr.models.officies.Point;
import ru.vellevan.vzr.models.response.office.MobileProduct;

public class OfficeMapper {

    /**
     * Each helper looks the column up by name on every call. A name absent from the cursor makes
     * getColumnIndex return -1.
     */
    private static String getStringColumn(Cursor cursor, String columnName) {
        return cursor.getString(cursor.getColumnIndex(columnName));
    }

    private static long getLongColumn(Cursor cursor, String columnName) {
        return cursor.getLong(cursor.getColumnIndex(columnName));
    }

    private static int getIntColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName));
    }

    /**
     * The value comes from the primitive getDouble and is then boxed, so it is never null.
     */
    private static Double getDoubleColumn(Cursor cursor, String columnName) {
        return cursor.getDouble(cursor.getColumnIndex(columnName));
    }

    /**
     * Any positive stored int reads as true; zero or negative reads as false.
     */
    private static boolean getBooleanColumn(Cursor cursor, String columnName) {
        return cursor.getInt(cursor.getColumnIndex(columnName)) > 0;
    }

    public static ContentValues regionToValues(OfficeRegion officeRegion) {

        ContentValues values = new ContentValues();

        // The region's ord becomes the row _id. cursorToCity reads these same six column names
        // back, so the two methods must change together.
        values.put("_id", officeRegion.ord);
        values.put("name", officeRegion.fullname);
        values.put("latitude", officeRegion.latitude);
        values.put("longitude", officeRegion.longitude);
        values.put("subway", officeRegion.hasSubway);
        values.put("isn", officeRegion.isn);

        return values;
    }

    public static ContentValues productToValues(MobileProduct mobileProduct) {

        ContentValues values = new ContentValues();

        values.put("isn", mobileProduct.isn);
        values.put("name", mobileProduct.name);

        return values;
    }

    public static ContentValues responseToValues(OfficeResponse officeResponse) {
        ContentValues values = new ContentValues();

        // The office isn is stored as city_id and the region isn as remote_id. cursorToPoint reads
        // those back into cityId and id respectively.
        values.put("city_id", officeResponse.isn);
        values.put("remote_id", officeResponse.regionIsn);
        values.put("address", officeResponse.address);
        values.put("address_remark", officeResponse.addressRemark);
        values.put("latitude", officeResponse.latitude);
        values.put("longitude", officeResponse.longitude);
        // A null or empty list leaves its column out of the values entirely rather than storing an
        // empty string.
        if (officeResponse.phoneList != null && !officeResponse.phoneList.isEmpty()) {
            values.put("phone", joinStrings(officeResponse.phoneList));
            // One phone list serves both sections, as the schedules below do.
            values.put("claim_phone", joinStrings(officeResponse.phoneList));
        }
        if (officeResponse.faxList != null && !officeResponse.faxList.isEmpty()) {
            values.put("fax", joinStrings(officeResponse.faxList));
        }
        if (officeResponse.emailList != null && !officeResponse.emailList.isEmpty()) {
            values.put("email", joinStrings(officeResponse.emailList));
        }
        values.put("sales_work_hours", officeResponse.schedule);
        values.put("claim_settlements_work_hours", officeResponse.schedule);
        values.put("schedule_remark", officeResponse.scheduleRemark);
        values.put("holiday_work_hours", officeResponse.holidaySchedule);
        values.put("holiday_claim_work_hours", officeResponse.holidaySchedule);
        // The same point type is written to both the sales and claims mode columns. cursorToPoint
        // reads them back as strings.
        values.put("mode_sales", Integer.valueOf(officeResponse.pointType));
        values.put("mode_claims", Integer.valueOf(officeResponse.pointType));
        if (officeResponse.metroStationsList != null && !officeResponse.metroStationsList.isEmpty())
            values.put("subway", joinStrings(officeResponse.metroStationsList));
        if (officeResponse.rulesList != null && !officeResponse.rulesList.isEmpty())
            values.put("work_types", joinStrings(officeResponse.rulesList));

        return values;
    }

    public static City cursorToCity(Cursor cursor) {

        City city = null;

        // A null cursor yields a null City instead of failing; cursorToPoint has no such check.
        if (cursor != null) {
            city = new City();

            city.id = getIntColumn(cursor, "_id");
            city.name = getStringColumn(cursor, "name");
            city.latitude = getDoubleColumn(cursor, "latitude");
            city.longitude = getDoubleColumn(cursor, "longitude");
            city.subway = getBooleanColumn(cursor, "subway");
            city.isn = getStringColumn(cursor, "isn");
        }

        return city;
    }

    public static Point cursorToPoint(Cursor cursor) {
        Point point = new Point();

        point.id = getIntColumn(cursor, "remote_id");
        point.address = getStringColumn(cursor, "address");
        point.addressRemark = getStringColumn(cursor, "address_remark");
        point.lat = getDoubleColumn(cursor, "latitude");
        point.lng = getDoubleColumn(cursor, "longitude");

        point.phone = getStringColumn(cursor, "phone");
        point.claim_phone = getStringColumn(cursor, "claim_phone");
        point.fax = getStringColumn(cursor, "fax");
        point.email = getStringColumn(cursor, "email");

        point.sales_work_hours = getStringColumn(cursor, "sales_work_hours");
        point.claim_settlements_work_hours = getStringColumn(cursor, "claim_settlements_work_hours");
        point.holiday_claim_work_hours = getStringColumn(cursor, "holiday_work_hours");
        point.mode_sales = getStringColumn(cursor, "mode_sales");
        point.mode_claims = getStringColumn(cursor, "mode_claims");
        point.scheduleRemark = getStringColumn(cursor, "schedule_remark");

        point.subway = getStringColumn(cursor, "subway");
        point.rule = getStringColumn(cursor, "work_types");

        point.cityId = getLongColumn(cursor, "city_id");

        return point;
    }

    /**
     * Joins with ", " and no trailing separator, so ["a","b","c"] gives "a, b, c". A single item
     * returns itself, and an empty list gives an empty string.
     */
    private static String joinStrings(List<String> strings) {
        String resultStr = "";
        for (int i = 0; i < strings.size(); i++) {
            resultStr += strings.get(i);
            if (i != strings.size() - 1) {
                resultStr += ", ";
            }
        }
        return resultStr;
    }
}

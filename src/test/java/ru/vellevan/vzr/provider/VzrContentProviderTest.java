/*
 * Drives VzrContentProvider through the app's ContentResolver on the points, products and station
 * tables. column reads one column of the matching rows, sorted by _id, so expected lists follow
 * insertion order, and point/pair build the rows to insert. The test shows that a points row
 * replaces an earlier one with the same region, office and mode. It also deletes one row by the
 * Uri insert returned, removes products by selection, and renames and deletes a station by
 * selection.
 */
package ru.vellevan.vzr.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.vellevan.vzr.AppHost;

import static org.junit.Assert.assertEquals;

/** The provider's rules for the office tables. */
@RunWith(RobolectricTestRunner.class)
public class VzrContentProviderTest {

    /**
     * Sorting by _id keeps rows in insertion order; with no args given, selectionArgs is an empty
     * array, and every value is read with getString, numbers included.
     */
    static List<String> column(Uri uri, String column, String selection, String... args) {
        List<String> out = new ArrayList<String>();
        Cursor c = AppHost.app().getContentResolver().query(uri, null, selection, args, "_id");
        while (c.moveToNext()) {
            out.add(c.getString(c.getColumnIndex(column)));
        }
        c.close();
        return out;
    }

    /**
     * The one mode value is written to both mode_sales and mode_claims, with fixed coordinates and
     * work_types "1001".
     */
    static ContentValues point(String region, String office, String mode, String address) {
        ContentValues v = new ContentValues();
        v.put("remote_id", region);
        v.put("city_id", office);
        v.put("mode_sales", mode);
        v.put("mode_claims", mode);
        v.put("address", address);
        v.put("latitude", 55.7);
        v.put("longitude", 37.6);
        v.put("work_types", "1001");
        return v;
    }

    static ContentValues pair(String name, String isn) {
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("isn", isn);
        return v;
    }

    @Test
    public void officeRowsReplaceOnTheirKeyAndCollectionsChangeBySelection() {
        AppHost.waitForStartup();
        ContentResolver resolver = AppHost.app().getContentResolver();

        // One office as a sales row and a claims row; a second sales row replaces the first.
        resolver.insert(VzrContentProvider.pointsUri, point("281", "5001", "0", "old"));
        // Same remote_id, city_id and mode as the row before, so it replaces that row: the query
        // below finds "sales" and no "old".
        resolver.insert(VzrContentProvider.pointsUri, point("281", "5001", "0", "sales"));
        // Differs from the row above only in mode, so it is stored as a second row for office
        // 5001.
        resolver.insert(VzrContentProvider.pointsUri, point("281", "5001", "1", "claims"));
        // insert returns the new row's own Uri, which is used below to delete only that row.
        Uri other = resolver.insert(VzrContentProvider.pointsUri, point("282", "5101", "0", "spb"));
        assertEquals(Arrays.asList("sales", "claims"), column(VzrContentProvider.pointsUri, "address", "remote_id = ?", "281"));
        // A delete on the item Uri with no selection removes just that row and returns 1.
        assertEquals(1, resolver.delete(other, null, null));
        // A null selection lists every row, and only region 281's two rows are left.
        assertEquals(Arrays.asList("sales", "claims"), column(VzrContentProvider.pointsUri, "address", null));

        resolver.insert(VzrContentProvider.productsUri, pair("Страхование путешествующих", "1001"));
        resolver.insert(VzrContentProvider.productsUri, pair("ОСАГО", "1002"));
        // A delete by selection returns how many rows it removed, here the single 1002 product.
        assertEquals(1, resolver.delete(VzrContentProvider.productsUri, "isn = ?", new String[]{"1002"}));
        assertEquals(Arrays.asList("1001"), column(VzrContentProvider.productsUri, "isn", null));

        ContentValues station = pair("Охотный Ряд", "4001");
        station.put("region_isn", "281");
        // pair does not set region_isn, so it is added here for the region query and delete below.
        resolver.insert(VzrContentProvider.stationNameIsnUri, station);
        ContentValues renamed = new ContentValues();
        renamed.put("name", "Охотный ряд");
        // An update by selection returns the count of rows changed, and only the name column is
        // replaced.
        assertEquals(1, resolver.update(VzrContentProvider.stationNameIsnUri, renamed, "isn = ?", new String[]{"4001"}));
        assertEquals(Arrays.asList("Охотный ряд"), column(VzrContentProvider.stationNameIsnUri, "name", "region_isn = ?", "281"));
        assertEquals(1, resolver.delete(VzrContentProvider.stationNameIsnUri, "region_isn = ?", new String[]{"281"}));
    }
}

/*
 * Serves the app's local SQLCipher database to content resolvers under one authority. The request
 * URI goes through uriMatcher to get an integer code, and tableNames turns that code into a table
 * name, or into a join expression used as the FROM clause for the full history and favorites
 * views. Collection paths pass the caller's selection through unchanged, while paths ending in a
 * numeric id add an _id condition. Successful inserts, updates and deletes notify the resolver,
 * and query cursors watch their request URI. applyBatch runs a list of operations inside one
 * database transaction through the same insert, update and delete methods.
 */
package ru.vellevan.vzr.provider;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQueryBuilder;

import ru.vellevan.vzr.database.VzrDatabaseHelper;

public class VzrContentProvider extends ContentProvider {


    /**
     * Public URIs for callers, one for each path registered in uriMatcher. Where the matcher also
     * has a '/#' pattern for a path, appending a row id to its URI (for example with ContentUris)
     * addresses a single row.
     */
    public static final Uri myPoliciesUri;
    public static final Uri myPoliciesAdditionalUri;
    public static final Uri insuredUri;
    public static final Uri plannerPlacesUri;
    public static final Uri weatherPlacesUri;
    public static final Uri bundlesUri;
    public static final Uri bundleUnitsUri;
    public static final Uri currenciesUri;
    public static final Uri budgetItemsUri;
    public static final Uri budgetNotifyTimeUri;
    public static final Uri budgetNotifyDatesUri;
    public static final Uri citiesUri;
    public static final Uri subwayStationsUri;
    public static final Uri pointsUri;
    public static final Uri translationsUri;
    public static final Uri translationHistoryUri;
    public static final Uri translationHistoryFullUri;
    public static final Uri translationFavoritesUri;
    public static final Uri translationFavoritesFullUri;
    public static final Uri translationsDeleteEmptyUri;
    public static final Uri productsUri;
    public static final Uri stationNameIsnUri;

    static {
        myPoliciesUri = Uri.parse("content://ru.ingos.travel.contentprovider/my_policies");
        myPoliciesAdditionalUri = Uri.parse("content://ru.ingos.travel.contentprovider/my_policies_additional");
        insuredUri = Uri.parse("content://ru.ingos.travel.contentprovider/insured");
        plannerPlacesUri = Uri.parse("content://ru.ingos.travel.contentprovider/planner_places");
        weatherPlacesUri = Uri.parse("content://ru.ingos.travel.contentprovider/weather_places");
        bundlesUri = Uri.parse("content://ru.ingos.travel.contentprovider/bundles");
        bundleUnitsUri = Uri.parse("content://ru.ingos.travel.contentprovider/bundle_units");
        currenciesUri = Uri.parse("content://ru.ingos.travel.contentprovider/currencies");
        budgetItemsUri = Uri.parse("content://ru.ingos.travel.contentprovider/budget_items");
        budgetNotifyTimeUri = Uri.parse("content://ru.ingos.travel.contentprovider/budget_notify_time");
        budgetNotifyDatesUri = Uri.parse("content://ru.ingos.travel.contentprovider/budget_notify_dates");
        citiesUri = Uri.parse("content://ru.ingos.travel.contentprovider/cities");
        subwayStationsUri = Uri.parse("content://ru.ingos.travel.contentprovider/subway_stations");
        pointsUri = Uri.parse("content://ru.ingos.travel.contentprovider/points");
        translationsUri = Uri.parse("content://ru.ingos.travel.contentprovider/translations");
        translationHistoryUri = Uri.parse("content://ru.ingos.travel.contentprovider/translation_history");
        translationHistoryFullUri = Uri.parse("content://ru.ingos.travel.contentprovider/translation_history_full");
        translationFavoritesUri = Uri.parse("content://ru.ingos.travel.contentprovider/translation_favorites");
        translationFavoritesFullUri = Uri.parse("content://ru.ingos.travel.contentprovider/translation_favorites_full");
        translationsDeleteEmptyUri = Uri.parse("content://ru.ingos.travel.contentprovider/translations_delete_empty");
        productsUri = Uri.parse("content://ru.ingos.travel.contentprovider/products");
        stationNameIsnUri = Uri.parse("content://ru.ingos.travel.contentprovider/station_name_isn");
    }

    /**
     * Maps a request URI to an integer code. It is built once in the static block and read by
     * every method.
     */
    private static final UriMatcher uriMatcher;
    /**
     * Maps each matcher code to its FROM target: a plain table name, or a join expression for
     * codes 340 and 350. Item codes share the table of their collection code.
     */
    private static final HashMap<Integer, String> tableNames;

    static {
        // A URI that matches no pattern yields UriMatcher.NO_MATCH (-1), and tableNames has no
        // entry for that value.
        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        tableNames = new HashMap<Integer, String>();

        // Codes come in pairs. The bare path is the collection code, and the same path with '/#'
        // is that code plus 10; for example planner_places is 10 and planner_places/7 is 20. '#'
        // matches digits only. budget_items and the paths from 340 upward have no item form.
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "my_policies_additional", 260);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "my_policies_additional/#", 270);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "my_policies", 240);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "my_policies/#", 250);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "insured", 220);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "insured/#", 230);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "planner_places", 10);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "planner_places/#", 20);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "weather_places", 30);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "weather_places/#", 40);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "bundles", 50);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "bundles/#", 60);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "bundle_units", 70);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "bundle_units/#", 80);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "currencies", 90);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "currencies/#", 100);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "budget_items", 110);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "budget_notify_time", 120);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "budget_notify_time/#", 130);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "budget_notify_dates", 140);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "budget_notify_dates/#", 150);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "cities", 160);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "cities/#", 170);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "subway_stations", 180);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "subway_stations/#", 190);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "points", 200);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "points/#", 210);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translations", 280);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translations/#", 290);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_history", 300);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_history/#", 310);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_favorites", 320);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_favorites/#", 330);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_history_full", 340);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translation_favorites_full", 350);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "translations_delete_empty", 360);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "products", 370);
        uriMatcher.addURI("ru.ingos.travel.contentprovider", "station_name_isn", 380);


        // Every code registered above has an entry here, so the containsKey check in insert
        // rejects only URIs that match nothing.
        tableNames.put(240, "my_policies_items");
        tableNames.put(250, "my_policies_items");
        tableNames.put(260, "my_policies_additional_items");
        tableNames.put(270, "my_policies_additional_items");
        tableNames.put(220, "insured_items");
        tableNames.put(230, "insured_items");
        tableNames.put(10, "planner_places");
        tableNames.put(20, "planner_places");
        tableNames.put(30, "weather_places");
        tableNames.put(40, "weather_places");
        tableNames.put(50, "bundles");
        tableNames.put(60, "bundles");
        tableNames.put(70, "bundle_units");
        tableNames.put(80, "bundle_units");
        tableNames.put(90, "currencies");
        tableNames.put(100, "currencies");
        tableNames.put(110, "budget_items");
        tableNames.put(120, "budget_notify_time");
        tableNames.put(130, "budget_notify_time");
        tableNames.put(140, "budget_notify_dates");
        tableNames.put(150, "budget_notify_dates");
        tableNames.put(160, "cities");
        tableNames.put(170, "cities");
        tableNames.put(180, "subway_stations");
        tableNames.put(190, "subway_stations");
        tableNames.put(200, "points");
        tableNames.put(210, "points");
        tableNames.put(280, "translations");
        tableNames.put(290, "translations");
        tableNames.put(300, "translation_history");
        tableNames.put(310, "translation_history");
        tableNames.put(320, "translation_favorites");
        tableNames.put(330, "translation_favorites");
        tableNames.put(370, "products");
        tableNames.put(380, "station_name_isn");

        // Full history view: each history row joined to its translation and, when one exists, to
        // its favorite row; without a favorite, the favorite columns come back NULL.
        // translation_id exists in both history and favorites, so projections and selections must
        // qualify it with a table prefix.
        tableNames.put(340,
                " translation_history LEFT JOIN translations ON (translation_history.translation_id = translations._id)  LEFT JOIN translation_favorites ON (translation_history.translation_id = translation_favorites.translation_id) "
        );

        // Full favorites view: each favorite row joined to its translation. query then keeps only
        // the rows where that translation exists.
        tableNames.put(350,
                " translation_favorites LEFT JOIN translations ON (translation_favorites.translation_id = translations._id) "
        );

        // Code 360 works on the translations table, but delete replaces the caller's selection
        // with a fixed condition that picks unreferenced translations.
        tableNames.put(360, "translations");
    }

    /**
     * Created in onCreate, which Android calls before any query or write. Each operation fetches
     * its database from this helper.
     */
    private VzrDatabaseHelper dbHelper;

    @Override
    public boolean onCreate() {
        dbHelper = new VzrDatabaseHelper(getContext());
        return false;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
        // The code picks both the FROM target and any extra WHERE part added below.
        final int match = uriMatcher.match(uri);
        sqLiteQueryBuilder.setTables(tableNames.get(match));
        switch (match) {
            // Case 250 has no break, so it runs the 270 branch and both item codes restrict the
            // query to the id in the last path segment. Only these two item codes get an id
            // restriction here; other item paths query the whole table, narrowed only by the
            // caller's selection.
            case 250:
                //my policy
            case 270:
                //my policy additional
                appendIdWhere(uri, sqLiteQueryBuilder);
                break;
            // Both join views drop the rows whose translation the LEFT JOIN did not find.
            case 340:
            case 350:
                //full history and favorites
                appendTranslationsNotNullWhere(sqLiteQueryBuilder);
        }
        SQLiteDatabase db = dbHelper.getDatabase();
        // No GROUP BY or HAVING is used. The builder joins its own WHERE part with the caller's
        // selection using AND.
        Cursor cursor = sqLiteQueryBuilder.query(db, projection, selection, selectionArgs, null, null, sortOrder);
        // Registers the cursor for changes on the request URI, so a notifyChange from insert,
        // update or delete on that URI reaches it.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = uriMatcher.match(uri);
        if (!tableNames.containsKey(match)) {
            throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // replace: when the new row conflicts on a unique key, such as an existing _id, the old
        // row is removed and the new one is inserted, so inserting a known id overwrites that row.
        // The call returns the new row id.
        long id = dbHelper.getDatabase().replace(tableNames.get(match), null, values);
        // Example: an insert into planner_places that gets row id 7 returns planner_places/7.
        Uri insertUri = ContentUris.withAppendedId(uri, id);
        // Observers are notified on the new row's URI, which is a descendant of the collection
        // URI.
        getContext().getContentResolver().notifyChange(insertUri, null);
        return insertUri;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int result;
        final int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getDatabase();

        // Collection codes delete by the caller's selection alone, so a null selection deletes
        // every row. Item codes add _id = <last segment>. Paths not listed here throw, among them
        // budget_notify_time, my_policies_additional and the join views.
        switch (match) {
            case 10: /* planner */
            case 30: /* weather */
            case 50: /* bundle */
            case 70: /* bundle unit */
            case 90: /* currency */
            case 110: /* budget */
            case 140:
            case 160:
            case 180:
            case 200:
            case 220: /* insured */
            case 240:
            case 280:
            case 300:
            case 320:
            case 370:
            case 380:
                result = database.delete(tableNames.get(match), selection, selectionArgs);
                break;
            case 20: /* planner */
            case 40: /* weather */
            case 60: /* bundle */
            case 80: /* bundle unit */
            case 100: /* currency */
            case 150:
            case 170:
            case 190:
            case 210:
            case 230: /* insured */
            case 250:
            case 290:
            case 310:
            case 330:
                // Example: planner_places/7 with the selection "name = ?" deletes where "name = ?
                // AND _id = 7".
                result = database.delete(tableNames.get(match), appendIdSelection(uri, selection), selectionArgs);
                break;
            case 360:
                // The caller's selection is ignored, and only translations that no history row or
                // favorite row references are removed.
                result = database.delete(tableNames.get(match), translationsDeleteEmptySelection(), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // The notification goes out only after the delete returns; an exception above skips it.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int result;
        final int match = uriMatcher.match(uri);
        SQLiteDatabase database = dbHelper.getDatabase();

        // Same split as in delete, with these differences: budget_notify_time is allowed here (130
        // by id, 120 by selection), while budget_items, my_policies_additional, the join views and
        // 360 throw.
        switch (match) {
            case 20: /* planner */
            case 40: /* weather */
            case 60: /* bundle */
            case 80: /* bundle unit */
            case 130:
            case 250:
                //my policy
            case 100: /* currency */
            case 290:
            case 310:
            case 230: /* insured */
            case 150:
            case 170:
            case 190:
            case 210:
            case 330:
                // Example: values on bundles/5 with a null selection update only the row where _id
                // = 5.
                result = database.update(tableNames.get(match), values, appendIdSelection(uri, selection), selectionArgs);
                break;
            case 10: /* planner */
            case 30: /* weather */
            case 50: /* bundle */
            case 70: /* bundle unit */
            case 90: /* currency */
            case 120:
            case 140:
            case 160:
            case 180:
            case 220: /* insured */
            case 200:
            case 240:
            case 280:
            case 300:
            case 320:
            case 370:
            case 380:
                // With a null selection, every row in the table receives the values.
                result = database.update(tableNames.get(match), values, selection, selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Wrong URI: " + uri);
        }
        // The notification goes out on the request URI only when the update returned without an
        // exception.
        getContext().getContentResolver().notifyChange(uri, null);
        return result;
    }

    @Override
    public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
            throws OperationApplicationException {
        // Sized to the whole batch; when an operation fails, its exception reaches the caller
        // after the rollback.
        ContentProviderResult results[] = new ContentProviderResult[operations.size()];
        // The database is fetched once, so the whole batch shares one begin/end pair.
        SQLiteDatabase database = dbHelper.getDatabase();

        database.beginTransaction();

        try {
            int i = 0;
            for (ContentProviderOperation operation : operations) {
                // Each operation calls back into this provider's insert, update or delete. The
                // results already filled in let later operations refer back to the results of
                // earlier ones.
                results[i] = operation.apply(this, results, i + 1);
                i++;
            }
            // Marks the transaction for commit; this line is reached only when no operation threw.
            database.setTransactionSuccessful();
        } finally {
            // finally always closes the transaction: it commits when marked successful and rolls
            // back otherwise. Change notifications already sent by completed operations are not
            // withdrawn when the batch rolls back.
            database.endTransaction();
        }

        return results;
    }

    /**
     * Builds the WHERE text for item paths from the last path segment, which the '#' pattern
     * limits to digits. The caller's selection, if any, is joined in front with AND.
     */
    private String appendIdSelection(Uri uri, String selection) {
        final String idStr = uri.getLastPathSegment();
        // Example: a null selection with cities/12 gives "_id = 12"; the selection "name = ?"
        // gives "name = ? AND _id = 12".
        return TextUtils.isEmpty(selection)
                ? "_id = " + idStr
                : selection + " AND _id = " + idStr;
    }

    // selects translations referenced neither by history nor by favorites
    private String translationsDeleteEmptySelection() {
        // The LEFT JOINs keep every translation, and NULL in both joined translation_id columns
        // means neither history nor favorites points at it. This text becomes the whole WHERE
        // clause of the delete.
        return "_id IN ( SELECT translations._id FROM translations LEFT JOIN translation_history ON (translations._id = translation_history.translation_id)  LEFT JOIN translation_favorites ON (translations._id = translation_favorites.translation_id)WHERE translation_history.translation_id IS NULL AND translation_favorites.translation_id IS NULL ) ";
    }

    /**
     * Adds _id = <id> to the builder's own WHERE part, which the builder later joins with the
     * caller's selection.
     */
    private void appendIdWhere(Uri uri, SQLiteQueryBuilder sqLiteQueryBuilder) {
        final String idStr = uri.getLastPathSegment();
        long id = -1;
        try {
            // Long.valueOf fails on a segment that is not a number or is too large for a long, for
            // example twenty digits; id then stays -1.
            id = Long.valueOf(idStr);
        } catch (Exception e) {
            // not a numeric id, no restriction is added
        }
        // Only an id of zero or more restricts the query. With -1 the whole table is returned,
        // narrowed only by the selection.
        if (id > -1) {
            sqLiteQueryBuilder.appendWhere("_id = " + id);
        }
    }

    private void appendTranslationsNotNullWhere(SQLiteQueryBuilder sqLiteQueryBuilder) {
        // The LEFT JOIN yields NULL here when the referenced translation row is missing, and this
        // condition filters those rows out.
        sqLiteQueryBuilder.appendWhere("translations._id IS NOT NULL");
    }
}

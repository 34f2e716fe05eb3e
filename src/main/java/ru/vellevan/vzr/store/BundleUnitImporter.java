/*
 * Fills the content provider with three default sets of bundle units, read from JSON assets, the
 * first time importBundles runs. A flag in private shared preferences records that the import is
 * done. importBundles calls importBundleFile once per asset with a fixed bundle id. Each file
 * becomes one batch of inserts, and the flag is cleared only when all three batches succeed.
 */
package ru.vellevan.vzr.store;

import android.content.ContentProviderOperation;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.utility.bundle.BundleUnit;
import ru.vellevan.vzr.provider.VzrContentProvider;
import ru.vellevan.vzr.util.AssetReader;

public class BundleUnitImporter {
    /**
     * Заполнить провайдер дефолтными наборами
     */
    public static void importBundles(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("bundle_unit_shared_preferences", Context.MODE_PRIVATE);
        // A missing flag reads as true, so a fresh install imports.
        boolean importPending = prefs.getBoolean("key_flag", true);
        if (importPending) {
            try {
                importBundleFile("bundles/business_trip.json", 1, context);//бизнес-трип
                importBundleFile("bundles/summer_trip.json", 2, context);//путешествие летом
                importBundleFile("bundles/winter_trip.json", 3, context);//путешествие зимой
            } catch (IllegalStateException e) {
                return;
            }

            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("key_flag", false);
            // apply writes the flag in the background, so a caller reading it right away already
            // sees false in memory.
            editor.apply();
        }
    }

    /**
     * Поготовить данные для добавления в провайдера
     */
    private static void importBundleFile(String path, int bundleId, Context context) {
        Gson gson = new GsonBuilder().create();
        ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        String fileContent = AssetReader.readAsset(context, path);
        // BundleUnitListType carries the full List<BundleUnit> type, which Gson needs because a
        // plain List class loses its element type.
        List<BundleUnit> bundleUnits = gson.fromJson(fileContent, new BundleUnitListType().getType());
        for (BundleUnit bu : bundleUnits){
            ContentValues values = new ContentValues();
            values.put("name", bu.name);
            values.put("sort_order", bu.order);
            // Every imported unit starts unchecked, with notification off and a zero notification
            // date.
            values.put("checked", 0);
            values.put("notify", 0);
            values.put("notification_date", 0);
            // The bundle id passed by importBundles (1, 2 or 3) becomes the bundle_id of every row from
            // that file.
            values.put("bundle_id", bundleId);
            // All units of a file go into one batch, so one applyBatch call inserts the whole
            // file.
            ops.add(ContentProviderOperation.newInsert(VzrContentProvider.bundleUnitsUri)
                    .withValues(values)
                    .build());
        }
        //операция добавления
        try {
            context.getContentResolver().applyBatch("ru.ingos.travel.contentprovider", ops);
        } catch (Exception e) {
            // Checked batch failures are rewrapped as IllegalStateException, the only exception
            // importBundles catches.
            throw new IllegalStateException(e);
        }
    }
}

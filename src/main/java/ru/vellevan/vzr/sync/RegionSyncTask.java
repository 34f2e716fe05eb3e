/*
 * Rebuilds the stored cities and subway stations from a list of regions on a background thread,
 * then reports success to the listener on the main thread. saveRegions queues a delete of cities,
 * then for each region a city insert and that region's station inserts. Everything goes out in one
 * applyBatch call, and the result is kept in success for onPostExecute.
 */
package ru.vellevan.vzr.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.officies.OfficeRegion;
import ru.vellevan.vzr.store.content.CityDataSource;
import ru.vellevan.vzr.store.content.SubwayStationContentWriter;

public class RegionSyncTask extends AsyncTask<Void, Integer, Void> {

    private List<OfficeRegion> regions;
    private SubwayStationContentWriter stationWriter;
    private CityDataSource cityWriter;
    private ArrayList<ContentProviderOperation> operations;
    private Context context;
    private boolean success = false;
    private RegionSyncListener listener = null;

    public RegionSyncTask(Context context, List<OfficeRegion> regions,
                          RegionSyncListener listener) {
        this.context = context;
        this.regions = regions;
        if (listener != null) this.listener = listener;
        cityWriter = new CityDataSource(context.getContentResolver());
        stationWriter = new SubwayStationContentWriter();
        operations = new ArrayList<ContentProviderOperation>();
    }


    protected Void writeRegions(Void... data) {
        success = saveRegions(regions);
        return null;
    }

    protected void notifyListener(Void data) {
        if (listener != null) listener.onRegionsSynced(success);
    }

    private boolean saveRegions(List<OfficeRegion> regions) {
        // The city delete takes no region argument and is queued before any insert from the loop,
        // so all the inserts follow it in the same batch.
        cityWriter.deleteCities(operations);

        for (OfficeRegion region : regions) {
            // A region lacking either coordinate gets no city row, but its subway stations are
            // still queued on the next line under its isn.
            if (region.longitude != null && region.latitude != null) {
                cityWriter.insertCity(region, operations);
            }
            stationWriter.insertSubwayStations(region.getSubwayStations(), region.isn, operations);
        }
        boolean success = false;
        try {
            context.getContentResolver().applyBatch("ru.ingos.travel.contentprovider", operations);
            // Any exception from applyBatch leaves success false for the listener.
            success = true;
        } catch (Exception e) {

        }
        return success;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return writeRegions(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        notifyListener(param);
    }
}

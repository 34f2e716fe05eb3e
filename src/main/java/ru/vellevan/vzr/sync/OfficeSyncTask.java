/*
 * Replaces the stored offices and subway stations of one region on a background thread and reports
 * the outcome on the main thread. doInBackground hands off to writeOffices, which runs
 * saveOffices. saveOffices queues deletes for the region, then an insert for each office that
 * passes the optional rule filter, plus the stations gathered from those offices, and sends the
 * whole list in one applyBatch call. The result is kept in the success field, which onPostExecute
 * passes to the listener. setRule has to be called before execute for the filter to apply.
 */
package ru.vellevan.vzr.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.officies.OfficeResponse;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.vzr.store.content.OfficeContentWriter;

public class OfficeSyncTask extends AsyncTask<Void, Integer, Void> {

    private List<OfficeResponse> offices;
    private String regionIsn;
    private OfficeSyncListener listener = null;
    private OfficeContentWriter writer;
    private ArrayList<ContentProviderOperation> operations;
    private Context context;
    private boolean success = false;
    /**
     * Null means no filtering; otherwise only offices whose rulesList holds this exact value are
     * written, and rulesList must then be non-null.
     */
    private String rule = null;


    public OfficeSyncTask(Context context, List<OfficeResponse> offices, String regionIsn,
                          OfficeSyncListener listener) {
        this.context = context;
        this.offices = offices;
        this.regionIsn = regionIsn;
        if (listener != null) this.listener = listener;
        writer = new OfficeContentWriter(context.getContentResolver());
        operations = new ArrayList<ContentProviderOperation>();
    }

    public void setRule(String rule) {
        this.rule = rule;
    }


    protected Void writeOffices(Void... data) {
        success = saveOffices(offices);
        return null;
    }

    protected void notifyListener(Void data) {
        if (listener != null) listener.onOfficesSynced(success);
    }

    private boolean saveOffices(List<OfficeResponse> officeResponse) {
        List<SubwayStation> stations = new ArrayList<SubwayStation>();
        boolean success = false;
        // The deletes are queued ahead of every insert, so within the single applyBatch call the
        // region's old rows are removed before the fresh ones are added.
        writer.deleteOffices(regionIsn, operations);
        writer.deleteSubwayStations(regionIsn, operations);
        for (OfficeResponse current : officeResponse) {
            if (!matchesRule(current)) continue;
            writer.insertOffice(current, operations);
            List<SubwayStation> subwayStations = extractSubwayStations(current);

            if (subwayStations != null && !subwayStations.isEmpty())
                stations.addAll(subwayStations);

        }
        // Stations from all accepted offices are queued in one call after the loop; an empty list
        // is still passed when no office had stations.
        writer.insertSubwayStations(regionIsn, stations, operations);
        try {
            context.getContentResolver().applyBatch("ru.ingos.travel.contentprovider", operations);
            // Reached only when applyBatch returns; any exception it throws skips this line, so
            // the listener receives false.
            success = true;
        } catch (Exception e) {

        }
        return success;
    }

    private List<SubwayStation> extractSubwayStations(OfficeResponse officeResponse) {
        //Subway stations
        List<SubwayStation> stations = null;
        if (officeResponse != null && officeResponse.metroStationsList != null &&
                !officeResponse.metroStationsList.isEmpty()) {

            stations = new ArrayList<SubwayStation>();
            for (String v : officeResponse.metroStationsList) {
                SubwayStation s = new SubwayStation();
                s.stationIsn = v.trim();
                // The office isn must be a decimal long, or parseLong throws
                // NumberFormatException.
                s.officeIsn = Long.parseLong(officeResponse.isn);
                s.pointType = officeResponse.pointType;
                stations.add(s);
            }
        }
        return stations;
    }

    private boolean matchesRule(OfficeResponse office) {
        if (rule == null) return true;
        return (office.rulesList.contains(rule));
    }

    @Override
    protected Void doInBackground(Void... params) {
        return writeOffices(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        notifyListener(param);
    }
}

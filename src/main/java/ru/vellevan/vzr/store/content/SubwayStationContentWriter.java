/*
 * Builds one insert per station on the station name/isn URI, each row holding the station's name
 * and isn together with the given region isn.
 */
package ru.vellevan.vzr.store.content;

import android.content.ContentProviderOperation;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.officies.Station;
import ru.vellevan.vzr.provider.VzrContentProvider;

/**
 * Queues the station name/isn pairs of a region into the caller's batch; the caller applies it.
 */
public class SubwayStationContentWriter {

    /**
     * Parameter order differs from OfficeContentWriter.insertSubwayStations: stations come first,
     * then the region isn.
     */
    public void insertSubwayStations(List<Station> stations, String regionIsn,
                                     ArrayList<ContentProviderOperation> operations) {
        for (Station station : stations) {
            // No delete is queued here, so replacing a region's stations needs a removal queued by
            // the caller before these inserts.
            operations.add(ContentProviderOperation.newInsert(VzrContentProvider.stationNameIsnUri)
                    .withValue("name", station.name)
                    .withValue("isn", station.isn)
                    .withValue("region_isn", regionIsn)
                    .build());
        }
    }
}

package ru.vellevan.vzr.store.content;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.officies.OfficeResponse;
import ru.vellevan.vzr.models.officies.SubwayStation;
import ru.vellevan.vzr.provider.OfficeMapper;
import ru.vellevan.vzr.provider.VzrContentProvider;

/**
 * Queues changes of a region's offices and their subway stations into the caller's batch; the
 * caller applies it. Both tables keep the region isn in remote_id.
 */
public class OfficeContentWriter {

    /**
     * The resolver is not kept: the caller applies the batch.
     */
    public OfficeContentWriter(ContentResolver contentResolver) {
    }

    public void deleteOffices(String regionIsn, ArrayList<ContentProviderOperation> operations) {
        operations.add(ContentProviderOperation.newDelete(VzrContentProvider.pointsUri)
                .withSelection("remote_id = ?", new String[]{regionIsn})
                .build());
    }

    public void deleteSubwayStations(String regionIsn, ArrayList<ContentProviderOperation> operations) {
        operations.add(ContentProviderOperation.newDelete(VzrContentProvider.subwayStationsUri)
                .withSelection("remote_id = ?", new String[]{regionIsn})
                .build());
    }

    public void insertOffice(OfficeResponse office, ArrayList<ContentProviderOperation> operations) {
        operations.add(ContentProviderOperation.newInsert(VzrContentProvider.pointsUri)
                .withValues(OfficeMapper.responseToValues(office))
                .build());
    }

    /**
     * One row per station: remote_id is the region, city_id the office isn, name the station isn.
     */
    public void insertSubwayStations(String regionIsn, List<SubwayStation> stations,
                                     ArrayList<ContentProviderOperation> operations) {
        for (SubwayStation station : stations) {
            operations.add(ContentProviderOperation.newInsert(VzrContentProvider.subwayStationsUri)
                    .withValue("remote_id", regionIsn)
                    .withValue("city_id", station.officeIsn)
                    .withValue("name", station.stationIsn)
                    .withValue("point_type", station.pointType)
                    .build());
        }
    }
}

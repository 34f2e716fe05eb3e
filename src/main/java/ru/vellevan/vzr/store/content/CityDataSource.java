package ru.vellevan.vzr.store.content;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;

import java.util.ArrayList;

import ru.vellevan.vzr.models.officies.OfficeRegion;
import ru.vellevan.vzr.provider.OfficeMapper;
import ru.vellevan.vzr.provider.VzrContentProvider;

/**
 * Queues changes of the cities table into the caller's batch; the caller applies it.
 */
public class CityDataSource {

    /**
     * The resolver is not kept: the caller applies the batch.
     */
    public CityDataSource(ContentResolver contentResolver) {
    }

    /**
     * Queues removal of every city.
     */
    public void deleteCities(ArrayList<ContentProviderOperation> operations) {
        operations.add(ContentProviderOperation.newDelete(VzrContentProvider.citiesUri).build());
    }

    public void insertCity(OfficeRegion region, ArrayList<ContentProviderOperation> operations) {
        operations.add(ContentProviderOperation.newInsert(VzrContentProvider.citiesUri)
                .withValues(OfficeMapper.regionToValues(region))
                .build());
    }
}

/*
 * Maps each product to one insert on the products URI with OfficeMapper and appends it to a list
 * owned by the caller, so nothing is written until that list is applied.
 */
package ru.vellevan.vzr.store.content;

import android.content.ContentProviderOperation;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.response.office.MobileProduct;
import ru.vellevan.vzr.provider.OfficeMapper;
import ru.vellevan.vzr.provider.VzrContentProvider;

/**
 * Queues product rows into the caller's batch; the caller applies it.
 */
public class ProductContentWriter {

    /**
     * Appends inserts in list order after whatever operations already holds; an empty list adds
     * nothing.
     */
    public void insertProducts(List<MobileProduct> products, ArrayList<ContentProviderOperation> operations) {
        for (MobileProduct product : products) {
            operations.add(ContentProviderOperation.newInsert(VzrContentProvider.productsUri)
                    .withValues(OfficeMapper.productToValues(product))
                    .build());
        }
    }
}

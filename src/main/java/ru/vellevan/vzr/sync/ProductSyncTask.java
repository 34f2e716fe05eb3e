/*
 * Writes a list of products through the content provider on a background thread and tells the
 * listener on the main thread whether the batch went through. saveProducts queues inserts with no
 * delete step and applies them in one applyBatch call. The outcome is stored in success for
 * onPostExecute to report.
 */
package ru.vellevan.vzr.sync;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

import ru.vellevan.vzr.models.response.office.MobileProduct;
import ru.vellevan.vzr.store.content.ProductContentWriter;

public class ProductSyncTask extends AsyncTask<Void, Integer, Void> {

    private List<MobileProduct> products;
    private ProductSyncListener listener = null;
    private final ProductContentWriter writer;

    private ArrayList<ContentProviderOperation> operations;
    private Context context;
    private boolean success = false;

    public ProductSyncTask(Context context, List<MobileProduct> products,
                           ProductSyncListener listener) {
        this.context = context;
        this.products = products;
        if (listener != null) this.listener = listener;
        writer = new ProductContentWriter();
        operations = new ArrayList<ContentProviderOperation>();
    }


    protected Void writeProducts(Void... data) {
        success = saveProducts(products);
        return null;
    }

    protected void notifyListener(Void data) {
        // Runs from onPostExecute, so the listener is called on the main thread; a null listener
        // is ignored.
        if (listener != null) listener.onProductsSynced(success);
    }

    private boolean saveProducts(List<MobileProduct> products) {
        boolean success = false;
        writer.insertProducts(products, operations);
        try {
            context.getContentResolver().applyBatch("ru.ingos.travel.contentprovider", operations);
            // Any exception from applyBatch skips this line, so the listener gets false.
            success = true;
        } catch (Exception e) {

        }
        return success;
    }

    @Override
    protected Void doInBackground(Void... params) {
        return writeProducts(params);
    }

    @Override
    protected void onPostExecute(Void param) {
        notifyListener(param);
    }
}

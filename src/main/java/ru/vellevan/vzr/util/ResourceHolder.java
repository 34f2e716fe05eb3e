/*
 * Keeps the context's Resources and a bitmap cache together; it has no methods beyond the
 * constructor.
 */
package ru.vellevan.vzr.util;

import android.content.Context;
import android.content.res.Resources;

public class ResourceHolder {

    private Resources resources;
    private BitmapLruCache cache;

    public ResourceHolder(Context context, BitmapLruCache cache) {
        this.resources = context.getResources();
        this.cache = cache;
    }

}

/*
 * Image cache for Volley's ImageLoader, backed by an LRU cache whose limit and entry sizes are
 * both counted in kilobytes.
 */
package ru.vellevan.vzr.util;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public static int defaultCacheSize(){
        return (int) (Runtime.getRuntime().maxMemory()/1024)/5;
    }

    public BitmapLruCache() {
        this(defaultCacheSize());
    }

    public BitmapLruCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Integer division by 1024, so a 100 x 100 bitmap with 400 row bytes counts as 39 KB, and
        // one under 1 KB counts as 0.
        return (value.getRowBytes() * value.getHeight()) / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}

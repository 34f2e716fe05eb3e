/*
 * Reads a whole asset file into a UTF-8 string; if opening or reading throws an IOException, it
 * logs the error and returns null.
 */
package ru.vellevan.vzr.util;

import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private static final String TAG = AssetReader.class.getSimpleName();

    public static String readAsset(Context context, String name) {
        String text = null;
        try {
            InputStream is = context.getAssets().open(name);

            // The buffer size comes from available(), and the bytes are taken with a single read
            // call.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            text = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            Log.e(TAG, "Failed while parse " + name + " file", ex);
        }
        return text;
    }
}

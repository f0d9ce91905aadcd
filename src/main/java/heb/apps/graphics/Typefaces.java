/*
 * Loads typefaces from the app's assets and keeps each one in a static map keyed by asset path.
 * Later requests for the same path return the typeface already loaded. Every read and write of the
 * map happens inside one synchronized block.
 */
package heb.apps.graphics;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class Typefaces {

    private static final String TAG = "Typefaces";

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    public static Typeface get(Context c, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);
                } catch (Exception e) {
                    Log.e(TAG, "Could not get typeface '" + assetPath
                            + "' because " + e.getMessage());
                    // A failed load is logged and not cached, so the next call for the same path
                    // tries the load again.
                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}

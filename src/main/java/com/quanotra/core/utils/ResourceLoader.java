/*
 * Parses a JSON object whose values are asset file names. Each asset is decoded, scaled by the
 * density factor and stored under its JSON key. getBitmap looks entries up by key, and dispose
 * recycles and forgets them all. A malformed string or a missing asset stops loadJson at that
 * entry, keeps what was loaded before it, and only prints the stack trace.
 */
package com.quanotra.core.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Loads the images that a JSON object maps by name to asset files, scaled by the screen density,
 * and keeps them by name until dispose.
 */
public class ResourceLoader {
    private final Context mContext;
    private final float mDensity;
    /**
     * Keys are the JSON names; loading the same name again replaces its entry, and several
     * loadJson calls add to one map.
     */
    private final Map<String, Bitmap> mBitmaps = new HashMap<>();

    public ResourceLoader(Context context, float density) {
        mContext = context;
        mDensity = density;
    }

    /**
     * Example: {"bg":"background2.png"} stores the scaled background2.png under bg. Input that is
     * not a JSON object throws JSONException and adds nothing.
     */
    public void loadJson(String jsonMap) {
        try {
            JSONObject json = new JSONObject(jsonMap);
            Iterator<String> names = json.keys();
            while (names.hasNext()) {
                String name = names.next();
                mBitmaps.put(name, loadBitmap(json.getString(name)));
            }
        } catch (JSONException | IOException e) {
            e.printStackTrace();
        }
    }

    private Bitmap loadBitmap(String assetFile) throws IOException {
        // try-with-resources closes the asset stream even when decoding or scaling throws.
        try (InputStream in = mContext.getAssets().open(assetFile)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // Example: density 1.5 turns a 101 by 64 image into 152 by 96, since 151.5 rounds up.
            // The true flag asks for filtered scaling.
            return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * mDensity),
                    Math.round(bitmap.getHeight() * mDensity), true);
        }
    }

    public Bitmap getBitmap(String name) {
        return mBitmaps.get(name);
    }

    /**
     * A recycled bitmap must not be drawn again. Clearing the map makes getBitmap return null for
     * every name until loadJson runs again.
     */
    public void dispose() {
        for (Bitmap bitmap : mBitmaps.values()) {
            bitmap.recycle();
        }
        mBitmaps.clear();
    }
}

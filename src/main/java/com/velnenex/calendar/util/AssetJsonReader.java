package com.velnenex.calendar.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the JSON files shipped in the assets (panel order, symptom descriptions, lactation tips).
 */
public class AssetJsonReader {

    /**
     * The whole asset as UTF-8 text; a missing or unreadable asset gives null.
     */
    public static String readAsset(Context context, String fileName) {
        if (context == null || fileName == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Reads name; a name given without extension is read as name + ".json" when that asset exists.
     */
    public static String read(Context context, String name) {
        if (name != null && !name.endsWith(".json")) {
            String json = readAsset(context, name + ".json");
            if (json != null) {
                return json;
            }
        }
        return readAsset(context, name);
    }
}

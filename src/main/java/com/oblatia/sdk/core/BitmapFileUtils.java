package com.oblatia.sdk.core;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps as PNG files.
 */
public class BitmapFileUtils {

    /** Writes the bitmap to dir/name (dir under the app's files folder when relative); the file or null. */
    public static File saveBitmap(Context context, String dir, String name, Bitmap bitmap) {
        if (bitmap == null || name == null) {
            return null;
        }
        File folder = dir == null ? context.getFilesDir()
                : (new File(dir).isAbsolute() ? new File(dir) : new File(context.getFilesDir(), dir));
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (Exception e) {
            return null;
        }
    }
}

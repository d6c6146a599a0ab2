package com.oblatia.sdk.common.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * HEIC/HEIF photos: tells them by the "ftyp" brand of the file header and decodes them scaled
 * down to fit a size (the platform decoder reads HEIF).
 */
public class HeicDecoder {
    private static final String[] BRANDS = {"heic", "heix", "hevc", "hevx", "heim", "heis", "mif1", "msf1"};
    private static final HeicDecoder INSTANCE = new HeicDecoder();

    public static HeicDecoder getInstance() {
        return INSTANCE;
    }

    public boolean isHeic(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        byte[] header = new byte[12];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(header) < 12) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        if (header[4] != 'f' || header[5] != 't' || header[6] != 'y' || header[7] != 'p') {
            return false;
        }
        String brand = new String(header, 8, 4);
        for (String known : BRANDS) {
            if (known.equals(brand)) {
                return true;
            }
        }
        return false;
    }

    /** The photo scaled down to fit maxWidth x maxHeight; null when it can't be decoded. */
    public Drawable decode(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        if (maxWidth > 0 && maxHeight > 0) {
            while (bounds.outWidth / (sample * 2) >= maxWidth || bounds.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap == null ? null : new BitmapDrawable(null, bitmap);
    }
}

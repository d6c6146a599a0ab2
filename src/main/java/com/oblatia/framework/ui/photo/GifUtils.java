package com.oblatia.framework.ui.photo;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Locale;

/**
 * Tells a GIF apart from other images: by its ".gif" ending, or for a local file without one, by
 * its "GIF8" header.
 */
public class GifUtils {

    public static boolean isGif(String path) {
        if (path == null || path.length() == 0) {
            return false;
        }
        String lower = path.toLowerCase(Locale.US);
        if (lower.endsWith(".gif")) {
            return true;
        }
        if (lower.startsWith("http") || lower.endsWith(".jpg") || lower.endsWith(".jpeg")
                || lower.endsWith(".png") || lower.endsWith(".webp") || lower.endsWith(".mp4")) {
            return false;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            byte[] header = new byte[4];
            return in.read(header) == 4 && header[0] == 'G' && header[1] == 'I' && header[2] == 'F'
                    && header[3] == '8';
        } catch (Exception e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }
}

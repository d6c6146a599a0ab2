package com.oblatia.sdk.common.image;

import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The image file types the app does not show (e.g. camera raw files), by extension.
 */
public class ImageFormatFilter {
    private static final ImageFormatFilter INSTANCE = new ImageFormatFilter();
    private final Set<String> unsupported = new CopyOnWriteArraySet<>();

    public static ImageFormatFilter getInstance() {
        return INSTANCE;
    }

    public void addUnsupportedFormat(String extension) {
        if (extension != null && extension.length() > 0) {
            unsupported.add(extension.toLowerCase(Locale.ROOT));
        }
    }

    public void removeUnsupportedFormat(String extension) {
        if (extension != null) {
            unsupported.remove(extension.toLowerCase(Locale.ROOT));
        }
    }

    /** False when the path ends in an unsupported extension. */
    public boolean isSupported(String path) {
        if (path == null) {
            return false;
        }
        String lower = path.toLowerCase(Locale.ROOT);
        for (String extension : unsupported) {
            if (lower.endsWith(extension)) {
                return false;
            }
        }
        return true;
    }
}

package com.quavolix.media.player.client.util;

import android.util.Base64;

import com.quavolix.media.player.client.QuavolixPlayerEngine;

import java.io.File;
import java.nio.charset.StandardCharsets;

/**
 * Helpers of the player client: the clean-up of the video cache (the "video-cache" folder of
 * QuavolixPlayerEngine) and a file-name-safe Base64 form of a text.
 */
public class Utils {

    /** Deletes the cached videos last changed before the given time (ms). */
    public static void clearCacheBeforeTime(long time) {
        if (QuavolixPlayerEngine.Instance().getContext() == null) {
            return;
        }
        File dir = new File(QuavolixPlayerEngine.Instance().getContext().getCacheDir(), "video-cache");
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isFile() && file.lastModified() < time) {
                file.delete();
            }
        }
    }

    /** The text in URL- and file-safe Base64, without padding or line breaks. */
    public static String base64(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}

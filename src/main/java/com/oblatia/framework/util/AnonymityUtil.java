package com.oblatia.framework.util;

import android.content.Context;
import android.util.Base64;

import java.io.InputStream;
import java.security.MessageDigest;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Digests of entries of the installed APK (used to name the marker file written once the
 * secondary dex is installed).
 */
public class AnonymityUtil {

    /**
     * Base64 of the SHA-1 of the APK entry, or "" when the APK or entry cannot be read.
     */
    public static String getEntrySha1(Context context, String entryName) {
        ZipFile zip = null;
        try {
            String apk = context.getApplicationInfo().sourceDir;
            if (apk == null) {
                return "";
            }
            zip = new ZipFile(apk);
            ZipEntry entry = zip.getEntry(entryName);
            if (entry == null) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            InputStream in = zip.getInputStream(entry);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                digest.update(buffer, 0, n);
            }
            in.close();
            return Base64.encodeToString(digest.digest(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        } finally {
            if (zip != null) {
                try {
                    zip.close();
                } catch (Exception ignore) {
                }
            }
        }
    }

    public static String getManifestDigest(Context context, String entryName) {
        return getEntrySha1(context, entryName);
    }
}

package com.oblatia.sdk.core;

import java.io.File;

/**
 * Deleting folders.
 */
public class FileHelper {

    /** Deletes the folder and everything in it; true when it is gone. */
    public static boolean deleteDir(String path) {
        return path != null && deleteDir(new File(path));
    }

    public static boolean deleteDir(File dir) {
        if (dir == null || !dir.exists()) {
            return true;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteDir(child);
            }
        }
        return dir.delete();
    }
}

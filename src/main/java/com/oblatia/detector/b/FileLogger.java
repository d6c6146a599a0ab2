/*
 * Appends debug text to a log file in the external storage root and mirrors each entry to logcat.
 * resetLogFile must be called first: it sets the shared static file and leaves it empty. Until
 * then writeLog does nothing, and it also does nothing after the file disappears. Entries are
 * written raw, with no separator added.
 */
package com.oblatia.detector.b;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class FileLogger {

    /**
     * Null until resetLogFile runs; it is shared by all callers.
     */
    private static File logFile;

    public static void resetLogFile() {
        // Deleting and then recreating the file truncates earlier output on every reset. If
        // createNewFile fails, the error is printed, and later writeLog calls skip writing because
        // the file does not exist.
        logFile = new File(Environment.getExternalStorageDirectory() + "/" + "detector_debug" + ".log");
        if (logFile.exists()) {
            logFile.delete();
        }
        try {
            logFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void writeLog(String tipsStr, String dataStr) {
        // Empty or null data, a missing reset, or a deleted file each make the call return without
        // writing anything.
        if (TextUtils.isEmpty(dataStr) || null == logFile || !logFile.exists()) {
            return;
        }
        FileOutputStream fos = null;
        try {
            // The stream is opened in append mode, so each call adds dataStr after the earlier
            // entries.
            fos = new FileOutputStream(logFile, true);
            // The UTF-8 bytes are written as given, so two calls with abc and def leave abcdef in
            // the file unless the caller includes its own newlines.
            fos.write(dataStr.getBytes("UTF-8"));
            // Logcat receives the entry at error level, with tipsStr as the tag, only after the
            // file write succeeded.
            Log.e(tipsStr, dataStr);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing happens in finally, so the stream is released even when the write throws.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

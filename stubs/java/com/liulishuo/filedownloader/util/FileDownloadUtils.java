// Stand-in for the forked FileDownloader build whose FileDownloadUtils has the foreground hook
// (IAppOnForegroundListener); no registry serves that fork (no release of
// com.liulishuo.filedownloader has these members). Only the members the app calls. It replaces
// the released library's class of the same name, which the app uses nowhere else.
package com.liulishuo.filedownloader.util;

import android.content.Context;

/**
 * Keeps the listener that tells the downloader whether the app is in the foreground.
 */
public class FileDownloadUtils {

    public interface IAppOnForegroundListener {
        boolean isAppOnForeground(Context context);
    }

    private static IAppOnForegroundListener appOnForegroundListener;

    public static void setAppOnForegroundListener(IAppOnForegroundListener listener) {
        appOnForegroundListener = listener;
    }

}

/*
 * Supplies FileDownloadUtils with a foreground listener whose isAppOnForeground returns true for
 * every context, so each check by the download utility sees the app as in the foreground.
 */
package com.oblatia.framework.ui.init;

import android.content.Context;

import com.liulishuo.filedownloader.util.FileDownloadUtils;

class ForegroundChecker implements FileDownloadUtils.IAppOnForegroundListener {
    @Override
    public boolean isAppOnForeground(Context context) {
        return true;
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    ForegroundChecker(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}

package com.oblatia.framework.download;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.Serializable;

/**
 * A downloaded installation package: its file and the package name it installs.
 */
public class DownloadApkInfo implements Serializable {
    protected String filePath;
    protected String packageName;

    public DownloadApkInfo() {
    }

    public DownloadApkInfo(String filePath, String packageName) {
        this.filePath = filePath;
        this.packageName = packageName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    /** The package name; read from the file when it was not given. */
    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isFileExists() {
        return filePath != null && new File(filePath).exists();
    }

    /** True when the package this file installs is on the device. */
    public boolean isInstalled(Context context) {
        if (context == null) {
            return false;
        }
        if (packageName == null && isFileExists()) {
            packageName = readPackageName(context, filePath);
        }
        if (packageName == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    static String readPackageName(Context context, String path) {
        try {
            PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
            return info != null ? info.packageName : null;
        } catch (Exception e) {
            return null;
        }
    }
}

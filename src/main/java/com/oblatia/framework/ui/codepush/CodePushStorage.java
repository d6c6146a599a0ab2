/*
 * Builds the disk layout parent/codepush/bundleId[/md5[.zip]] and keeps the installed md5 and the
 * previous zip and cache paths for each bundle id in the "codepush_sp" preferences. PatchProducer
 * writes these entries after a successful unzip. clearOldFiles reads them back, deletes the
 * previous version's files and sets the stored paths to null.
 */
package com.oblatia.framework.ui.codepush;

import android.text.TextUtils;

import com.oblatia.framework.util.PrefsManager;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

public class CodePushStorage {
    private static final String SP_NAME = "codepush_sp";

    public static String getCodePushDir(String parent, String bundleId) {
        return StringUtils.buildString(parent + File.separator + "codepush" + File.separator + bundleId);
    }

    /**
     * For example parent "/data/x", bundle "b" and md5 "m" give "/data/x/codepush/b/m.zip", next
     * to the directory that getPatchDirPath returns for the same values.
     */
    public static String getZipPath(String parent, String bundleId, String md5) {
        return StringUtils.buildString(parent + File.separator + "codepush" + File.separator + bundleId + File.separator + md5 + ".zip");
    }

    public static String getPatchDirPath(String parent, String bundleId, String md5) {
        return StringUtils.buildString(parent + File.separator + "codepush" + File.separator + bundleId + File.separator + md5);
    }

    /***
     * 保存对应包的md5值
     *
     * @param bundleId bundleId
     * @param md5      md5
     */
    public static void saveMd5(String bundleId, String md5) {
        // An empty bundle id leaves no key to save under, so nothing is written; getMd5 returns ""
        // for it in the same way.
        if (TextUtils.isEmpty(bundleId))
            return;
        PrefsManager.getInstance().getPrefs(SP_NAME).putString(bundleId + "_md5", md5);
    }

    /***
     * 取出之前保存的md5值
     *
     * @param bundleId bundleId
     */
    public static String getMd5(String bundleId) {
        if (TextUtils.isEmpty(bundleId))
            return "";
        // The key is the bundle id plus "_md5"; the "" default lets callers compare the result
        // without a null check.
        return PrefsManager.getInstance().getPrefs(SP_NAME).getString(bundleId + "_md5", "");
    }

    /***
     * 保存上个版本的压缩包文件路径，用于合并使用
     *
     * @param bundleId bundleId
     * @param path     path
     */
    public static void saveOldZipPath(String bundleId, String path) {
        // These keys append "oldzip" with no separator, unlike the "_md5" key. Saving a null path
        // is how clearOldFiles blanks the entry.
        PrefsManager.getInstance().getPrefs(SP_NAME).putString(bundleId + "oldzip", path);
    }

    /***
     * 取出上个版本的压缩包文件路径，用于合并使用
     *
     * @param bundleId bundleId
     */
    public static String getOldZipPath(String bundleId) {
        // Returns null when nothing has been saved, which clearOldFiles treats as nothing to
        // delete.
        return PrefsManager.getInstance().getPrefs(SP_NAME).getString(bundleId + "oldzip", null);
    }

    /***
     * 保存上个版本的资源包路径
     *
     * @param bundleId bundleId
     * @param path     path
     */
    public static void saveOldCachePath(String bundleId, String path) {
        PrefsManager.getInstance().getPrefs(SP_NAME).putString(bundleId + "oldcache", path);
    }

    /***
     * 取出上个版本的资源包路径
     *
     * @param bundleId bundleId
     */
    public static String getOldCachePath(String bundleId) {
        return PrefsManager.getInstance().getPrefs(SP_NAME).getString(bundleId + "oldcache", null);
    }

    public static void deleteRecursively(String path) {
        File file = new File(path);
        // A plain file, or a path that does not exist, is deleted directly; File.delete reports
        // failure only through its boolean result, which is ignored here.
        if (!file.isDirectory()) {
            file.delete();
        } else {
            File[] childs = file.listFiles();
            if (childs.length == 0) {
                file.delete();
                return;
            }
            // Files are deleted and subdirectories emptied first, so the directory is empty before
            // its own delete at the end; File.delete does not remove a non-empty directory.
            for (File childFile : childs) {
                if (childFile.isDirectory()) {
                    deleteRecursively(childFile.getAbsolutePath());
                } else {
                    childFile.delete();
                }
            }
            file.delete();
        }
    }

    /***
     * 清理历史版本的文件
     * @param bundleId
     */
    public static void clearOldFiles(String bundleId) {
        String oldcachePath = CodePushStorage.getOldCachePath(bundleId);
        String oldZipPath = CodePushStorage.getOldZipPath(bundleId);
        // Each path is deleted and its entry set to null only when a path was saved, so a second
        // call finds nothing and does nothing.
        if (StringUtils.isNotEmpty(oldZipPath)) {
            CodePushStorage.deleteRecursively(oldZipPath);
            CodePushStorage.saveOldZipPath(bundleId, null);
        }
        if (StringUtils.isNotEmpty(oldcachePath)) {//有缓存文件的
            CodePushStorage.deleteRecursively(oldcachePath);
            CodePushStorage.saveOldCachePath(bundleId, null);
        }
    }
}

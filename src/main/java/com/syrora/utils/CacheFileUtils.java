/*
 * Builds the app's cache folders under the root path from FhCacheManager and reads, writes, sizes
 * and deletes files in them. The folders are tmp, fav, image, H5DATA, emo, eu and deviceid. Most
 * folder getters call makeDirs before returning the path, so a caller can write into the folder at
 * once. Text cached by name goes through getCacheFileByHash, which maps the name's String.hashCode
 * to one file in H5DATA. readCacheFile, writeCacheFile and deleteCachedFile all share that
 * mapping, so two names with the same hash share one file. Other helpers read asset and eu text,
 * format byte counts and pick external or internal cache paths from Environment and Context.
 */
package com.syrora.utils;

import android.content.Context;
import android.os.Environment;

import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.cache.FhCacheManager;
import com.library.util.BaseFileUtil;
import com.library.util.CollectionUtil;
import com.oblatia.framework.context.AppContextProvider;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class CacheFileUtils extends BaseFileUtil {

    /**
     * Same folder name that getExternalDir builds as a literal under external storage.
     */
    public static final String BASE_DIR_NAME = "FanHuan";
    /**
     * Computed once when the class first loads, so AppContextProvider must already hold a context
     * by then, or class loading fails.
     */
    private static final String imageCachePath = AppContextProvider.getContext().getCacheDir() + File.separator + "FanhuanImgCache";

    /**
     * 根目录不存在时创建根目录
     */
    public static void ensureRootDir() {
        // makeDirs already skips paths that exist, so this check only saves a call; createRootDir
        // does the same work without it.
        if (!isDirExists(getDefaultCacheRoot())) {
            makeDirs(new String[]{getDefaultCacheRoot()});
        }
    }

    /**
     * mkdir creates only the last path level, so the parent must already exist; the File is
     * returned whether or not creation worked.
     */
    public static File createDir(String rootDir) {
        File root = new File(rootDir);
        if (!root.exists()) {
            root.mkdir();
        }
        return root;
    }

    public static String getRootPath() {
        return getDefaultCacheRoot();
    }

    public static String getTmpFilePath(String fileName) {

        // Same result as getTmpPath; going through getTmpDir also creates the tmp folder as a side
        // effect.
        return getTmpDir() + File.separator + fileName;
    }


    public static String getFavDir() {
        makeDirs(new String[]{getDefaultCacheRoot() + File.separator + "fav"});
        return getDefaultCacheRoot() + File.separator + "fav";

    }


    /**
     * Returns true only when a regular file was found and File.delete succeeded; null, directories
     * and any exception give false.
     */
    public static boolean deleteCachedFile(String url) {
        if (url == null)
            return false;
        try {
            // For example, "a".hashCode() is 97, so the file is <root>/H5DATA/97; negative hashes
            // give names like "-5".
            int hash = url.hashCode();
            // getCacheFileByHash creates an empty file when none exists, so a missing entry is
            // created here and then deleted, and the call returns true.
            File cacheFile = getCacheFileByHash(hash);
            if (cacheFile != null && cacheFile.exists()) {
                if (cacheFile.isDirectory())
                    return false;
                return cacheFile.delete();
            }
            return false;
        } catch (Exception e) {
        }
        return false;
    }

    public static String getExternalDir(String category) {
        // Makes sure the category ends in "/", so "logs" becomes "logs/" and the result is
        // <storage>/FanHuan/logs/.
        if (category != null && !"".equals(category) && !category.endsWith("/")) {
            category = category + "/";
        }
        String dir = File.separator + "FanHuan" + File.separator;
        String path = "";
        // Without mounted external storage the folder goes under the download cache directory
        // instead; mkdirs there may fail silently, and the path is returned anyway.
        if (isExternalStorageMounted()) {
            path = Environment.getExternalStorageDirectory().toString() + dir + category;
        } else {
            path = Environment.getDownloadCacheDirectory().toString() + dir + category;
        }
        File file = new File(path);
        if (!file.exists())
            file.mkdirs();
        return path;
    }


    /**
     * 获取图片专用缓存目录，此缓存目录在当应用程序卸载时会被清理
     *
     * @return
     */
    public static String getImageCacheDir() {
        makeDirs(new String[]{imageCachePath});
        return imageCachePath;
    }

    /**
     * 获取放置图片的根目录
     *
     * @return
     */
    public static String getImageDir() {

        makeDirs(new String[]{getDefaultCacheRoot() + File.separator + "image"});
        return getDefaultCacheRoot() + File.separator + "image";
    }

    private static String getDefaultCacheRoot() {
        return FhCacheManager.getDefaultCacheRootPath();
    }


    /**
     * Yields 0 for text that StringUtils.isNumeric rejects and for values that Integer.valueOf
     * can't parse, such as numbers beyond int range.
     */
    private static int parseIntSafe(String content) {
        int result = 0;
        try {
            if (StringUtils.isNumeric(content))
                result = Integer.valueOf(content);
        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 判断文件夹是否存在
     *
     * @param path 文件路径
     * @return
     */
    public static boolean isDirExists(String path) {
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }

    /**
     * 创建根目录
     */
    public static void createRootDir() {
        makeDirs(new String[]{getDefaultCacheRoot()});
    }

    public static boolean isExternalStorageMounted() {
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            return true;
        }
        return false;
    }


    /**
     * mkdirs runs only for paths that don't exist yet; a failed mkdirs is ignored, so callers get
     * the path even when the folder could not be made.
     */
    public static void makeDirs(String... list) {
        for (int i = 0; i < list.length; i++) {
            File file = new File(list[i]);
            if (!file.exists() && !file.isDirectory()) {
                file.mkdirs();
            }
        }
    }


    /**
     * ***************************************help ************************************
     */
    private static String[] splitByDelimiter(String str) {
        try {
            if (!CollectionUtil.isNotEmpty(str))
                return null;
            return str.split("===");
        } catch (Exception e) {
        }
        return null;
    }

    // 文件是否存在
    public static boolean isFileExists(String path) {

        File f = new File(path);

        return f.exists();
    }


    /**
     * Deletes regular files only; returns false for null, a missing path or a directory, and on
     * any exception.
     */
    public static boolean deleteFile(String path) {

        if (path == null) {
            return false;
        }
        try {
            File file = new File(path);
            if (!file.exists()) {
                return false;
            }
            if (file.isDirectory()) {
                return false;
            }
            return file.delete();
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * create the file if it does not exist yet
     *
     * @param path
     * @return the file at the given path
     * @throws IOException
     */
    public static File createFile(String path) throws IOException {
        // createNewFile does not create parent folders and throws IOException when the parent is
        // missing, so callers must make the folder first, as getCacheFileByHash does through
        // getH5DataDir.
        File file = new File(path);
        if (!file.exists()) {
            file.createNewFile();
        }
        return file;
    }


    /**
     * make sure the parent directory of a file that does not exist yet is created
     *
     * @param path
     */
    public static void ensureParentDir(String path) {
        // Acts only when the file itself is missing; mkdirs builds every missing level of the
        // parent path.
        File file = new File(path);
        if (!file.exists()) {
            File parent = file.getParentFile();
            if (!parent.exists())
                parent.mkdirs();
        }
    }


    /**
     * delete the file or directory; the files in the directory are deleted too,
     * sub directories only if all is true. The webview databases are deleted afterwards.
     *
     * @param path
     * @return true if delete the directory successfully, false if not.
     */
    public static boolean deleteRecursive(String path, boolean all) {
        boolean result = false;
        try {
            File file = new File(path);
            if (!file.exists())
                return false;

            if (file.isFile()) {
                return file.delete();
            }
            // listFiles returns null when the path can't be listed, which is handled here like an
            // empty folder.
            File[] files = file.listFiles();
            int fileLength;
            if (files == null) {
                fileLength = 0;
            } else {
                fileLength = files.length;
            }
            if (fileLength > 0) {
                int len = files.length;
                files = file.listFiles();
                // Stops at the first file that can't be deleted; the folder delete below then
                // fails because the folder isn't empty.
                for (int i = 0; i < len; ++i) {
                    if (files[i].isFile()) {
                        if (!files[i].delete())
                            break;
                    } else {
                        // With all false, subfolders are left in place, so a folder that has
                        // subfolders is never removed and the result is false.
                        if (all) {
                            deleteRecursive(files[i].getAbsolutePath(),
                                    true);
                        }
                    }
                }
            } else {
                // An empty or unlistable folder returns true even if this delete fails, and it
                // skips the webview database cleanup below.
                file.delete();
                return true;
            }
            file = new File(path);
            // True only when every child is gone by now; a fresh File object is used for the final
            // delete.
            result = file.delete();
        } catch (Exception e) {
        }
        // Reached only for a non-empty folder or after a caught exception; the early returns above
        // skip these two database deletions.
        AppContextProvider.getApplicationContext().deleteDatabase("webview.db");
        AppContextProvider.getApplicationContext().deleteDatabase("webviewCache.db");

        return result;
    }


    private static void saveLastUserName(final Session session,
                                         final String userName) {
        // Empty names and the value "0" are not stored, so the session keeps its previous last
        // user name.
        if (CollectionUtil.isNotEmpty(userName)) {
            if ("0".equals(userName))
                return;
            session.setLastUserName(userName);
        }

    }

    public static String getKeyOne() {
        return "YOUR_KEY_ONE";
    }

    public static String getKeyTwo() {
        return "YOUR_KEY_TWO";
    }

    /**
     * 创建临时文件
     *
     * @param fileName
     * @return
     */
    public static File createTmpFile(String fileName) {
        // Returns null when createFile throws, for example when tmp could not be created under the
        // root.
        String path = getTmpDir() + File.separator + fileName;
        try {
            return createFile(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取临时文件路径
     *
     * @param fileName
     * @return
     */
    public static String getTmpPath(String fileName) {
        return getTmpDir() + File.separator + fileName;
    }

    /**
     * 获取缓存数据文件夹
     *
     * @return
     */
    public static String getH5DataDir() {
        makeDirs(new String[]{getDefaultCacheRoot() + File.separator + "H5DATA"});
        return getDefaultCacheRoot() + File.separator + "H5DATA";
    }

    /**
     * 获取临时文件的目录
     *
     * @return
     */
    public static String getTmpDir() {

        makeDirs(new String[]{getDefaultCacheRoot() + File.separator + "tmp"});
        return getDefaultCacheRoot() + File.separator + "tmp";
    }

    /**
     * 读取asset下面的文本文件内容
     *
     * @param context
     * @param fileName
     * @return
     */
    public static String readAssetText(Context context, String fileName) {
        // Copies the asset in 1024-byte chunks into memory, so the whole file is held at once; any
        // IOException gives null.
        InputStream is = null;
        try {
            is = context.getAssets().open(fileName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int readNum = 0;
            while ((readNum = is.read(buffer)) != -1) {
                bos.write(buffer, 0, readNum);
            }
            bos.close();
            is.close();
            // Converts the bytes with the platform default charset, not an explicit encoding.
            return bos.toString();
        } catch (IOException e) {
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }
        return null;

    }

    public static String readEuFile(String fileName) {

        String euDir = "";
        try {

            // Returns "" in every failure case (no storage, no eu folder, no file, read error), so
            // callers can't tell a missing file from an empty one.
            if (!isExternalStorageMounted()) {
                return "";
            }
            euDir = getDefaultCacheRoot() + File.separator + "eu";
            if (!isDirExists(euDir)) {
                return "";
            }

            if (!isFileExists(euDir + "/" + fileName)) {
                return "";
            }
            StringBuffer sb = new StringBuffer();
            String s = "";
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在
                File sdCardDir = new File(euDir);// eu 目录

                File saveFile = new File(sdCardDir, fileName);

                BufferedReader reader = new BufferedReader(new FileReader(
                        saveFile));
                try {
                    // readLine drops the line breaks, so a file holding "a\nb" comes back as "ab".
                    while ((s = reader.readLine()) != null) {
                        sb.append(s);
                    }
                } finally {
                    reader.close();
                }

                return sb.toString();

            }
        } catch (Exception e) {
        }
        return "";
    }


    /**
     * 读取Cache 下面的文本文件内容
     *
     * @param fileName
     * @return
     */
    public static String readCacheFile(String fileName) {
        InputStream is = null;
        try {
            is = new FileInputStream(getCacheFileByHash(fileName.hashCode()));
            // The buffer is sized to the file length; the loop below still copies in chunks in
            // case one read returns less.
            int len = (int) getCacheFileByHash(fileName.hashCode()).length();
            // An empty file gives null, the same as a read error, and a missing file is first
            // created empty by getCacheFileByHash.
            if (len != 0) {
                byte[] buffer = new byte[len];
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int readNum = 0;
                while ((readNum = is.read(buffer)) != -1) {
                    bos.write(buffer, 0, readNum);
                }

                is.close();
                bos.close();
                // Decoded with the platform default charset, matching the getBytes call in
                // writeCacheFile.
                return new String(bos.toByteArray());
            }

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                }
            }
        }

        return null;

    }


    /**
     * 写入到Cache文件
     *
     * @param fileName
     * @param fileContent
     * @return
     */
    public static boolean writeCacheFile(String fileName, String fileContent) {

        // Replaces any earlier content of the hash-named file; false means the file couldn't be
        // opened or written.
        File file = getCacheFileByHash(fileName.hashCode());
        try {

            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(fileContent.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
            return true;

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    public static void clearEuDir() {

        String euDir = getDefaultCacheRoot() + File.separator + "eu";
        // Removes eu with all its subfolders, so readEuFile returns "" until the files are written
        // again.
        deleteRecursive(euDir, true);
    }


    /**
     * 获取 emo 文件根目录
     *
     * @return
     */
    public static String getEmoDir() {
        makeDirs(new String[]{getDefaultCacheRoot() + File.separator + "emo"});
        return getDefaultCacheRoot() + File.separator + "emo";
    }


    /**
     * 将DeviceId文件写入到SD卡目录下
     *
     * @param fileName
     * @param deviceId
     * @return
     */
    public static boolean writeDeviceId(String fileName, String deviceId) {

        try {
            // The id goes into <root>/deviceid/<fileName>, on the path that readers of that file
            // must use.
            String devicePath = getDefaultCacheRoot() + File.separator
                    + "deviceid";

            StringBuffer sb = new StringBuffer();
            String id = deviceId;
            sb.append(id);
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {// 判断SD卡是否存在
                File sdCardDir = new File(devicePath);// deviceid 目录
                if (sdCardDir.exists()) {
                    // File.delete removes a folder only when it is empty, so an existing folder
                    // that holds the id file stays, and the stream below overwrites the file.
                    sdCardDir.delete();
                } // 已存在则先删除
                // mkdir needs the cache root to exist already, for example after ensureRootDir; if
                // it doesn't, opening the stream fails and the method returns false.
                sdCardDir.mkdir();
                File saveFile = new File(sdCardDir, fileName);
                FileOutputStream outStream = new FileOutputStream(saveFile);
                outStream.write(sb.toString().getBytes());
                outStream.close();
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }


    public static void renameFile(String oldPath, String newPath) {
        File oldFile = new File(oldPath);
        // A missing source is ignored, and the boolean from renameTo is dropped, so callers get no
        // signal that the rename failed.
        if (!oldFile.exists()) {
            return;
        }
        File newFile = new File(newPath);
        oldFile.renameTo(newFile);
    }

    /**
     * 取得文件夹大小
     *
     * @param file
     * @return
     */
    public static long getFileSize(File file) {
        // Returns 0 when external storage isn't mounted, even for internal folders, and also
        // returns 0 when given a plain file, because listFiles returns null for it.
        long size = 0;
        if (!isExternalStorageMounted())
            return 0;
        if (file != null) {
            File[] fileList = file.listFiles();
            if (fileList != null) {
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].isDirectory()) {
                        // Adds folder sizes recursively and file lengths directly, so the result
                        // is the total bytes of every file below.
                        size = size + getFileSize(fileList[i]);
                    } else {
                        size = size + fileList[i].length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * Picks the largest unit the size reaches and keeps two decimals, so 500 gives "500.00B" and
     * 1536 gives "1.50K".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#0.00");
        if (size < 1024L) {
            return df.format((double) size) + "B";
        } else if (size < (1024L * 1024L)) {
            return df.format((double) size / (double) (1024L)) + "K";
        } else if (size < (1024L * 1024L * 1024L)) {
            return df.format((double) size / (double) (1024L * 1024L)) + "M";
        } else {
            return df.format((double) size / (double) (1024L * 1024L * 1024L))
                    + "G";
        }
    }


    public static String getCachePath(Context context, String uniqueName) {
        String cachePath = null;
        // Prefers the app's external cache folder and falls back to the internal cache folder when
        // storage isn't mounted or getExternalCacheDir returns null.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null) {
                cachePath = externalCacheDir.getPath();
            }

        }
        if (cachePath == null) {
            File innerCacheDir = context.getCacheDir();
            if (innerCacheDir != null) {
                if (innerCacheDir.exists()) {
                    cachePath = innerCacheDir.getPath();
                }
            }
        }
        return cachePath + File.separator + uniqueName;
    }

    /**
     * 根据文件名的HASH值获得缓存文件
     *
     * @param hashcode 文件名的HASH值
     * @return
     */
    public static File getCacheFileByHash(int hashcode){
        // Calls getH5DataDir, which creates H5DATA, before createFile, so createNewFile finds its
        // parent; the file exists empty after this call, and null comes back only when creation
        // threw.
        String path = getH5DataDir() + File.separator + hashcode;
        File file = null;
        try {
            file = createFile(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }
}

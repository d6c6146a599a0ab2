/*
 * Downloads native .so libraries at run time, copies them into an ABI-specific folder under the
 * app's files directory, and registers that folder in the app ClassLoader's native library search
 * path so later loads can find them there. The singleton holds shared state: the adapter64 flag
 * that picks between the arm64-v8a and armeabi-v7a folders, a list of URLs being fetched, and a
 * map of callbacks waiting on each URL. A download request first checks whether the libraries
 * already exist, then joins an in-flight fetch for its URL or starts one through SoDiskProducer,
 * retries with a backup URL on failure, and on success copies the lib-main folder into the ABI
 * folder before answering every waiting callback. setAdapter64 should be called before init,
 * because init registers only the folder chosen at that moment.
 */
package com.oblatia.framework.ui.dynamicso;

import android.content.Context;
import android.os.Build;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.util.DeviceAbiUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DynamicSoLoader {

    private static final String TAG = "DynamicSoLoader";
    /**
     * URLs with a fetch in flight; isDownloading reads this list so a second request for the same
     * URL waits instead of starting another fetch, and every end path of the download listener
     * removes the URL again.
     */
    private List<String> downloadingUrls = Collections.synchronizedList(new ArrayList<String>());
    /**
     * 一个url请求，可能对应多个soName。
     * 一旦url请求成功了，就可以对多个soName的回调进行回调。避免单个so回调时，都得重新下载一次url。
     */
    private Map<String, List<CommomCallBack>> downloadCallbacks = Collections.synchronizedMap(new HashMap<String, List<CommomCallBack>>());

    /**
     * Read by isHit64 on each getSoDir call; while it is false a 64-bit device is given the
     * armeabi-v7a folder.
     */
    private boolean adapter64 = false;//是否适配了64位

    /**
     * Set in init's finally block, so init runs its body at most once even when that run failed.
     */
    private boolean initDone = false;

    /**
     * Folder under getFilesDir() that holds one subfolder per ABI.
     */
    private static final String SO_DIR_NAME = "dynamicsolibs";

    /**
     * v7安全文件夹路径
     *
     * @param context
     * @return
     * @see Context#getFilesDir()
     */
    private String getV7SoDir(Context context) {
        // Example: with files dir <files> this yields <files>/dynamicsolibs/armeabi-v7a.
        return context.getFilesDir().getAbsolutePath() + "/" + SO_DIR_NAME+"/armeabi-v7a";
    }

    /**
     * v8安全文件夹路径
     *
     * @param context
     * @return
     * @see Context#getFilesDir()
     */
    private String get64SoDir(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/" + SO_DIR_NAME+"/arm64-v8a";
    }

    /**
     * 将so文件夹注册到ClassLoader中，只执行一次。
     *
     * @param context
     */
    public void init(Context context) {
        try {
            // After a first call has finished, every later call returns here, whatever that first
            // call's outcome was.
            if (initDone) {
                return;
            }
            // getSoDir picks the folder from isHit64 at this moment; the folder is created first
            // because installNativeLibraryPath only logs and skips a folder that does not exist.
            File nativeLibDir = new File(getSoDir(context));
            if (!nativeLibDir.exists()) {
                nativeLibDir.mkdirs();
            }

            /**1、将动态so库的路径注册到系统中*/
            try {
                // A registration failure is caught here and tracked as a /dynamicsofail event
                // under key error, so init still logs completion; the outer catch only sees
                // failures from the earlier steps and tracks them under key error1.
                installNativeLibraryPath(context.getClassLoader(), nativeLibDir);
            } catch (Throwable e) {
                LogUtils.logErrorFormatted(TAG, e.getMessage());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("error", "" + e.getMessage());
                GaController.getInstance(AppContextProvider.getContext()).trackEvent("/dynamicsofail", hashMap);
            }
            LogUtils.logInfoFormatted(TAG, "DynamicSoLoader 初始化完成");
        } catch (Exception exception) {
            exception.printStackTrace();

            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("error1", "" + exception.getMessage());

            GaController.getInstance(AppContextProvider.getContext()).trackEvent("/dynamicsofail", hashMap);
            LogUtils.logErrorFormatted(TAG, "DynamicSoLoader 初始化失败！！");
        } finally {
            initDone = true;
        }
    }

    /**
     * 同时检查so文件夹和lib-main文件夹下是否存在此so文件集合
     *
     * @param context
     * @param soNames 格式如：  xxx.so,xxx2.so
     * @return
     * @deprecated
     */
    @Deprecated
    public boolean checkAllSoFiles(Context context, String soNames) {
        return checkSoFiles(context, soNames, true);
    }

    /**
     * 检查某个文件夹下，是否存在此so文件集合
     * 当soNames为多个时，检查文件夹必须同时全部存在
     *
     * @param context
     * @param soNames    格式如：  xxx.so,xxx2.so
     * @param includeLib 是否包含lib-main文件夹
     * @return
     */
    public boolean checkSoFiles(Context context, String soNames, boolean includeLib) {
        // Returns true only when every listed name passes; any exception, including one from a
        // null soNames, is printed and the result is false.
        try {
            String rootPath = getSoDir(context);
            String dir = rootPath;

            String loaderPath = getSoLoaderPath(context);//soLoader内置的lib-main文件夹

            // Example: a.so,b.so splits into a.so and b.so; each must exist with non-zero length
            // in the ABI folder and, when includeLib is set, in lib-main too, otherwise the first
            // miss returns false.
            if (soNames.contains(",")) {
                String[] sos = soNames.split(",");
                for (String s : sos) {
                    File soFile = new File(dir + "/" + s);
                    if (!soFile.exists() || (soFile.exists() && soFile.length() == 0)) {
                        LogUtils.logErrorFormatted(TAG, dir + "文件夹下不存在此so库：" + s);
                        return false;//多个so库必须同时存在
                    }
                }

                if (includeLib) {//同样检查下lib-main文件夹
                    for (String s : sos) {
                        File soFile = new File(loaderPath + "/" + s);
                        if (!soFile.exists() || (soFile.exists() && soFile.length() == 0)) {
                            LogUtils.logErrorFormatted(TAG, "Soloader lib-main文件夹下不存在此so库：" + s);
                            return false;
                        }
                    }
                }

                return true;
            } else {
                // Single name: the file in the ABI folder only has to exist, while the lib-main
                // copy, checked when includeLib is set, must also be non-empty.
                File soFile = new File(dir + "/" + soNames);
                if (!soFile.exists()) {
                    LogUtils.logErrorFormatted(TAG, "1" + dir + "文件夹下不存在此so库：" + soNames);
                } else {
                    if (!includeLib) {
                        return true;
                    } else {
                        soFile = new File(loaderPath + "/" + soNames);
                        if (soFile.exists() && soFile.length() > 0) {
                            return true;
                        } else {
                            LogUtils.logErrorFormatted(TAG, "1 Soloader lib-main文件夹下不存在此so库：" + soNames);
                        }
                    }
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 是否适配了64位
     *
     * @return
     */
    public boolean isAdapter64() {
        return adapter64;
    }

    /**
     * 是否需要进行64位的处理
     * 64位设备只有适配了64位才认为是64；32位设备不是64；未知设备默认走64。
     *
     * @param context
     * @return
     */
    public boolean isHit64(Context context) {
        // The 64-bit test runs first, so a device that reports both 64-bit and armeabi-v7a is
        // decided by adapter64 alone; an exception also ends in true.
        try {
            //64位设备，适配了64位才走64位的so
            if (DeviceAbiUtils.is64Bit()) {
                if (isAdapter64()) {
                    LogUtils.logErrorFormatted(TAG, "isHit64：64设备+isAdapter64=true,return true");
                    return true;
                } else {
                    LogUtils.logErrorFormatted(TAG, "isHit64：64设备+isAdapter64=false,return false");
                    return false;
                }
            }

            if (DeviceAbiUtils.isArmeabiV7a()) {//32位设备
                LogUtils.logInfoFormatted(TAG, "此设备CPU类型是：armeabi-v7a");
                LogUtils.logErrorFormatted(TAG, "isHit64：32设备 return false");
                return false;
            }

            LogUtils.logErrorFormatted(TAG, "isHit64：未知设备 return true：" + Arrays.toString(Build.SUPPORTED_ABIS));
            return true;
        } catch (Exception exception) {
            exception.printStackTrace();
            LogUtils.logErrorFormatted(TAG, "isHit64：发生异常！！！！" + exception.getMessage());
        }
        return true;//出现异常，默认走64
    }

    /**
     * @param context
     * @return
     * @see #getSoDir(Context)
     * 获取lib-main文件夹路径
     */
    public String getSoLoaderPath(Context context) {
        // Built from dataDir on each call; a successful download copies from this folder into
        // getSoDir, and checkAllSoFiles also requires the libraries to be present here.
        String path = context.getApplicationInfo().dataDir + "/lib-main";
        LogUtils.logInfoFormatted(TAG, "getSoLoaderPath:" + path);
        return path;
    }

    /*******
     * 根据不同的abi，获取对应的so文件夹
     * @param context
     * @return
     */
    public String getSoDir(Context context) {
        try {
            // Reads adapter64 on every call, so the returned folder changes if setAdapter64 is
            // called later; if building the chosen path throws, the armeabi-v7a path is returned
            // instead.
            if (isHit64(context)) {
                return get64SoDir(context);
            } else {
                return getV7SoDir(context);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return getV7SoDir(context);
    }

    /**
     * 设置是否适配64位
     *
     * @param adapter64
     */
    public void setAdapter64(boolean adapter64) {
        this.adapter64 = adapter64;
    }

    private static DynamicSoLoader instance;

    /**
     * Created lazily on the first call; the synchronized static method keeps two threads from
     * building separate instances.
     */
    public static synchronized DynamicSoLoader getInstance() {
        if (instance == null) {
            instance = new DynamicSoLoader();
        }
        return instance;
    }

    /**
     * A null or empty URL is never reported as downloading.
     */
    private boolean isDownloading(String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return false;
            }
            if (downloadingUrls.contains(url)) {
                return true;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return false;
    }

    /**
     * 标记url是否正在下载
     *
     * @param url
     * @param isDownloading
     */
    final void setSoDownloading(String url, boolean isDownloading) {
        try {
            LogUtils.logErrorFormatted(TAG, "setSoDownLoading flag :" + isDownloading + " url:" + url);
            if (StringUtils.isEmpty(url)) {
                return;
            }

            // Check-then-add keeps at most one entry per URL, and the else branch removes that
            // single entry.
            if (isDownloading) {
                if (!downloadingUrls.contains(url)) {
                    downloadingUrls.add(url);
                    LogUtils.logErrorFormatted(TAG, "setSoDownLoading add url:" + url);
                }
            } else {
                if (downloadingUrls.contains(url)) {
                    downloadingUrls.remove(url);
                    LogUtils.logErrorFormatted(TAG, "setSoDownLoading remove url:" + url);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 保存url对应的下载回调。
     * 多个soName对应同一个url时，下载完成后一并回调。
     *
     * @param url
     * @param callBack
     */
    private void addDownloadCallBack(String url, CommomCallBack callBack) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (callBack == null) {
                return;
            }

            // Callbacks are compared with equals, so the same instance passed twice for one URL is
            // answered once; a null callback is dropped and creates no entry for the URL.
            if (downloadCallbacks.containsKey(url)) {
                List<CommomCallBack> callBacks = downloadCallbacks.get(url);
                if (!callBacks.contains(callBack)) {
                    callBacks.add(callBack);
                }
                LogUtils.logInfoFormatted(TAG, "addSoDownLoadCallBack contains, size is:" + callBacks.size() + " url:" + url + " listMapCallBack.size:" + downloadCallbacks.size());
            } else {
                List<CommomCallBack> callBacks = new ArrayList<>();
                callBacks.add(callBack);
                downloadCallbacks.put(url, callBacks);
                LogUtils.logInfoFormatted(TAG, "addSoDownLoadCallBack no contains, size is:" + callBacks.size() + " url:" + url + " listMapCallBack.size:" + downloadCallbacks.size());
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 回调所有对应url的回调，并且删除该url所在的相关集合。
     *
     * @param url
     * @param flag
     */
    private void notifyDownloadCallBack(String url, boolean flag) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (!downloadCallbacks.containsKey(url)) {
                return;
            }

            // Each callback runs inside its own try, so one that throws does not stop the rest;
            // the URL's entry is removed only after all of them have run.
            List<CommomCallBack> callBacks = downloadCallbacks.get(url);
            if (callBacks != null) {
                for (CommomCallBack callBack : callBacks) {
                    try {
                        LogUtils.logInfoFormatted(TAG, "notifySoDownloadCallBackAndRemove url:" + url);
                        callBack.onResult(flag);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }

            //删除
            downloadCallbacks.remove(url);
            LogUtils.logInfoFormatted(TAG, "notifySoDownloadCallBackAndRemove remove url:" + url + " listMapCallBack size:" + downloadCallbacks.size());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 移除某一个url集合的所有回调
     *
     * @param url
     */
    private void removeDownloadCallBack(String url) {
        try {
            if (StringUtils.isEmpty(url)) {
                return;
            }
            if (!downloadCallbacks.containsKey(url)) {
                return;
            }

            // Unlike notifyDownloadCallBack, this drops the waiting callbacks without calling any
            // of them.
            downloadCallbacks.remove(url);
            LogUtils.logInfoFormatted(TAG, "removeDownloadCallBackAndRemove remove url:" + url + " listMapCallBack size:" + downloadCallbacks.size());
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * 下载并拷贝so库，完成所有操作才会回调
     *
     * @param context
     * @param config
     * @param callBack
     */
    public void download(Context context, SoDownloadConfig config, CommomCallBack callBack) {
        // Always starts with the primary URL; the backup URL is tried only from inside the failure
        // listener.
        downloadSo(context, config, false, callBack);
    }

    /**
     * 内部使用
     *
     * @see #download(Context, SoDownloadConfig, CommomCallBack)
     * 核心方法
     */
    private void downloadSo(final Context context, final SoDownloadConfig config, final boolean isBackup, final CommomCallBack callBack) {
        // A null context or config returns silently without calling callBack.
        if (context == null) {
            return;
        }
        if (config == null) {
            return;
        }
        try {
            final String soName = config.getSoName();
            // isBackup selects the address for this attempt; a backup attempt that also fails gets
            // no further retry, because onFail retries only when !isBackup.
            final String url = isBackup ? config.getBackupUrl() : config.getUrl();
            final boolean isRequired=config.isEnabled();
            // An empty URL answers false at once; on a primary attempt the backup URL is not tried
            // from here.
            if (StringUtils.isEmpty(url)) {
                LogUtils.logErrorFormatted(TAG, "url为空，useBackupUrl：" + isBackup);
                if (callBack != null) {
                    callBack.onResult(false);
                }
                return;
            }
            // checkAllSoFiles needs the libraries in both the ABI folder and lib-main; when both
            // hold them the callback gets true at once and any downloading flag left for this URL
            // is cleared.
            if (checkAllSoFiles(context, soName)) {//之前是否已经下载完成，如果有，就不需要重新下载了
                LogUtils.logInfoFormatted(TAG, "文件之前已拷贝完毕，无需进行下载和拷贝：" + soName);
                setSoDownloading(url, false);
                if (callBack != null) {
                    callBack.onResult(true);
                }
                return;
            }

            // Joining a fetch already in flight: the callback is queued under the URL and is
            // answered when that fetch ends, through notifyDownloadCallBack or a backup retry.
            if (isDownloading(url)) {//之前是否已经在下载中了？
                LogUtils.logErrorFormatted(TAG, "已经在下载中，无需重复执行下载，等待即可");
                addDownloadCallBack(url, callBack);//不重复下载，但是下载的回调还是保存下
                return;
            }

            // The callback is queued before the flag is set, so a concurrent request that sees the
            // flag finds an existing list to join.
            addDownloadCallBack(url, callBack);
            setSoDownloading(url, true);
            /**产生一个异步下载的操作，并实现下载回调。*/
            SoDiskProducer productor = new SoDiskProducer(context, url, soName, new SoDownloadListener() {

                @Override
                public void onFail(Exception exception) {
                    try {
                        LogUtils.logErrorFormatted(TAG, "下载失败，useBackupUrl：" + isBackup);
                        setSoDownloading(url, false);
                        /**如果还有备用链接，则尝试使用备用链接*/
                        if (!isBackup && !StringUtils.isEmpty(config.getBackupUrl())) {
                            // Worked case: callers A and B wait on url, the primary fetch fails
                            // and backupUrl is set. Their list is removed and downloadSo runs once
                            // per callback with isBackup true: A's call queues A and starts the
                            // backup fetch, and B's call finds the backup URL downloading and
                            // queues B, so one backup fetch answers both. With no queued
                            // callbacks, the original callBack is retried alone.
                            List<CommomCallBack> queued = downloadCallbacks.remove(url);
                            if (queued == null || queued.isEmpty()) {
                                downloadSo(context, config, true, callBack);
                            } else {
                                for (CommomCallBack queuedCallBack : new ArrayList<>(queued)) {
                                    downloadSo(context, config, true, queuedCallBack);
                                }
                            }
                            return;
                        }
                        // No backup left: every waiter on this URL receives false and the entry is
                        // removed.
                        notifyDownloadCallBack(url, false);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }


                @Override
                public void onStart(long size, String message) {

                }

                @Override
                public void onFileCopyFail(Exception exception) {
                    //下载本身ok，但是拷贝失败了，也算作失败
                    setSoDownloading(url, false);
                    // Reached from the listener directly and from onCompleted when copying throws;
                    // either way the fetch ends with false for all waiters.
                    notifyDownloadCallBack(url, false);
                }

                @Override
                public void onCompleted(long size, String path) {
                    try {
                        // copyDir copies lib-main, skipping .zip files, into the ABI folder chosen
                        // now; any exception, including copyDir's missing or empty source errors,
                        // goes to onFileCopyFail so the waiters get false.
                        LogUtils.logInfoFormatted(TAG, "下载成功，useBackupUrl：" + isBackup);
                        /**2、开始拷贝copy，拷贝到安全目录。*/
                        copyDir(getSoLoaderPath(context), getSoDir(context));

                        setSoDownloading(url, false);/*注意：一定要等拷贝完毕后，才将下载的标志位至false。避免了下载状态的清空而反复下载。*/
                        notifyDownloadCallBack(url, true);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        onFileCopyFail(exception);
                    }
                }
            });

            productor.produceOrDownload(null);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }


    /**
     * 兼容旧版本的方法
     *
     * @param context
     * @param downloadUrl
     * @param soName
     * @param callBack
     */
    @Deprecated
    public void downloadLegacy(Context context, final String downloadUrl, final String soName,
                               final CommomCallBack callBack) {
        try {
            // This config has no backup URL, so a failed fetch goes straight to false for all
            // waiters.
            SoDownloadConfig config = new SoDownloadConfig();
            config.setUrl(downloadUrl);
            config.setSoName(soName);
            download(context, config, callBack);
        } catch (Exception excepiton) {
            excepiton.printStackTrace();
        }
    }

    //----------------------------通过反射，将so文件夹注入到系统的native库路径----------------------------------------
    private void installNativeLibraryPath(ClassLoader classLoader, File folder) throws Throwable {
        // A null or missing folder is only logged; nothing is registered and no exception is
        // thrown, so init still reports completion.
        if (folder == null || !folder.exists()) {
            LogUtils.logErrorFormatted(TAG, "installNativeLibraryPath, folder %s is illegal", folder);
        } else {
            // Parsed as (SDK 25 and a preview build) or SDK above 25. Example: a release SDK 25
            // device has PREVIEW_SDK_INT 0 and takes the V23 branch, while SDK 26 takes V25 and
            // falls back to V23 if that throws; a failure in a fallback propagates to init.
            if (Build.VERSION.SDK_INT == 25 && Build.VERSION.PREVIEW_SDK_INT != 0 || Build.VERSION.SDK_INT > 25) {
                try {
                    NativeLibInstallerV25.install(classLoader, folder);
                } catch (Throwable throwable) {
                    LogUtils.logErrorFormatted(TAG, "installNativeLibraryPath, v25 fail, sdk: %d, error: %s, try to fallback to V23",
                            Build.VERSION.SDK_INT, throwable.getMessage());
                    NativeLibInstallerV23.install(classLoader, folder);
                }
            } else if (Build.VERSION.SDK_INT >= 23) {
                try {
                    NativeLibInstallerV23.install(classLoader, folder);
                } catch (Throwable throwable) {
                    LogUtils.logErrorFormatted(TAG, "installNativeLibraryPath, v23 fail, sdk: %d, error: %s, try to fallback to V14",
                            Build.VERSION.SDK_INT, throwable.getMessage());
                    NativeLibInstallerV14.install(classLoader, folder);
                }
            } else if (Build.VERSION.SDK_INT >= 14) {
                NativeLibInstallerV14.install(classLoader, folder);
            } else {
                NativeLibInstallerPreV14.install(classLoader, folder);
            }
        }
    }

    /**
     * 拷贝文件夹至文件夹
     *
     * @param sourcePath 源文件路径
     * @param newPath    目标文件路径
     * @throws Exception
     */
    private void copyDir(String sourcePath, String newPath)
            throws Exception {
        // Throws when the source is missing, is not a directory or has no entries, and when the
        // target cannot be made a directory; onCompleted turns any of these into a failed
        // download.
        File sourceFile = new File(sourcePath);
        File targetFile = new File(newPath);
        if (!sourceFile.exists()) {
            throw new Exception("文件夹不存在");
        }
        if (!sourceFile.isDirectory()) {
            throw new Exception("源文件夹不是目录");
        }

        if (!targetFile.exists()) {
            targetFile.mkdirs();
        }

        if (!targetFile.isDirectory()) {
            throw new Exception("目标文件夹不是目录");
        }

        File[] fileList = sourceFile.listFiles();
        if (fileList == null || fileList.length == 0) {
            throw new Exception("文件夹为空");
        }
        //遍历目录里的所有文件，zip文件除外
        for (File file : fileList) {
            String filePath = file.getName();
            if (filePath.endsWith(".zip")) {
                LogUtils.logErrorFormatted(TAG, "zip文件不拷贝：" + file.getAbsolutePath());
                continue;
            }
            String filePathNew = targetFile + File.separator + filePath;
            if (file.isDirectory()) {//如果碰到文件夹，则递归拷贝
                copyDir(file.getAbsolutePath(), newPath);

            } else {//碰到文件，则拷贝文件
                File newFile = new File(filePathNew);

                // An existing target file is deleted before writing, so each copy replaces the
                // older contents.
                if (newFile.exists()) {
                    LogUtils.logInfoFormatted(TAG, "文件已存在，删除，重新拷贝：" + filePathNew);
                    newFile.delete();
                }
                BufferedInputStream in = null;
                BufferedOutputStream out = null;
                try {
                    in = new BufferedInputStream(
                            new FileInputStream(file));
                    out = new BufferedOutputStream(
                            new FileOutputStream(filePathNew));

                    // Copies in 1024-byte chunks until read returns -1; a read or write error is
                    // printed and rethrown after the finally block closes the streams.
                    byte[] buffer = new byte[1024];
                    int count = 0;
                    while ((count = in.read(buffer)) != -1) {
                        out.write(buffer, 0, count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (out != null) {
                        out.close();
                    }
                    if (in != null) {
                        in.close();
                    }
                }
            }
        }
    }


    /**
     * Registers the folder by reflecting into the loader's pathList: the folder is moved to the
     * front of nativeLibraryDirectories, then the app and system directories are joined and
     * rebuilt with the one-argument makePathElements into nativeLibraryPathElements. Putting the
     * folder first makes it the first directory searched.
     */
    private static final class NativeLibInstallerV25 {

        private static void install(ClassLoader classLoader, File file) throws Throwable {
            Object pathList = ReflectionHelper.findField(classLoader, "pathList").get(classLoader);
            List<File> nativeLibraryDirectories = (List) ReflectionHelper.findField(pathList, "nativeLibraryDirectories").get(pathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList(2);
            }

            Iterator iterator = nativeLibraryDirectories.iterator();

            while (iterator.hasNext()) {
                File item = (File) iterator.next();
                // Only the first equal entry is removed before the folder is re-added at index 0,
                // so repeated installs leave a single copy at the front.
                if (file.equals(item)) {
                    iterator.remove();
                    break;
                }
            }

            nativeLibraryDirectories.add(0, file);
            List<File> systemNativeLibraryDirectories = (List) ReflectionHelper.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList(2);
            }

            // The capacity is only a size hint; the order is app directories, with this folder
            // first, followed by system directories.
            List<File> allNativeLibraryDirectories = new ArrayList(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Method makePathElements = ReflectionHelper.findMethod(pathList, "makePathElements", List.class);
            Object[] allNativeLibraryPathElements = (Object[]) ((Object[]) makePathElements.invoke(pathList, allNativeLibraryDirectories));
            Field nativeLibraryPathElements = ReflectionHelper.findField(pathList, "nativeLibraryPathElements");
            nativeLibraryPathElements.set(pathList, allNativeLibraryPathElements);
        }
    }

    /**
     * Same steps as the V25 installer, except that makePathElements is looked up with (List, File,
     * List) and called with null and a new empty list as its last two arguments.
     */
    private static final class NativeLibInstallerV23 {

        private static void install(ClassLoader classLoader, File file) throws Throwable {
            Object pathList = ReflectionHelper.findField(classLoader, "pathList").get(classLoader);
            List<File> nativeLibraryDirectories = (List) ReflectionHelper.findField(pathList, "nativeLibraryDirectories").get(pathList);
            if (nativeLibraryDirectories == null) {
                nativeLibraryDirectories = new ArrayList(2);
            }

            Iterator iterator = nativeLibraryDirectories.iterator();

            while (iterator.hasNext()) {
                File nativeLibraryDirectory = (File) iterator.next();
                if (file.equals(nativeLibraryDirectory)) {
                    iterator.remove();
                    break;
                }
            }

            nativeLibraryDirectories.add(0, file);
            List<File> systemNativeLibraryDirectories = (List) ReflectionHelper.findField(pathList, "systemNativeLibraryDirectories").get(pathList);
            if (systemNativeLibraryDirectories == null) {
                systemNativeLibraryDirectories = new ArrayList(2);
            }

            List<File> allNativeLibraryDirectories = new ArrayList(nativeLibraryDirectories.size() + systemNativeLibraryDirectories.size() + 1);
            allNativeLibraryDirectories.addAll(nativeLibraryDirectories);
            allNativeLibraryDirectories.addAll(systemNativeLibraryDirectories);
            Method makePathElements = ReflectionHelper.findMethod(pathList, "makePathElements", List.class, File.class, List.class);
            Object[] allNativeLibraryPathElements = (Object[]) ((Object[]) makePathElements.invoke(pathList, allNativeLibraryDirectories, null, new ArrayList()));
            Field nativeLibraryPathElements = ReflectionHelper.findField(pathList, "nativeLibraryPathElements");
            nativeLibraryPathElements.set(pathList, allNativeLibraryPathElements);
        }
    }

    /**
     * Here nativeLibraryDirectories is read as a File array; a new array is built with the folder
     * first and any other copy of it dropped, then written back. Example: [d1, f, d2] becomes [f,
     * d1, d2].
     */
    private static final class NativeLibInstallerV14 {

        private static void install(ClassLoader classLoader, File file) throws Throwable {
            Object pathList = ReflectionHelper.findField(classLoader, "pathList").get(classLoader);
            Field nativeLibraryDirectoriesField = ReflectionHelper.findField(pathList, "nativeLibraryDirectories");
            File[] nativeLibraryDirectoriesArray = (File[]) ((File[]) nativeLibraryDirectoriesField.get(pathList));
            List<File> allNativeLibraryDirectories = new ArrayList(nativeLibraryDirectoriesArray.length + 1);
            allNativeLibraryDirectories.add(file);

            for (File nativeLibraryDirectory : nativeLibraryDirectoriesArray) {
                if (!file.equals(nativeLibraryDirectory)) {
                    allNativeLibraryDirectories.add(nativeLibraryDirectory);
                }
            }

            nativeLibraryDirectoriesField.set(pathList, allNativeLibraryDirectories.toArray(new File[0]));
        }
    }

    /**
     * Rewrites the loader's colon-separated libPath with the folder first and any duplicate
     * removed, then moves the folder to the front of libraryPathElements. Example: libPath
     * /a:/x:/b with folder /x becomes /x:/a:/b.
     */
    private static final class NativeLibInstallerPreV14 {

        private static void install(ClassLoader classLoader, File file) throws Throwable {
            String libFolderPath = file.getPath();
            Field libPathField = ReflectionHelper.findField(classLoader, "libPath");
            String libPathElementsStr = (String) libPathField.get(classLoader);
            String[] libPathArr = libPathElementsStr.split(":");
            StringBuilder lastLibPathBuilder = new StringBuilder(libFolderPath);

            for (String libPath : libPathArr) {
                if (libPath != null && !libFolderPath.equals(libPath)) {
                    lastLibPathBuilder.append(':').append(libPath);
                }
            }

            libPathField.set(classLoader, lastLibPathBuilder.toString());
            Field libPathElementsField = ReflectionHelper.findField(classLoader, "libraryPathElements");
            List<String> libPathElements = (List) libPathElementsField.get(classLoader);
            Iterator iterator = libPathElements.iterator();

            while (iterator.hasNext()) {
                String libElement = (String) iterator.next();
                if (libFolderPath.equals(libElement)) {
                    iterator.remove();
                    break;
                }
            }

            libPathElements.add(0, libFolderPath);
            // Sets the same list instance back; the in-place edits above have already changed it.
            libPathElementsField.set(classLoader, libPathElements);
        }
    }

}

/*
 * Provides helpers under the protocol name "RxAndroidStub" for computing a file's MD5 as lowercase
 * hex and for running work through RxDisposableManager subscriptions. doGetApkMD5 hashes a file
 * with getFileMD5 inside a subscription, stores the hex in mMD5String and then runs the caller's
 * callback, so getMD5ResultString gives the result from that callback onward. doStartRequest runs
 * one task under REQUEST_TEST_VERSION_KEY, runs a follow-up when it emits, and disposes that key
 * when the stream ends or fails.
 */
package com.velnenex.calendar.procotol;

import com.oblatia.framework.summer.Protocol;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.controller.reactivex.RxDisposableManager;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;

@Protocol("RxAndroidStub")
public class RxAppUpdateProtocal {

    private static final String REQUEST_TEST_VERSION_KEY = "REQUEST_TEST_VERSION_KEY";
    private static final String TAG = "VersionController";
    private String mMD5String;

    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Null or empty input returns null rather than building anything.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF undoes sign extension, so byte -1 becomes 255 and hex "ff" rather
            // than "ffffffff". Single-digit values get a leading zero, e.g. 10 becomes "0a", so
            // each byte yields exactly two characters.
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 获取文件File对象的MD5值
     */
    public static String getFileMD5(File file) {
        long a = System.currentTimeMillis();
        // Directories and missing paths return null before any stream is opened.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            // Reads in 1024-byte chunks and hashes only the len bytes actually read, so a short
            // final chunk adds no leftover buffer data.
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            // Any failure, such as the MD5 algorithm being unavailable or a read error, closes the
            // stream if it was opened and returns null.
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        String md5_local = bytesToHexString(digest.digest());
        // Both the elapsed milliseconds and the resulting hex are logged at error level.
        LogUtils.e(TAG, "=== MD5生成耗时 === " + (System.currentTimeMillis() - a));
        LogUtils.e(TAG, "=== getFileMD5本地生产的MD5 === " + md5_local);
        return md5_local;
    }

    public void cleanRequest(String key) {
        RxDisposableManager.getInstance().dispose(key);
    }

    public void doGetApkMD5(final File file, final Runnable callback) {
         RxDisposableManager.subscribe(new ObservableOnSubscriber<String>() {
            @Override
            protected String startOnNext() {
                String md5_local = getFileMD5(file);
                return md5_local;
            }
        }, new BaseRecordObserver<String>(TAG) {
            @Override
            public void onError(Throwable e) {
                callback.run();
            }

            @Override
            public void onNext(String s) {
                // The value is stored before the callback runs so the callback can read it through
                // getMD5ResultString. On error the callback still runs, but mMD5String keeps its
                // previous value.
                mMD5String = s;
                callback.run();
            }
        });
    }

    public void doStartRequest(final Runnable startRunnable, final Runnable callbackRunnable) {
        RxDisposableManager.subscribe(new ObservableOnSubscriber<String>() {
            @Override
            protected String startOnNext() {
                // The work runs inside the subscriber, and the fixed "success" emission is what
                // triggers callbackRunnable in onNext.
                startRunnable.run();
                return "success";
            }
        }, new BaseRecordObserver<String>(REQUEST_TEST_VERSION_KEY) {
            @Override
            public void onComplete() {
                // Disposing on both completion and error releases whatever RxDisposableManager
                // holds under this key.
                RxDisposableManager.getInstance().dispose(REQUEST_TEST_VERSION_KEY);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                RxDisposableManager.getInstance().dispose(REQUEST_TEST_VERSION_KEY);
            }

            @Override
            public void onNext(String o) {
                callbackRunnable.run();
            }
        });
    }

    public String getMD5ResultString() {
        // This stays null until a doGetApkMD5 run reaches onNext.
        return mMD5String;
    }
}

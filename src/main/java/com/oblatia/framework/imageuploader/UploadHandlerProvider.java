package com.oblatia.framework.imageuploader;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The shared background handler that watermarked uploads are posted to, on one thread started on
 * first use.
 */
public class UploadHandlerProvider {

    private static UploadHandlerProvider instance;
    private HandlerThread handlerThread;
    private Handler handler;

    public static synchronized UploadHandlerProvider getInstance() {
        if (instance == null) {
            instance = new UploadHandlerProvider();
        }
        return instance;
    }

    public synchronized Handler getHandler() {
        if (handler == null) {
            handlerThread = new HandlerThread("image-uploader-handler");
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        }
        return handler;
    }
}

package com.oblatia.framework.imageuploader;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The two handlers of an upload: token requests run on one background thread (they block on the
 * network), token results are handled on the main thread.
 */
class UploadDispatcher {

    private static UploadDispatcher instance;
    private HandlerThread requestThread;
    private Handler requestHandler;
    private Handler resultHandler;

    static synchronized UploadDispatcher getInstance() {
        if (instance == null) {
            instance = new UploadDispatcher();
        }
        return instance;
    }

    synchronized Handler getRequestHandler() {
        if (requestHandler == null) {
            requestThread = new HandlerThread("image-uploader-token");
            requestThread.start();
            requestHandler = new Handler(requestThread.getLooper());
        }
        return requestHandler;
    }

    synchronized Handler getResultHandler() {
        if (resultHandler == null) {
            resultHandler = new Handler(Looper.getMainLooper());
        }
        return resultHandler;
    }
}

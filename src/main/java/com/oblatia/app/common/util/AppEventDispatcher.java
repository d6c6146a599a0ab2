package com.oblatia.app.common.util;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends app-wide operations (an int code and a value) to every registered
 * {@link ExtendOperationListener}, on the main thread.
 */
public class AppEventDispatcher {
    private static final String TAG = "AppEventDispatcher";
    private static volatile AppEventDispatcher sInstance;
    private final List<ExtendOperationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static AppEventDispatcher getInstance() {
        if (sInstance == null) {
            synchronized (AppEventDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new AppEventDispatcher();
                }
            }
        }
        return sInstance;
    }

    public void register(ExtendOperationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void addListener(ExtendOperationListener listener) {
        register(listener);
    }

    public void unregister(ExtendOperationListener listener) {
        listeners.remove(listener);
    }

    public void removeListener(ExtendOperationListener listener) {
        unregister(listener);
    }

    public void dispatch(final int operation, final Object data) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(operation, data);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(operation, data);
                }
            });
        }
    }

    public void notifyEvent(int operation, Object data) {
        dispatch(operation, data);
    }

    private void deliver(int operation, Object data) {
        for (ExtendOperationListener listener : new ArrayList<>(listeners)) {
            try {
                listener.excuteExtendOperation(operation, data);
            } catch (Exception e) {
                Log.e(TAG, "listener failed for " + operation, e);
            }
        }
    }
}

package com.oblatia.app.common.share;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the result of a share (a JSON text) to the listeners that wait for it.
 */
public class ShareResultNotifier {
    private static final ShareResultNotifier INSTANCE = new ShareResultNotifier();
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private volatile String lastResult;

    public interface Listener {
        void onShareResult(String json);
    }

    public static ShareResultNotifier getInstance() {
        return INSTANCE;
    }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public void notifyResult(String json) {
        lastResult = json;
        for (Listener listener : listeners) {
            listener.onShareResult(json);
        }
    }

    public String getLastResult() {
        return lastResult;
    }
}

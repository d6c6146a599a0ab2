package com.oblatia.framework.ui.video2;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells the registered listeners when a video enters or leaves full screen.
 */
public class ScreenChangeObserver {

    private static final ScreenChangeObserver INSTANCE = new ScreenChangeObserver();

    private final List<VideoOperateLayout.OnScreenChangeListener> listeners = new ArrayList<>();

    public static ScreenChangeObserver getInstance() {
        return INSTANCE;
    }

    public synchronized void register(VideoOperateLayout.OnScreenChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void unregister(VideoOperateLayout.OnScreenChangeListener listener) {
        listeners.remove(listener);
    }

    void notifyEnterFullScreen() {
        List<VideoOperateLayout.OnScreenChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (VideoOperateLayout.OnScreenChangeListener listener : copy) {
            listener.onEnterFullScreen();
        }
    }

    void notifyExitFullScreen() {
        List<VideoOperateLayout.OnScreenChangeListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (VideoOperateLayout.OnScreenChangeListener listener : copy) {
            listener.onExitFullScreen();
        }
    }
}

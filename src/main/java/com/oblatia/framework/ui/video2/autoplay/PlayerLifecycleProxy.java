/*
 * Fans player lifecycle events out to per-URL listeners. Its single instance is created on the
 * first getInstance call. That instance installs one relay object for each of fourteen event types
 * on the player lifecycle singleton. Every relay looks up the callbacks map by the event's URL and
 * forwards the event to the PlayerCallbackAdapter stored there. Events that arrive before
 * registerCallback or after unregisterCallback are dropped, and the boolean events then answer
 * false.
 */
package com.oblatia.framework.ui.video2.autoplay;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;

public class PlayerLifecycleProxy {
    static final String TAG = "o";

    /**
     * Keyed by the exact URL string the player reports, with one adapter per URL; every relay
     * reads it on each event.
     */
    HashMap<String, PlayerCallbackAdapter> callbacks = new HashMap<>();

    /**
     * Holder idiom: the proxy is built lazily and only once, when getInstance first touches
     * ProxyHolder, with class initialization making that thread-safe.
     */
    private static class ProxyHolder {
        private static PlayerLifecycleProxy INSTANCE = new PlayerLifecycleProxy();
    }

    public static PlayerLifecycleProxy getInstance() {
        return ProxyHolder.INSTANCE;
    }

    /**
     * Runs once, when ProxyHolder is initialized; after it returns, all fourteen event types on
     * the lifecycle singleton are routed through this proxy's map.
     */
    private PlayerLifecycleProxy() {
        LogUtils.logErrorFormatted(TAG, "QuavolixPlayerLifeclyerProxy()");
        // 设置监听
        QuavolixPlayerLifeclyer.getInstance().setOnCompleteListener(new CompleteRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnPreparedListener(new PreparedRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnErrorListener(new ErrorRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnPauseListener(new PauseRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnStartListener(new StartRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnStopListener(new StopRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnVideoSizeChangeListener(new VideoSizeChangeRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnSeekListener(new SeekRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnProgressListener(new ProgressRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnProgressNotChangeListener(new ProgressNotChangeRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnNetworkListener(new NetworkCheckRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnLoadListener(new LoadRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnInfoListener(new InfoRelay(this));
        QuavolixPlayerLifeclyer.getInstance().setOnBufferingListener(new BufferingRelay(this));
    }

    /**
     * HashMap.put replaces any adapter already stored for this URL, so only the latest
     * registration receives events.
     */
    public void registerCallback(String url, PlayerCallbackAdapter callbackAdapter) {
        callbacks.put(url, callbackAdapter);
    }

    /**
     * From this point on, events for this URL reach no adapter.
     */
    public void unregisterCallback(String url) {
        callbacks.remove(url);
    }
}

/*
 * Holds push message intents that arrive before any callback is registered, in two separate
 * queues, and replays them once callbacks exist. cachePending and dispatchPending serve the
 * callback list held by PushCallbackDispatcher. cacheOld and dispatchOld serve its single
 * deprecated callback. PushCallbackDispatcher triggers each dispatch when a callback is added or
 * set. A dispatch clears its queue only when its loop finishes without an exception. One lazily
 * created instance holds both queues.
 */
package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.CachedPushMessage;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 缓存未触发的回调
 *
 */
public class PendingCallbackCache {

    /**
     * Messages waiting for the single callback; cacheOld fills it and dispatchOld drains it.
     */
    private ArrayList<CachedPushMessage> oldCache = new ArrayList<>();
    /**
     * Messages waiting for the callback list; cachePending fills it and dispatchPending drains it.
     */
    private ArrayList<CachedPushMessage> pendingCache = new ArrayList<>();

    private PendingCallbackCache() {
    }

    /**
     * Returns null for a null intent, so both cache methods drop that intent instead of storing an
     * empty entry.
     */
    private CachedPushMessage buildMessage(int pushClientType, Intent intent) {
        CachedPushMessage message = null;
        if (intent != null) {
            message = new CachedPushMessage();
            message.setPushClientType(pushClientType);
            message.setIntent(intent);
        }
        return message;
    }

    public void cachePending(int pushClientType, Intent intent) {
        CachedPushMessage mess = this.buildMessage(pushClientType, intent);
        if (mess != null) this.pendingCache.add(mess);
    }

    public void cacheOld(int pushClientType, Intent intent) {
        CachedPushMessage mess = this.buildMessage(pushClientType, intent);
        if (mess != null) this.oldCache.add(mess);
    }

    /**
     * Every registered callback receives every cached message, with callbacks in the outer loop:
     * two callbacks and three messages give six handleMessageData calls. If any call throws, the
     * catch skips the clear. The whole queue then stays and is replayed on the next dispatch,
     * including to callbacks that already received it.
     */
    public void dispatchPending() {
        try {
            if (PushCallbackDispatcher.getInstance().getCallbacks() == null) return;
            if (this.pendingCache.size() <= 0) return;
            Iterator<IPushCallback> callbackIterator = PushCallbackDispatcher.getInstance().getCallbacks().iterator();
            while (callbackIterator.hasNext()) {
                IPushCallback call = callbackIterator.next();
                Iterator<CachedPushMessage> cacheIterator = this.pendingCache.iterator();
                while (cacheIterator.hasNext()) {
                    CachedPushMessage msg = cacheIterator.next();
                    LogUtils.logInfoFormatted("PushSDK", "dispatchCache");
                    call.handleMessageData(msg.getPushClientType(), msg.getIntent());
                }
            }
            this.pendingCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void dispatchOld() {
        try {
            if (PushCallbackDispatcher.getInstance().getSingleCallback() == null) return;
            if (this.oldCache.size() <= 0) return;

            Iterator<CachedPushMessage> cacheIterator = this.oldCache.iterator();
            while (cacheIterator.hasNext()) {
                CachedPushMessage msg = cacheIterator.next();
                LogUtils.logInfoFormatted("PushSDK", "dispatchCacheFromOld");
                PushCallbackDispatcher.getInstance().getSingleCallback().handleMessageData(msg.getPushClientType(), msg.getIntent());
            }
            // As in dispatchPending, only a loop that completes clears the queue.
            this.oldCache.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The instance is created on the first getInstance call, when the JVM initializes this holder
     * class.
     */
    private static class InstanceHolder {
        static PendingCallbackCache INSTANCE = new PendingCallbackCache();
    }

    public static PendingCallbackCache getInstance() {
        return InstanceHolder.INSTANCE;
    }
}

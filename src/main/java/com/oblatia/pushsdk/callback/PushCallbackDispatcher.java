/*
 * Fans push events out to app callbacks: one deprecated single callback plus a list of callbacks
 * without duplicates. Each notify method calls the single callback first, if set, then each listed
 * callback in insertion order. One catch wraps the whole sequence, so an exception from one
 * callback stops delivery to the ones after it. Registering a callback also flushes the matching
 * queue in PendingCallbackCache, so messages cached before registration still reach it. Only one
 * instance exists, reached through getInstance.
 */
package com.oblatia.pushsdk.callback;

import android.content.Intent;

import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 推送回调分发中心
 *
 */
public class PushCallbackDispatcher {

    /**
     * Set only through setSingleCallback and null until then; every notify method skips it while
     * it is null.
     */
    private IPushCallback singleCallback;
    /**
     * Kept in registration order; addCallback refuses entries already present by equals.
     */
    private ArrayList<IPushCallback> callbacks;

    private PushCallbackDispatcher() {
        this.singleCallback = null;
        this.callbacks = new ArrayList<>();
    }

    private static class InstanceHolder {
        static PushCallbackDispatcher INSTANCE = new PushCallbackDispatcher();
    }

    public static PushCallbackDispatcher getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 废弃：获取单个注册的回调
     */
    @Deprecated
    public IPushCallback getSingleCallback() {
        return this.singleCallback;
    }

    /**
     * 废弃：单个注册回调，改用 addCallback
     */
    @Deprecated
    public void setSingleCallback(IPushCallback mIPushCallback) {
        this.singleCallback = mIPushCallback;
        LogUtils.logInfoFormatted("PushSDK", "setIPushCallback : " + this.singleCallback);
        //when IPushCallback is set,then dispatch cache messages.
        PendingCallbackCache.getInstance().dispatchOld();
    }

    public void addCallback(IPushCallback callback) {
        // A repeated add returns here, before logging and before the pending queue is flushed.
        if (this.callbacks.contains(callback)) return;
        LogUtils.logInfoFormatted("PushSDK", "addIPushCallback : " + callback);
        this.callbacks.add(callback);

        //when IPushCallback is add,then dispatch cache messages.
        PendingCallbackCache.getInstance().dispatchPending();
    }

    /**
     * Returns the live list itself, so PendingCallbackCache iterates the same list that
     * addCallback changes.
     */
    public List<IPushCallback> getCallbacks() {
        return this.callbacks;
    }

    /**
     * Example: with a single callback and two listed callbacks, onPushArrived runs three times. If
     * the first listed one throws, the second is never called.
     */
    public void notifyPushArrived(int pushClientType, PushMsgModel model) {
        try {
            if (this.singleCallback != null) this.singleCallback.onPushArrived(pushClientType, model);
            Iterator<IPushCallback> iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                IPushCallback call = iterator.next();
                call.onPushArrived(pushClientType, model);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifyRegSuccess(String regInfo) {
        try {
            if (this.singleCallback != null) this.singleCallback.onRegSuccess(regInfo);
            Iterator<IPushCallback> iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                IPushCallback call = iterator.next();
                call.onRegSuccess(regInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void notifySetAliasSuccess(int pushClientType, String alias) {
        try {
            if (this.singleCallback != null) this.singleCallback.onSetAliasSuccess(pushClientType, alias);
            Iterator<IPushCallback> iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                IPushCallback call = iterator.next();
                call.onSetAliasSuccess(pushClientType, alias);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other notify methods, this one logs each target before calling it, so the log
     * shows the last callback reached when delivery stops.
     */
    public void notifyMessageData(int pushClientType, Intent intent) {
        try {
            if (this.singleCallback != null) {
                LogUtils.logInfoFormatted("PushSDK", "handleMessageData mIPushCallback : " + this.singleCallback + " , pushClientType : " + pushClientType);
                this.singleCallback.handleMessageData(pushClientType, intent);
            }
            Iterator<IPushCallback> iterator = this.callbacks.iterator();
            while (iterator.hasNext()) {
                IPushCallback call = iterator.next();
                LogUtils.logInfoFormatted("PushSDK", "handleMessageData iPushCallback : " + call + " , pushClientType : " + pushClientType);
                call.handleMessageData(pushClientType, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

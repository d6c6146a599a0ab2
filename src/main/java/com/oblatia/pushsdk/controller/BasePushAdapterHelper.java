/*
 * Base for per-type push adapter helpers. A subclass supplies prepare, createAdapter and a client
 * type, and may override the two event hooks, which do nothing here. The constructor wraps the
 * instance in an AdapterListenerBridge and exposes it as listener, so code holding that listener
 * reaches these methods.
 */
package com.oblatia.pushsdk.controller;

import android.content.Context;

import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;

/**
 * 适配器辅助类
 * 通过各推送渠道的 adatper 扩展子类
 *
 */
public abstract class BasePushAdapterHelper {

    private PushSdkCallback callback;
    public IPushAdapterListener listener;

    public BasePushAdapterHelper() {
        this.listener = new AdapterListenerBridge(this);
    }

    public void setCallback(PushSdkCallback callback) {
        this.callback = callback;
    }

    public PushSdkCallback getCallback() {
        return this.callback;
    }

    /**
     * 用于扩展，在创建 adapter 前调用
     */
    public abstract void prepare();

    /**
     * 具体adapter创建方法
     */
    public abstract PushAdapter createAdapter();

    public abstract int getClientType();

    public void onEvent(Context context, String eventId) {
    }

    public void onEventWithExtra(Context context, String eventId, String extra) {
    }
}

/*
 * Keeps a duplicate-free list of IPushAdapterListener objects and sends push payloads inside the
 * app as local broadcasts. broadcastMessage packs the message and its client type into an Intent,
 * which LocalBroadcastManager delivers to receivers in this process. reportAliasFail records an
 * alias failure event through GaController. One shared instance is reached through getInstance.
 */
package com.oblatia.pushsdk.controller;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.model.BaseBizMsgModel;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 推送分发中心
 *
 */
public class PushBroadcaster {

    /**
     * Filled by addListener, which ignores null and entries already present by equals.
     * getListeners returns this list itself, not a copy.
     */
    private ArrayList<IPushAdapterListener> listeners;

    private PushBroadcaster() {
        this.listeners = new ArrayList<>();
    }

    private static class InstanceHolder {
        public static PushBroadcaster INSTANCE = new PushBroadcaster();
    }

    public static PushBroadcaster getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public ArrayList<IPushAdapterListener> getListeners() {
        return this.listeners;
    }

    public void addListener(IPushAdapterListener l) {
        if (l == null) return;
        if (this.listeners.contains(l)) return;
        this.listeners.add(l);
    }




    public void reportAliasFail(int pushClientType) {
        HashMap<String, Object> mData = new HashMap<>();
        mData.put("pushClientType", pushClientType);
        // The event map carries only the client type, under "pushClientType".
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/set_alias_fails", mData);
    }

    public void broadcastMessage(BaseBizMsgModel message, int pushClientType) {
        // Receivers register for action "action_socket_data". They read the type from the
        // "push_type_key" extra and the serializable model from the "socket_data" bundle entry.
        // setPackage limits the intent to this app's package name.
        Intent intent = new Intent();
        intent.setPackage(AppContextProvider.getContext().getPackageName());
        intent.setAction("action_socket_data");
        intent.putExtra("push_type_key", pushClientType);
        Bundle bundle = new Bundle();
        bundle.putSerializable("socket_data", message);
        intent.putExtras(bundle);
        this.sendLocalBroadcast(intent);
    }

    private void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(AppContextProvider.getContext()).sendBroadcast(intent);
    }
}

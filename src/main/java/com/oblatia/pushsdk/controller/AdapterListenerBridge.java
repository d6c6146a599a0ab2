/*
 * Adapts BasePushAdapterHelper to the IPushAdapterListener type by forwarding each call to the
 * helper that owns it. createAdapter runs the helper's prepare step before asking it for the
 * adapter, so subclasses can set up state first.
 */
package com.oblatia.pushsdk.controller;

import android.content.Context;

import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushAdapter;

class AdapterListenerBridge extends IPushAdapterListener {

    final BasePushAdapterHelper helper;

    AdapterListenerBridge(BasePushAdapterHelper owner) {
        super();
        this.helper = owner;
    }

    @Override
    public PushAdapter createAdapter() {
        this.helper.prepare();
        return this.helper.createAdapter();
    }

    @Override
    public int getClientType() {
        return this.helper.getClientType();
    }

    @Override
    public void onEvent(Context context, String eventId) {
        this.helper.onEvent(context, eventId);
    }

    @Override
    public void onEventWithExtra(Context context, String event, String network) {
        this.helper.onEventWithExtra(context, event, network);
    }
}

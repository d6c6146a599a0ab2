package com.oblatia.pushsdk;

import android.content.Context;

/**
 * 由各渠道的 helper 提供：创建适配器、报告渠道编号、接收统计事件。
 */
public abstract class IPushAdapterListener {

    public abstract PushAdapter createAdapter();

    public abstract int getClientType();

    public void onEvent(Context context, String eventId) {
    }

    public void onEventWithExtra(Context context, String event, String extra) {
    }
}

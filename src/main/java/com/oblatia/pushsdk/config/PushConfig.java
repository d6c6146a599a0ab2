package com.oblatia.pushsdk.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.pushsdk.settings.PushClientTypeStore;

/**
 * 推送配置：当前渠道、基础渠道，以及上次上报过的各渠道 reg id（JSON）。
 */
public class PushConfig {
    private static final String SP_NAME = "push_config_sp";
    private static final String REG_IDS_KEY = "push_reg_ids";

    private final Context context;
    private final PushClientTypeStore store;

    public PushConfig(Context context) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.store = new PushClientTypeStore(this.context);
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public int getChannel() {
        return store.getType();
    }

    public int getBaseChannel() {
        return store.getBaseType();
    }

    /**
     * The reg ids saved by the last saveRegIds, "" before any.
     */
    public String getRegIds() {
        return prefs().getString(REG_IDS_KEY, "");
    }

    public void saveRegIds(String regIdsJson) {
        prefs().edit().putString(REG_IDS_KEY, regIdsJson).apply();
    }
}

package com.velnenex.ui.activity.my.binding;

import android.content.Context;

import com.oblatia.framework.ui.common.Callback;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.account.api2.AccountHttpManager;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;

import org.json.JSONObject;

/**
 * The phone number bound to the account: read from the server (getUserBindInfo) and kept in
 * AccountConfig, where the bind and safety pages read it.
 */
public class BindPhoneManager {
    private static BindPhoneManager instance;
    private final Context context;

    private BindPhoneManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BindPhoneManager getInstance(Context context) {
        if (instance == null) {
            instance = new BindPhoneManager(context);
        }
        return instance;
    }

    public void init() {
        refresh();
    }

    public void refresh() {
        syncBindInfo(context, null);
    }

    public void refreshBindInfo(Context context, Callback callback) {
        syncBindInfo(context, callback);
    }

    public void handleBindSuccess(Context context, Callback callback) {
        syncBindInfo(context, callback);
    }

    /**
     * Asks the server for the bound phone in the background and keeps it; the callback runs when
     * the answer was kept.
     */
    public void syncBindInfo(final Context context, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        ThreadUtil.addTask(appContext, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return AccountApi.getInstance().fetchBindInfo(appContext);
            }

            @Override
            public void onFinish(Object result) {
                if (saveBindInfo(appContext, (HttpResult) result) && callback != null) {
                    callback.call();
                }
            }
        });
    }

    boolean saveBindInfo(Context context, HttpResult result) {
        if (!AccountHttpManager.isSuccess(result)) {
            return false;
        }
        try {
            String data = AccountHttpManager.getData(result);
            JSONObject json = new JSONObject(StringUtils.isEmpty(data) ? "{}" : data);
            AccountConfig config = AccountConfig.getInstance(context);
            config.setPhoneBinding(json.optString("phone"));
            config.setPhoneBindingNationCode(json.optString("nation_code", "86"));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Older versions kept the bound phone with the account data; it moves to AccountConfig when
     * that has none.
     */
    public void migrate(Context context, Callback callback) {
        AccountConfig config = AccountConfig.getInstance(context);
        if (StringUtils.isEmpty(config.getPhoneBinding())) {
            String phone = AccountDataSaver.getInstance(context).getPhoneNumber();
            if (!StringUtils.isEmpty(phone)) {
                config.setPhoneBinding(phone);
            }
        }
        if (callback != null) {
            callback.call();
        }
    }
}

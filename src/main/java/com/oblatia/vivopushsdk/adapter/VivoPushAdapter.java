/*
 * Push adapter the shared push framework drives for vivo. init stores the callback on the helper
 * singleton and runs a VivoPushInitTask through ThreadUtil. bindUser and destroy do nothing.
 */
package com.oblatia.vivopushsdk.adapter;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.vivopushsdk.helper.VivoPushHelper;

/**
 * VivoPushAdapter.java描述：vivo 推送适配器
 */

public class VivoPushAdapter implements PushAdapter {
     /**
      * Application context captured at construction; the init task and the action listener use it
      * to get the vivo PushClient.
      */
     Context context;

    public VivoPushAdapter() {
        context = AppContextProvider.getContext();
    }

    @Override
    public void init(PushSdkCallback callback) {
        VivoPushHelper.getInstance().setCallback(callback);
        ThreadUtil.runTask(AppContextProvider.getContext(), new VivoPushInitTask(this, callback));
    }

    @Override
    public void bindUser(long userId, boolean bind) {

    }

    @Override
    public void destroy() {

    }

}

/*
 * Adapts JPush to the PushAdapter contract. It starts the SDK, turning on JPush debug mode first
 * when the app config says debug, and logs in by asking JPushClientManager to set the user id as
 * alias; logout does nothing.
 */
package com.oblatia.pushsdk.jpush;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.PushChannelType;
import com.oblatia.sdk.core.Logger;

/********************************
 *  极光推送服务
 *********************************/

public class JPushAdapter implements PushAdapter {
    private static final String TAG = "MYPUSH-JPushAdapter";
    private Context context = null;

    public JPushAdapter(Context context) {
        // Falls back to the application-wide context when none is passed.
        this.context = context == null ? AppContext.getContext() : context;
    }

    public void initJPush() {
        if (ConfigManager.getInstance(context).isDebug()) {
            JPushInterface.setDebugMode(true);
            Logger.info(TAG, "极光推送开启debug");
        }
        JPushInterface.init(context);
    }

    @Override
    public void login(long userId, boolean isPay) {
        Logger.info("MYPUSH-PushSDK","极光开始登录 userId:"+userId);
        // The alias call is skipped, not reported as failed, when no context is available.
        if (context == null) {
            Logger.info("MYPUSH-PushSDK","极光开始登录失败 Context is NULL");
        } else {
            JPushClientManager.getInstance().setUserAlias(context, userId, isPay);
        }
    }

    @Override
    public void logout() {

    }

    @Override
    public int getChannel() {
        return PushChannelType.JPUSH;
    }
}

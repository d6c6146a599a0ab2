/*
 * A lazily created singleton that starts the push SDK and tracks the registration id. initPush
 * supplies the vendor channel parameters and attaches PushRegLogger, PushReceiverListener and
 * PushArrivedCallback. registerRegListener adds a RegIdUploader, which writes regId and calls
 * uploadRegId; that queues a RegSyncTask, which calls helper.syncRegId. Saved ids are kept in
 * preferences under a key that includes the app version name.
 */
package com.velnenex.menstrualcycle.push;

import android.content.Context;
import android.os.Bundle;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.message.MessageController;
import com.oblatia.message.PushController;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.menstrualcycle.application.PushSettingsHelper;
import com.velnenex.menstrualcycle.support.PrefsHelper;
import com.velnenex.menstrualcycle.protocol.IMessageFunction;

public class PushManager {
    private static final String TAG = "MainController";
    private final static String PREF_NAME = "pref_main";

    /**
     * RegIdUploader writes this field just before uploadRegId(true) is called.
     */
    public String regId;
    PushSettingsHelper helper = new PushSettingsHelper();

    public String getSavedRegId() {
        String regIdKey = null;
        try {
            // Because the key contains the version name, an id saved under an older version is not
            // found after an upgrade. If building the key throws, the method returns an empty
            // string.
            regIdKey = "push_reg_new_id_" + AppUtil.getVersionName(AppContextProvider.getContext());
            return PrefsHelper.getString(regIdKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void initPush() {
        Bundle params = new Bundle();
        params.putString("xiaomi-appid", "YOUR_XIAOMI_APP_ID");
        params.putString("xiaomi-appkey", "YOUR_XIAOMI_APP_KEY");
        params.putString("oppo-appkey", "YOUR_OPPO_APP_KEY");
        params.putString("oppo-appsecret", "YOUR_OPPO_APP_SECRET");
        //推送初始化
        ProtocolInterpreter.getDefault().create(IMessageFunction.class).init(params,
                new PushRegLogger(this), new PushReceiverListener(this));

        //注册小米推送消息到达的callback
        MessageController.getInstance().addXiaomiNotificationMessagePushArrivedCallback(new PushArrivedCallback(this));
    }

    static private PushManager instance;

    /**
     * The instance is created on the first call, and later calls return that same object.
     */
    static public PushManager getInstance() {
        if (instance == null) {
            instance = new PushManager();
        }
        return instance;
    }

    private PushManager() {
    }

    public void registerRegListener(Context context) {
        //注册推送的 listener
        PushController.getInstance().addPushRegListener(new RegIdUploader(this, context));
    }

    /**
     * 保存regId
     */
    public void saveRegId(String regId) {
        try {
            String regIdKey = "push_reg_new_id_" + AppUtil.getVersionName(AppContextProvider.getContext());
            // This uses the same version-based key as getSavedRegId, so a value saved here is read
            // back only while the version name stays the same.
            PrefsHelper.putString(regIdKey, regId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * isInit becomes RegSyncTask's enabled flag, and ThreadUtil runs the task in the background.
     */
    public void uploadRegId(boolean isInit) {
        //异步上传regId
        ThreadUtil.addTask(AppContextProvider.getContext(), new RegSyncTask(this,isInit));
    }
}

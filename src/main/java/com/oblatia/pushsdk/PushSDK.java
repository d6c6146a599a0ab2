package com.oblatia.pushsdk;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.pushsdk.callback.IPushCallback;
import com.oblatia.pushsdk.callback.PushCallbackDispatcher;
import com.oblatia.pushsdk.callback.PushSdkCallback;
import com.oblatia.pushsdk.config.PushConfig;
import com.oblatia.pushsdk.controller.PushBroadcaster;
import com.oblatia.pushsdk.controller.PushRegistrationController;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.pushsdk.jpush.JPushAdapter;
import com.oblatia.pushsdk.jpush.JPushClientManager;
import com.oblatia.pushsdk.jpush.PushCallback;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.pushsdk.oppopush.OppoPushAdapter;
import com.oblatia.pushsdk.oppopush.OppoPushListener;
import com.oblatia.pushsdk.settings.PushClientTypeStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送 SDK 入口：init 建立各渠道的适配器和回调，register 向渠道注册，login 设置别名。
 * 极光是基础渠道；OPPO 只在本机支持时注册；其他渠道（vivo 等）由各自的 PushSdkContentProvider
 * 把监听交给 PushBroadcaster。
 */
public class PushSDK {
    private static final String TAG = "PushSDK";

    private Context context;
    private PushSDKInitParams params;
    private PushClientTypeStore clientTypeStore;
    private PushRegistrationController registrationController;
    private JPushAdapter jPushAdapter;
    private final List<PushAdapter> channelAdapters = new ArrayList<>();
    private boolean initialized;

    private PushSDK() {
    }

    private static class InstanceHolder {
        static PushSDK INSTANCE = new PushSDK();
    }

    public static PushSDK getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public synchronized void init(PushSDKInitParams params) {
        this.params = params;
        if (initialized) {
            return;
        }
        this.context = AppContextProvider.getContext();
        this.clientTypeStore = PushRegIdManager.getInstance().getStore();
        this.clientTypeStore.setBaseType(PushChannelType.JPUSH);
        this.registrationController = new PushRegistrationController(clientTypeStore);
        PushSdkManager.getInstance().registerLocalReceiver();
        PushManager.getInstance().setJPushClient(new JPushClient());
        PushManager.getInstance().setOppoPushClient(new OppoClient());
        initialized = true;
        Log.i(TAG, "PushSDK init");
    }

    public boolean isInitialized() {
        return initialized;
    }

    public PushSDKInitParams getParams() {
        return params;
    }

    public PushClientTypeStore getClientTypeStore() {
        return clientTypeStore;
    }

    /**
     * The callback that the channel adapters report to.
     */
    public PushSdkCallback getRegistrationCallback() {
        if (registrationController == null) {
            registrationController = new PushRegistrationController(PushRegIdManager.getInstance().getStore());
        }
        return registrationController.reportingCallback;
    }

    public void setPushCallback(IPushCallback callback) {
        PushCallbackDispatcher.getInstance().setSingleCallback(callback);
    }

    public void addPushCallback(IPushCallback callback) {
        PushCallbackDispatcher.getInstance().addCallback(callback);
    }

    /**
     * Registers with the base channel (JPush), OPPO when the device supports it, and every channel
     * whose listener reached the PushBroadcaster.
     */
    public synchronized void register() {
        if (!initialized) {
            init(params == null ? PushSDKInitParams.newBuilder().build() : params);
        }
        PushSdkCallback callback = getRegistrationCallback();
        channelAdapters.clear();
        try {
            // The registration id arrives at JPushReceiver (ACTION_REGISTRATION_ID), which hands
            // it to the JPush client set in init.
            jPushAdapter = new JPushAdapter(context);
            jPushAdapter.initJPush();
            channelAdapters.add(jPushAdapter);
            clientTypeStore.setType(PushChannelType.JPUSH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            OppoPushAdapter oppoPushAdapter = new OppoPushAdapter();
            if (params != null && params.getOppoAppKey() != null && params.getOppoAppKey().length() > 0
                    && oppoPushAdapter.isSupported(context)) {
                oppoPushAdapter.register(context, params.getOppoAppKey(), params.getOppoAppSecret());
                channelAdapters.add(oppoPushAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (IPushAdapterListener listener : new ArrayList<>(PushBroadcaster.getInstance().getListeners())) {
            try {
                PushAdapter adapter = listener.createAdapter();
                if (adapter != null) {
                    adapter.init(callback);
                    channelAdapters.add(adapter);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the user id as alias on every registered channel; a test account gets "test_" before
     * it.
     */
    public void login(long userId, boolean isTest) {
        for (PushAdapter adapter : new ArrayList<>(channelAdapters)) {
            try {
                adapter.login(userId, isTest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets the alias again on one channel (used by AliasManager's retry); a channel that takes no
     * alias from here reports the alias as failed.
     */
    public void setAlias(int pushClientType, String alias) {
        if (pushClientType == PushChannelType.JPUSH) {
            JPushClientManager.getInstance().setAlias(context, alias);
        } else if (pushClientType == PushChannelType.OPPO) {
            List<String> aliases = new ArrayList<>();
            aliases.add(alias);
            com.coloros.mcssdk.PushManager.getInstance().setAliases(aliases);
        } else {
            AliasManager.getInstance().onSetAliasFailed(pushClientType);
        }
    }

    public void logout() {
        for (PushAdapter adapter : new ArrayList<>(channelAdapters)) {
            try {
                adapter.logout();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void unRegister() {
        logout();
        for (PushAdapter adapter : new ArrayList<>(channelAdapters)) {
            try {
                adapter.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        channelAdapters.clear();
    }

    /**
     * Keeps the reg ids the listeners were told of, for the next comparison (PushConfig.getRegIds).
     */
    public void saveReportedRegIds(String regIdsJson) {
        if (context != null) {
            new PushConfig(context).saveRegIds(regIdsJson);
        }
    }

    /**
     * JPush receiver results go to the registration callback under the JPush channel.
     */
    private class JPushClient implements PushCallback {
        @Override
        public void onMessageReceived(PushMsgModel pushMsgModel) {
            getRegistrationCallback().onMessageArrived(pushMsgModel, PushChannelType.JPUSH);
        }

        @Override
        public void onRegistered(String clientId) {
            getRegistrationCallback().onRegistered(clientId, PushChannelType.JPUSH);
            saveReportedRegIds(PushRegIdManager.getInstance().getStore().toJson());
        }

        @Override
        public void onAliasSet(String aliasName) {
            getRegistrationCallback().onAliasSet(aliasName, PushChannelType.JPUSH);
        }

        @Override
        public void onTagSet(String tagName) {
        }
    }

    /**
     * OPPO results go to the registration callback under the OPPO channel.
     */
    private class OppoClient implements OppoPushListener {
        @Override
        public void onRegistered(String regId) {
            getRegistrationCallback().onRegistered(regId, PushChannel.OPPO);
            saveReportedRegIds(PushRegIdManager.getInstance().getStore().toJson());
        }

        @Override
        public void onRegisterFailed(int code, String errMsg) {
            getRegistrationCallback().onRegFailed(code + ":" + errMsg, PushChannel.OPPO);
        }

        @Override
        public void onMessage(PushMsgModel msgModel) {
            getRegistrationCallback().onMessageArrived(msgModel, PushChannel.OPPO);
        }

        @Override
        public void onAliasSet(String alias) {
            getRegistrationCallback().onAliasSet(alias, PushChannel.OPPO);
        }
    }
}

/*
 * Wraps the OPPO push SDK behind a lazily created singleton. register first checks device support,
 * that the caller is on the main thread, and that accessId is non-empty. It then gives the SDK a
 * callback that forwards registration and alias results to the OppoPushListener. That listener is
 * looked up from the dispatch PushManager at the moment each result arrives. A failed alias set is
 * also reported to AliasManager under the OPPO channel, while tag, status and other callbacks only
 * log. addAliasWithTest and addAlias send one alias through the SDK's setAliases without a support
 * check.
 */
package com.oblatia.pushsdk.oppopush;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.pushsdk.PushChannel;
import com.oblatia.pushsdk.AliasManager;
import com.oblatia.sdk.core.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OppoPushManager {
    private static final String LOG_TAG = "MYPUSH-OppoPushManager";

    /**
     * Set only by getInstance; the private constructor keeps other classes from creating more
     * managers.
     */
    private static OppoPushManager instance = null;

    private OppoPushManager() {

    }

    /**
     * Checks once without the lock and again while holding the class lock, so racing first calls
     * create only one manager.
     */
    public static OppoPushManager getInstance() {
        if (null == instance) {
            synchronized (OppoPushManager.class) {
                if (null == instance) {
                    instance = new OppoPushManager();
                }
            }
        }
        return instance;
    }

    public void register(Context app, String accessId, String accessKey) {
        // If the device check fails, the call is off the main thread, or accessId is empty, this
        // reports code -1 and never calls the OPPO SDK's PushManager. accessKey is not checked.
        if (!isSupported(app) || TextUtils.isEmpty(accessId)) {
            // Logs and reports the failure through the listener, if one is set, instead of
            // throwing.
            Logger.debug(LOG_TAG, "不支持OPPO Push");
            OppoPushListener pushClient = PushManager.getInstance().getOppoPushClient();
            if (null != pushClient) {
                pushClient.onRegisterFailed(-1, "本机不支持OPPO Push");
            }
        } else {
            // The SDK class has the same simple name as the imported dispatch PushManager, so it
            // is written fully qualified.
            com.coloros.mcssdk.PushManager.getInstance().register(app, accessId, accessKey, new PushCallback() {
                @Override
                public void onRegister(int i, String s) {
                    // Logs the SDK and push versions each time a registration result arrives,
                    // before the outcome is checked.
                    Logger.info(LOG_TAG, "oppo sdk version：" + com.coloros.mcssdk.PushManager.getInstance().getSDKVersion() + "==>push version:" + com.coloros.mcssdk.PushManager.getInstance().getPushVersionName());
                    // Code 0 means success, and s is then the registration id. Any other code goes
                    // to onRegisterFailed with the SDK's own code and message, unlike the fixed -1
                    // used above for unsupported devices.
                    if (0 == i) {
                        Logger.debug(LOG_TAG, " 注册成功RegId：" + s);
                        // The listener is fetched when the callback runs rather than captured
                        // earlier; when none is returned, the result is only logged.
                        OppoPushListener pushClient = PushManager.getInstance().getOppoPushClient();
                        if (null != pushClient) {
                            pushClient.onRegistered(s);
                        }
                    } else {
                        Logger.debug(LOG_TAG, " 注册失败 code:" + i + ",msg=" + s);
                        OppoPushListener pushClient = PushManager.getInstance().getOppoPushClient();
                        if (null != pushClient) {
                            pushClient.onRegisterFailed(i, s);
                        }
                    }
                }

                @Override
                public void onUnRegister(int code) {
                    Logger.debug(LOG_TAG, " 反注册 code：" + code);
                    return;
                }

                // Getting and unsetting aliases, like the tag callbacks below, only log the
                // outcome and forward nothing.
                @Override
                public void onGetAliases(int code, List<SubscribeResult> appTags) {
                    if (0 == code) {
                        Logger.debug(LOG_TAG, "获取别名成功 code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
                    } else {
                        Logger.debug(LOG_TAG, "获取别名失败code=" + code);

                    }
                }

                @Override
                public void onSetAliases(int code, List<SubscribeResult> appTags) {
                    // Success needs code 0 and a non-empty list, and only the first entry's getContent() is
                    // reported. Anything else, including code 0 with an empty list, is a failure.
                    if (0 == code && null != appTags && appTags.size() > 0) {
                        Logger.debug(LOG_TAG, "设置别名成功code=" + code + ",msg=" + Arrays.toString(appTags.toArray()) + "," + appTags.get(0).getContent());
                        OppoPushListener pushClient = PushManager.getInstance().getOppoPushClient();
                        if (null != pushClient) {
                            pushClient.onAliasSet(appTags.get(0).getContent());
                        }
                    } else {
                        Logger.debug(LOG_TAG, "设置别名失败 code : " + code);
                        // The failure goes to AliasManager, keyed by the OPPO channel value,
                        // because the listener has no method for alias failures.
                        AliasManager.getInstance().onSetAliasFailed(PushChannel.OPPO.intValue());
                    }
                }

                @Override
                public void onUnsetAliases(int code, List<SubscribeResult> appTags) {
                    if (0 == code) {
                        Logger.debug(LOG_TAG, "取消别名成功code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
                    } else {
                        Logger.debug(LOG_TAG, "取消别名失败code=" + code);
                    }
                }

                // The results of onSetUserAccounts, onUnsetUserAccounts and onGetUserAccounts are ignored.
                @Override
                public void onSetUserAccounts(int code, List<SubscribeResult> list) {
                    return;
                }

                @Override
                public void onUnsetUserAccounts(int code, List<SubscribeResult> list) {
                    return;
                }

                @Override
                public void onGetUserAccounts(int code, List<SubscribeResult> list) {
                    return;
                }

                @Override
                public void onSetTags(int code, List<SubscribeResult> appTags) {
                    if (0 == code) {
                        Logger.debug(LOG_TAG, "设置标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
                    } else {
                        Logger.debug(LOG_TAG, "设置标签失败", "code=" + code);
                    }
                }

                @Override
                public void onUnsetTags(int code, List<SubscribeResult> appTags) {
                    if (0 == code) {
                        Logger.debug(LOG_TAG, "取消标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
                    } else {
                        Logger.debug(LOG_TAG, "取消标签失败", "code=" + code);
                    }
                }

                @Override
                public void onGetTags(int code, List<SubscribeResult> appTags) {
                    if (0 == code) {
                        Logger.debug(LOG_TAG, "获取标签成功", "code=" + code + ",msg=" + Arrays.toString(appTags.toArray()));
                    } else {
                        Logger.debug(LOG_TAG, "获取标签失败", "code=" + code);
                    }
                }

                @Override
                public void onGetPushStatus(int code, int status) {
                    // Status counts as normal only when both the call code and the status are 0;
                    // for example, code 0 with status 1 is logged as an error.
                    if (0 == code && 0 == status) {
                        Logger.debug(LOG_TAG, "Push状态正常", "code=" + code + ",status=" + status);
                    } else {
                        Logger.debug(LOG_TAG, "Push状态错误", "code=" + code + ",status=" + status);
                    }
                }

                @Override
                public void onSetPushTime(int code, String pushTime) {
                    // The push time is logged as received, whatever the code.
                    Logger.debug(LOG_TAG, "SetPushTime", "code=" + code + ",s=" + pushTime);
                }

                @Override
                public void onGetNotificationStatus(int code, int status) {
                    // Same rule as push status: both values must be 0 to count as normal.
                    if (0 == code && 0 == status) {
                        Logger.debug(LOG_TAG, "通知状态正常", "code=" + code + ",status=" + status);
                    } else {
                        Logger.debug(LOG_TAG, "通知状态错误", "code=" + code + ",status=" + status);
                    }
                }
            });

        }
    }

    @Deprecated
    public void addAlias(long alias) {
        List<String> appTags = new ArrayList<String>();
        appTags.add("" + alias);
        com.coloros.mcssdk.PushManager.getInstance().setAliases(appTags);

    }

    public void addAliasWithTest(long alias, boolean isTest) {
        // Example: alias 42 gives "42", or "test_42" when isTest is true, so test and production
        // aliases stay distinct.
        String aliasTmp = alias + "";
        if (isTest) {
            aliasTmp = "test_" + alias;
        }
        List<String> appTags = new ArrayList<String>();
        appTags.add(aliasTmp);
        // Sends a one-element list and returns no outcome here; onSetAliases in the callback given
        // at registration handles alias results.
        com.coloros.mcssdk.PushManager.getInstance().setAliases(appTags);
        Logger.info(LOG_TAG, "oppo 注册别名： " + aliasTmp);
    }

    public boolean isSupported(Context context) {
        // Both the SDK's device check and a main-thread caller are required. A call from a
        // background thread therefore returns false even on a supported phone, which makes
        // register report failure code -1.
        return com.coloros.mcssdk.PushManager.isSupportPush(context) && Thread.currentThread() == Looper.getMainLooper().getThread();
    }

}

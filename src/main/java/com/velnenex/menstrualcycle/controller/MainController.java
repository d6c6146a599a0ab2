/*
 * Singleton that sets up push messaging and decides when the push registration IDs are reported.
 * initPush creates the message function through ProtocolInterpreter, logs registration strings,
 * and reposts each received message on the default EventBus as a NotificationEvent.
 * registerPushCallback compares each new registration-ID JSON with the one PushConfig holds, and
 * only when they differ sets the public regId field and starts uploadRegId as a background task.
 * getStoredRegId and saveRegId keep an ID in preferences under a key that includes the app version
 * name.
 */
package com.velnenex.menstrualcycle.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppInfoUtil;
import com.oblatia.message.PushController;
import com.oblatia.pushsdk.config.PushConfig;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.oblatia.sdk.core.Logger;
import com.velnenex.menstrualcycle.application.PushInfoUploader;
import com.velnenex.menstrualcycle.protocol.IMessageFunction;
import com.velnenex.menstrualcycle.support.PrefsHelper;
import com.velnenex.period.base.callback.ResultCallback;
import com.velnenex.period.base.callback.StringCallback;
import com.velnenex.period.base.event.NotificationEvent;
import com.velnenex.period.base.model.NotificationMessageModel;

import de.greenrobot.event.EventBus;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 方法：
 * 1.处理push消息
 * 2.上传RegistrationId到服务器
 */
public class MainController {
    private static final String PREF_NAME = "pref_main";

    private PushInfoUploader applicationController = new PushInfoUploader();

    private static MainController instance;
    private static final String TAG = "MainController";

    private MainController() {
    }

    /**
     * Creates the instance on the first call, and every later call returns that same object.
     */
    public static MainController getInstance() {
        if (instance == null) {
            instance = new MainController();
        }
        return instance;
    }


    /**
     * 初始化Push
     */
    public void initPush() {
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        bundle.putString("", "");
        bundle.putString("oppo-appkey", "");
        bundle.putString("oppo-appsecret", "");
        ProtocolInterpreter.getDefault().create(IMessageFunction.class).init(bundle, new StringCallback() {
            @Override
            public void onString(String s) {
                Logger.log("MYPUSH-PushSDK", "MainControlleronPushRegCallback" + s);

            }
        }, new ResultCallback() {

            // Only message is used to build the model, while id and status are only received.
            @Override
            public void onResult(String id, int status, String message) {
                Logger.log("MYPUSH-PushSDK", "MainControlleronPushReceiver");

                NotificationMessageModel messageModel = new NotificationMessageModel(message);
                EventBus.getDefault().post(new NotificationEvent(messageModel));

            }
        });

    }


    public void registerPushCallback(final Context context) {
        PushController.getInstance().addPushRegListener(new StringCallback() {
            @Override
            public void onString(final String newRegIds) {
                try {

                    // True means the IDs must be uploaded; it starts false, so empty new IDs never
                    // trigger an upload.
                    boolean bad = false;
                    Logger.log("MYPUSH-PushSDK", "MainController , 注册成功:mRegId:" + newRegIds);

                    //从MYPUSH-SDK这里拿到上次保存在Mypushsdk那里的RegId
                    PushConfig push = new PushConfig(context);
                    String oldRegIds = push.getRegIds();
                    if (!TextUtils.isEmpty(newRegIds)) {
                        // No stored IDs counts as a change, so the first registration is always
                        // uploaded.
                        if (!TextUtils.isEmpty(oldRegIds)) {
                            try {
                                JSONObject newJson = new JSONObject(newRegIds);
                                JSONObject oldJson = new JSONObject(oldRegIds);
                                // Only keys of the new JSON are checked: new {"a":"X1","b":"Y"}
                                // against old {"a":"x1"} is a change because of b, but new
                                // {"a":"X1"} against old {"a":"x1","b":"Y"} is not, since values
                                // match ignoring case.
                                Iterator<String> keys = newJson.keys();
                                while (keys.hasNext()) {
                                    String key = keys.next();
                                    if (!oldJson.has(key)) {
                                        bad = true;
                                        break;
                                    } else {
                                        String oldValue = oldJson.getString(key);
                                        String newValue = newJson.getString(key);
                                        bad = oldValue.equalsIgnoreCase(newValue) ? false : true;

                                        // Stopping at the first difference matters because a later
                                        // matching key would otherwise reset the flag to false.
                                        if (bad)
                                            break;
                                    }
                                }


                            } catch (JSONException jsonException) {
                                // The flag is set true only just before a break, so any JSON error
                                // leaves it false and nothing is uploaded.
                                ThrowableExtension.printStackTrace(jsonException);
                            }
                        } else {
                            //当oldRegId为空的时候，bad就是true
                            bad = true;
                        }
                    }


                    Logger.log("MYPUSH-PushSDK", "MainController , cid-collect接口请求，是否需要发出 ： " + bad + " , oldRegIds : " + oldRegIds + " , newRegIds : " + newRegIds);
                    if (bad) {
                        // The new IDs go into the field before the upload starts; they are not
                        // written back to PushConfig here.
                        regId = newRegIds;
                        uploadRegId(true);
                    } else {
                        Logger.log(TAG, "已经上传过,不再上传");
                    }

                } catch (Exception exception) {
                    ThrowableExtension.printStackTrace(exception);
                }
            }
        });

    }


    /**
     * Latest changed registration IDs from the callback; null until a change has been seen.
     */
    public String regId;

    /**
     * Runs reportPushInfo through TaskExecutor off the calling thread, with upload passed as its
     * first and third arguments and false as its second; onFinish ignores the result.
     */
    public void uploadRegId(final boolean upload) {
        TaskExecutor.execute(AppContext.getContext(), new TaskExecutor.TaskCallback() {
            @Override
            public Object onExcute() {
                return applicationController.reportPushInfo(upload, false, upload);
            }

            @Override
            public void onFinish(Object o) {
            }
        });
    }

    public String getStoredRegId() {
        String regId = "";
        try {
            // For version 1.4.4 the key is "push_reg_new_id_1.4.4", so an ID saved under an
            // earlier version is not found after an upgrade; on an exception the empty string is
            // returned.
            regId = PrefsHelper.getString("push_reg_new_id_" + AppInfoUtil.getVersionName(AppContext.getContext()));
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }

        return regId;
    }

    public void saveRegId(String regId) {
        try {
            // Uses the same versioned key as getStoredRegId; failures are only printed, so a
            // caller can't tell whether the save happened.
            PrefsHelper.putString("push_reg_new_id_" + AppInfoUtil.getVersionName(AppContext.getContext()), regId);
        } catch (Exception exception) {
            ThrowableExtension.printStackTrace(exception);
        }

    }


}

/*
 * Sets up the push SDK for the app and routes what it delivers. initPush reads two Xiaomi and two
 * OPPO credentials from a metadata bundle and builds init params. It then hands the PushSDK.init
 * call to an AspectJ around-advice as a ProceedingJoinPoint backed by PushWapperInitClosure, so
 * the advice controls when init runs. initPushCallBack installs one callback and then registers.
 * Raw message intents from that callback go to a new XiaomiProcessor per message, while arrival
 * and registration events go to the message and push controllers.
 */
package com.oblatia.message.push;

import android.content.Intent;
import android.os.Bundle;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.app.UserController;
import com.oblatia.message.MessageController;
import com.oblatia.message.PushController;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSDKInitParams;
import com.oblatia.pushsdk.callback.IPushCallback;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class PushWapper {
    private static final String TAG = "PushWapper";


    /**
     * Holds the single instance; the JVM initialises Holder only on the first getInstance call,
     * which makes creation lazy and thread-safe without locking.
     */
    static class Holder {
        static PushWapper instance = new PushWapper();
    }

    private PushWapper() {

    }

    public static PushWapper getInstance() {
        return Holder.instance;
    }

    /**
     * 处理消息详情
     *
     * @param pushClientType 客户端类型
     * @param intent         广播
     */
    private void handleMessageDataDetail(int pushClientType, Intent intent) {
        // Expects the message as a Serializable extra under socket_data. The same XiaomiProcessor
        // handles it for every client type; the type is kept only so clicks and notifications can
        // report it.
        PushMsgModel mPushMsgModel = (PushMsgModel) intent.getSerializableExtra("socket_data");
        XiaomiProcessor mXiaomiProcessor = new XiaomiProcessor(AppContextHolder.getContext(), mPushMsgModel);
        mXiaomiProcessor.setPushClienType(pushClientType);
        mXiaomiProcessor.execute();
    }


    /**
     * Static description of the PushSDK.init call site, built once in the static block and
     * combined with runtime arguments in initPush to form the join point passed to the advice.
     */
    private static JoinPoint.StaticPart initJoinPoint;

    private static void initJoinPoints() {
        Factory factory = new Factory("PushWapper.java", PushWapper.class);
        initJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("21", "init", "com.oblatia.pushsdk.PushSDK", "com.oblatia.pushsdk.PushSDKInitParams", "params", "", "void"), 55);
    }

    /**
     * Body of the intercepted call, whose only work is pushSDK.init(params); it is reached from
     * PushWapperInitClosure.run when the advice proceeds.
     */
    static final void initPushBody(PushWapper pushWapper, PushSDK pushSDK, PushSDKInitParams params, JoinPoint joinPoint) {
        pushSDK.init(params);
    }

    static {
        // Runs when PushWapper is first initialised, which happens before any getInstance call, so
        // initJoinPoint is set before initPush can use it.
        initJoinPoints();
    }

    /**
     * 初始化推送
     */
    public void initPush(Bundle metaBundle) {
        try {
            // Absent keys yield null values that go straight into the builder; a null metaBundle
            // throws here and is swallowed by the catch below.
            String xiaomiAppId = metaBundle.getString("xiaomi-appid");
            String xiaomiAppKey = metaBundle.getString("xiaomi-appkey");
            String oppoAppKey = metaBundle.getString("oppo-appkey");
            String oppoAppSecret = metaBundle.getString("oppo-appsecret");
            PushSDK pushSDK = PushSDK.getInstance();
            PushSDKInitParams params = PushSDKInitParams.newBuilder().setXiaomiAppId(xiaomiAppId)
                    .setXiaomiAppKey(xiaomiAppKey)
                    .setOppoAppKey(oppoAppKey)
                    .setOppoAppSecret(oppoAppSecret)
                    .build();
            // The closure state order (this, pushSDK, params, joinPoint) must match the casts in
            // PushWapperInitClosure.run.
            JoinPoint joinPoint = Factory.makeJP(initJoinPoint, this, pushSDK, params);
            PushWapperInitClosure pushWapperInitClosure = new PushWapperInitClosure(new Object[]{this, pushSDK, params, joinPoint});
            ProceedingJoinPoint ajcClosure = pushWapperInitClosure.linkClosureAndJoinPoint(4112);
            AspectjUtil.aspectOf().handleSDKInit(ajcClosure);
        } catch (Throwable e) {
            // Every failure, including ones thrown by the advice or by init, ends here, so
            // initPush never throws to its caller.
            e.printStackTrace();
        }
    }

    /**
     * 初始化推送回调
     */
    public void initPushCallBack() {
        // 设置推送的回调
        PushSDK.getInstance().setPushCallback(new IPushCallback() {
            @Override
            public void onRegSuccess(String regId) {
                // 注册成功时的回调
                PushController.getInstance().notifyRegCallback(regId);
                // The registration id is forwarded before the user check, so registration is
                // reported even when no one is logged in; login with the user id follows only for
                // ids above zero.
                long userId = UserController.getInstance().getUserId();
                if (userId <= 0) {//如果本地没有用户ID，不设置别名
                    LogUtils.logDebugFormatted(TAG, "此时还没有获取的用户ID,不进行设置别名");
                    return;
                }
                MessageController.getInstance().login(userId, true);
            }

            @Override
            public void handleMessageData(final int clientType, Intent intent) {
                handleMessageDataDetail(clientType, intent);
            }

            @Override
            public void onPushArrived(int pushClientType, PushMsgModel message) {
                MessageController.getInstance().notifyNotificationMessagePushArrivedCallback(message);
                MessageController.getInstance().getMessageManager().handleCountMessagePushArrived(message);
            }

            @Override
            public void onSetAliasSuccess(int pushClientType, String userId) {

            }
        });
        // register is called after setPushCallback so the registration result and incoming
        // messages reach the callback installed above.
        PushSDK.getInstance().register();
    }
}

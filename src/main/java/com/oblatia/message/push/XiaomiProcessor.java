/*
 * Turns one push message into app behaviour, depending on whether the user clicked it. A click
 * builds a jump intent from the message and either starts it directly or, when the app is not
 * open, stores it with PushJumpUtil and starts the welcome screen instead. A plain arrival is
 * routed by leap type, possibly remapped when a popup is shown in the foreground, to a database
 * write on a ThreadUtil task and/or a system notification. It then runs the float layer check and
 * the receiver callback. The push client type must be set before execute, since it defaults to 0
 * and is attached to notifications, jump intents and analytics.
 */
package com.oblatia.message.push;

import android.content.Context;
import android.content.Intent;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.watcher.BehaviorActivityWatcher;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.db.MsgCommunityDetailDo;
import com.oblatia.message.db.MsgCommunityDetailTableUtil;
import com.oblatia.message.event.MsgCommunityInEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageModel;
import com.oblatia.message.notifycation.FloatLayerController;
import com.oblatia.message.summer.IAppMessage;
import com.oblatia.message.ui.community.reply.util.ReplyMsgDetailsModelTableUtil;
import com.oblatia.message.ui.news.ReplyNewsController;
import com.oblatia.message.util.ActivityStackWatcherHelper;
import com.oblatia.message.util.GaHelper;
import com.oblatia.message.util.MessageGaFunctionUtil;
import com.oblatia.message.util.PushJumpUtil;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.model.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 小米推送消息处理
 */
public class XiaomiProcessor implements MsgProcessor {

    private Context mContext;
    private final static String TAG = "XiaomiProcessor";
    private PushMsgModel mPushMsgModel;
    /**
     * Stays 0 until setPushClienType is called; PushWapper sets it before execute.
     */
    private int mPushClienType;

    public XiaomiProcessor(Context context, PushMsgModel pushMsgModel) {
        mContext = context;
        mPushMsgModel = pushMsgModel;
    }

    @Cost
    @Override
    public void execute() {
        if (mPushMsgModel.isClick()) {//点击
            final MessageDO messageDO = getMessageDO();
            MessageAdapterModel messageModel = new MessageAdapterModel(messageDO);
            Intent welcomeActivityIntent = null;
            // The welcome intent is requested only when the app is not open, and its presence
            // later decides whether the jump intent is deferred.
            if (!ActivityStackWatcherHelper.getInstance().isAppOpen()) {//如果当前App未打开，先启动欢迎页，PushJumpUtil存放Intent
                welcomeActivityIntent = ProtocolInterpreter.getDefault()
                        .create(IAppMessage.class)
                        .getWelcomeActivityIntent();
            }
            Intent jumpIntent = MessageController.getInstance().getJumpIntent(messageModel);// 获取跳转Intent
            if (jumpIntent != null) {
                // NEW_TASK is required to start an activity from a non-Activity context such as
                // the application context.
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                jumpIntent.putExtra("pushClientType",getPushClienType());
                jumpIntent.putExtra("sn", mPushMsgModel.getMsgSn());
            }
            MessageGaFunctionUtil.onGaPushClick(MessageController.getInstance().getGaValueInUri(messageModel.getUri()), messageModel.getMessageDO().getOriginalData());
            // Cold start: the jump intent, which may be null, is stored for later and the welcome
            // screen is started, with community targets flagged by jump_community first. When the
            // app is open, a non-null jump intent starts directly; with none, nothing is started.
            if (welcomeActivityIntent != null) {
                if (jumpIntent != null && PushJumpUtil.isJumpCommunity(messageModel)) {//跳转社区下的页面
                    jumpIntent.putExtra("jump_community", true);
                }
                PushJumpUtil.getInstance().saveIntent(jumpIntent);//存放Intent
                mContext.startActivity(welcomeActivityIntent);
            } else if (jumpIntent != null) {//app已打开,直接启动jumpIntent
                mContext.startActivity(jumpIntent);
            }
            GaHelper.getInstance().handleCountPushClick(messageModel, getPushClienType());
        } else {
            int actionId = mPushMsgModel.getLeapType();
            MessageDO messageDO = getMessageDO();
            // showPopup runs only in the foreground because of the short-circuit, and it shows the
            // popup itself. When it does, leap type 2 becomes -1 (no action) and any other type
            // becomes 3 (store only), so a popup replaces the notification; for example, leap type
            // 1 with popup true is stored but not notified.
            if (!BehaviorActivityWatcher.isAppBg() && showPopup(messageDO)) {
                if (actionId == 2) {
                    actionId = -1;
                } else {
                    actionId = 3;
                }
            }
            // 3 stores, 2 notifies, 1 stores and notifies unless the message activity is in front;
            // other values do neither.
            switch (actionId) {
                case 3:
                    addMessageToDB(messageDO);
                    break;
                case 2:
                    showNotification(messageDO, getPushClienType());
                    break;
                case 1:
                    addMessageToDB(messageDO);
                    if (!MessageController.getInstance().isAtMessageActivity()) {//不处于message详情页面中
                        showNotification(messageDO, getPushClienType());
                    }
                    break;
            }
            // 弹出全局层
            showFloatView(messageDO);
            // The float layer check and receiver callback run for every non-click message,
            // including remapped ones.
            MessageController.getInstance().notifyReceiverDataCallBack(messageDO);
        }
    }

    /**
     * 填充信息数据
     *
     * @return
     */
    private MessageDO getMessageDO() {
        final MessageDO messageDO = new MessageDO();
        messageDO.setName("");
        messageDO.setPushType(mPushMsgModel.getPushType());
        messageDO.setLeapType(mPushMsgModel.getLeapType());
        messageDO.setOriginalData(mPushMsgModel.getJsonStringBase64());
        messageDO.setSn(mPushMsgModel.getMsgSn());
        messageDO.setType(mPushMsgModel.getType());
        messageDO.setIcon(mPushMsgModel.getIcon());
        messageDO.setUserId((long) MessageController.getInstance().getUserId());
        // Besides the fields SocketProcessor copies, this record also carries the message id.
        messageDO.setMessageId(mPushMsgModel.getMsgId());
        messageDO.setUpdates(1);
        messageDO.setVersionCode(AppUtil.getVersionCode(mContext));
        return messageDO;
    }

    /**
     * 展示信息通知
     *
     * @param messageDO
     */
    private void showNotification(final MessageDO messageDO, int pushClienType) {
        // Notification failures are printed and swallowed, so execute continues to the float layer
        // and callback.
        try {
            MessageAdapterModel model = new MessageAdapterModel(messageDO);
            MessageController.getInstance().showNotifycation(model, pushClienType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加信息到db
     *
     * @param messageDO
     */
    private void addMessageToDB(final MessageDO messageDO) {
        // Types 24 to 26 and the red-dot types below are logged and never stored; all others are
        // inserted in a ThreadUtil task.
        if (messageDO.getType() == 26
                || messageDO.getType() == 24
                || messageDO.getType() == 25) {
            LogUtils.logDebugFormatted(TAG, "密友圈消息,不进行插入数据库:" + messageDO.getType());
        } else if (messageDO.getType() == 28
                || messageDO.getType() == 29
                || messageDO.getType() == MessageType.RED_DOT_UPDATE
                || messageDO.getType() == MessageType.RED_DOT_REMIND
                || messageDO.getType() == 304
                || messageDO.getType() == 305
                || messageDO.getType() == 504
                || messageDO.getType() == 505
        ) {
            LogUtils.logDebugFormatted(TAG, "红点消息,不进行插入数据库:" + messageDO.getType());
        } else {
            ThreadUtil.addTaskWithTag(mContext, "", new ThreadUtil.ITasker() {
                @Override
                public Object onExcute() {
                    // The insert result gates two follow-up writes, both only on success.
                    // Community detail records go to their own table with the publisher id from
                    // the parsed model, and reply news records go to ReplyNewsController. The
                    // reply detail types store the message object of the decoded data without
                    // checking success.
                    boolean success = MessageController.getInstance().getMessageDBManager().addMessage(messageDO);//是否插入成功
                    try {
                        if (success && messageDO.getType() == MessageType.COMMUNITY_DETAIL) {//社区消息详情入库
                            MessageModel messageModel = new MessageAdapterModel(messageDO);
                            MsgCommunityDetailDo msgCommunityDetailDo = new MsgCommunityDetailDo(messageDO.getUserId(),
                                    messageModel.getPublisherId(), messageDO.getOriginalData());
                            MsgCommunityDetailTableUtil.getInstance().insertData(msgCommunityDetailDo);

                        } else if (success && (messageDO.getType() == MessageType.REPLY_NEWS||messageDO.getType() == MessageType.REPLY_NEWS_ATTITUDE)) {//回复通知入库
                            ReplyNewsController.getInstance().insertReplyNews(messageDO.getOriginalData());
                        }else if(messageDO.getType() == MessageType.REPLY_DETAIL || messageDO.getType() == MessageType.REPLY_DETAIL_PRAISE
                                || messageDO.getType() == MessageType.REPLY_DETAIL_REVIEW){//回复详情数据插入
                            String mBase64String = new String(Base64Str.decodeBytes(messageDO.getOriginalData().getBytes()));
                            JSONObject object = new JSONObject(mBase64String).optJSONObject("message");
                            if(object != null){
                                ReplyMsgDetailsModelTableUtil.getInstance().insertData(object.toString());
                            }
                        }
                    } catch (Exception e) {
                        // Errors in the follow-up writes are caught here, so the insert result is
                        // still returned.
                        e.printStackTrace();
                    }
                    return success;
                }

                @Override
                public void onFinish(Object obj) {
                    // Casts obj to boolean, so it expects the Boolean that onExcute returns.
                    boolean isSuccess = (boolean) obj;
                    if (isSuccess) {
                        LogUtils.logDebugFormatted(TAG, "add message success");
                        // Listeners are told only on success, and community detail inserts also
                        // post MsgCommunityInEvent with the type.
                        EventBus.getDefault().post(new UpdateMessageEvent(null));
                        if (messageDO.getType() == MessageType.COMMUNITY_DETAIL) {
                            EventBus.getDefault().post(new MsgCommunityInEvent(messageDO.getType()));
                        }
                    } else {
                        LogUtils.logErrorFormatted(TAG, "add message fail");
                    }
                }
            });

        }

    }

    /**
     * 展示popup浮层
     *
     * @param messageDO 处于前台会展示
     */
    private void showFloatView(final MessageDO messageDO) {
        try {
            // Nothing is shown while the app is in the background; otherwise is_float in the
            // decoded message object decides. Only JSONException is caught.
            if (BehaviorActivityWatcher.isAppBg()) {
                return;
            }
            String oriDate = new String(Base64Str.decode(messageDO.getOriginalData()));
            JSONObject jsonObject = new JSONObject(oriDate);
            jsonObject = jsonObject.optJSONObject("message");
            boolean isFloat = ListUtils.getBoolean(jsonObject, "is_float");
            if (isFloat) {
                FloatLayerController.getInstance().handleShowFloatLayer(mContext,new MessageAdapterModel(messageDO),false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 展示popup
     *
     * @param messageDO
     */
    private boolean showPopup(final MessageDO messageDO) {
        try {
            String oriDate = new String(Base64Str.decode(messageDO.getOriginalData()));//数据
            JSONObject jsonObject = new JSONObject(oriDate);
            jsonObject = jsonObject.optJSONObject("message");
            // optBoolean yields false when popup is missing. A missing message object or
            // undecodable data throws, is logged as a warning and returns false, so the message
            // falls back to its leap type.
            boolean isPopup = jsonObject.optBoolean("popup");
            if (isPopup) {
                FloatLayerController.getInstance().handleShowPopup(new MessageAdapterModel(messageDO));
                return true;
            }
        } catch (Exception e) {
            LogUtils.logWarnFormatted(TAG, "收到消息，显示弹窗异常");
        }
        return false;
    }

    public int getPushClienType() {
        return mPushClienType;
    }

    public void setPushClienType(int pushClienType) {
        mPushClienType = pushClienType;
    }
}

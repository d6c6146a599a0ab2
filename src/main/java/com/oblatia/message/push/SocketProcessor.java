/*
 * Processes push and socket payloads for the message module: chat replies, offline chat batches,
 * status replies and generic push messages. execute only writes a debug log. The private handlers
 * build MessageDO or MessageAdapterModel records and write them through MessageController and
 * ChatController. They also show notifications or a float layer and post ReceiveChatEvent or
 * UpdateMessageEvent on the default EventBus. Push messages are split by leap type between a
 * database write in a ThreadUtil task's onExcute and notification work in its onFinish.
 */
package com.oblatia.message.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.context.AppContextHolder;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.ReceiveChatEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageModel;
import com.oblatia.message.notifycation.FloatLayerController;
import com.oblatia.message.ui.chat.ChatController;
import com.oblatia.message.util.GaHelper;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.PeerModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.pushsdk.model.SocketOperationKey;
import com.oblatia.pushsdk.model.StatusModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.model.MessageType;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Socket帮助类
 */
public class SocketProcessor implements MsgProcessor {

    /**
     * Supplies the version code stored with each MessageDO and serves as the host context for the
     * float layer.
     */
    private Context mContext;
    private int mType;// SOCKET类型
    private Intent mIntent;// 广播
    private final static String TAG = "SocketProcessor";
    private int mCount = 0;
    private boolean bReLogining = false;

    public SocketProcessor(Context context, int type, Intent intent) {
        mContext = context;
        mType = type;
        mIntent = intent;
    }

    @Cost
    @Override
    public void execute() {
        Log.d("dynamic","execute ");
    }

    /**
     * 处理聊天返回信息
     *
     * @param peerModel
     * @param operationKey
     */
    private void handleChatModel(SocketOperationKey operationKey, PeerModel peerModel) {
        try {
            // Everything is skipped when the peer or its chat model is null. Any exception from
            // the steps below is printed and swallowed, so a failure midway leaves earlier writes
            // in place.
            if (peerModel != null && peerModel.getChatModel() != null) {
                ChatModel chatModel = peerModel.getChatModel();
                LogUtils.logInfoFormatted(TAG, " 接收器 handleChatModel media type:" + chatModel.media_type);
                // 发信人接受的消息（可能是自己的信息，也可能是其它人发的消息）
                // 如果是接收信息
                ChatModel oldChatModel = ChatController.getInstance().removeFromSendingQueue(chatModel);
                // A message still waiting in the sending queue is taken out here. When the reply
                // carries a non-zero msg_status, its recipient, sender, content, time and media
                // type are restored from the queued copy. For example, a status reply for a queued
                // text keeps the original text before it is stored.
                if (oldChatModel != null && chatModel.msg_status != 0) {
                    // 将消息丢失的字段由 发送信息队列中的获取
                    chatModel.msg_to = oldChatModel.msg_to;// 对方的uid
                    chatModel.msg_from = oldChatModel.msg_from;
                    chatModel.content = oldChatModel.content;// 信息内容
                    chatModel.msg_time = oldChatModel.msg_time;
                    chatModel.media_type = oldChatModel.media_type;
                }
                // Incoming and public-chat replies create or update the conversation entry with
                // updates set to 1; status replies instead pass true as the second constructor
                // flag and leave updates unset.
                if (operationKey == SocketOperationKey.RECEIVE_CHAT_MSG//返回接收信息数据
                        || operationKey == SocketOperationKey.MSG_CHAT_PUBLIC_RESP) {//公聊信息返回
                    // 增加到信息列表
                    MessageAdapterModel messageAdapterModel = new MessageAdapterModel(peerModel, false, false, null);
                    messageAdapterModel.getMessageDO().setUserId((long) MessageController.getInstance().getUserId());
                    messageAdapterModel.getMessageDO().setUpdates(1);
                    MessageController.getInstance().handleInsertOrUpdateChatData(messageAdapterModel, true);
                } else if (operationKey == SocketOperationKey.RECEIVE_CHAT_RESPONE_MSG) { // 信息状态返回
                    MessageAdapterModel messageAdapterModel = new MessageAdapterModel(peerModel, true, false, null);
                    messageAdapterModel.getMessageDO().setUserId((long) MessageController.getInstance().getUserId());
                    // 更新消息状态
                    MessageController.getInstance().handleInsertOrUpdateChatData(messageAdapterModel, true);
                }
                // Marked unread before any of the database writes below, so the stored rows carry
                // unread = 1.
                chatModel.unread = 1;
                // For chat type 2 nothing is added to the first-message list, and an error is
                // reported to analytics only when its status is non-zero, so type 2 with status 0
                // does neither.
                if (chatModel.chat_type != 2) {//非群组信息
                    ChatController.getInstance().addFirstChatMsg(chatModel.msg_from, chatModel.from_name, 0);
                }
                if (chatModel.chat_type == 2) {
                    if (chatModel.msg_status != 0) {
                        GaHelper.getInstance().handleSendMsgErrorGa(
                                chatModel.msg_status,
                                chatModel.msg_from, chatModel.msg_to);
                    }
                }

                // Built per call and passed to the notification, so each notification carries only
                // this one message; operation keys other than the three below stop here.
                List<ChatModel> mChatModels = new ArrayList<>();
                // Received messages are always stored and announced, but only a status of zero or
                // more raises a notification; negative statuses stay silent.
                if (operationKey == SocketOperationKey.RECEIVE_CHAT_MSG) {//接收到信息数据
                    // 添加信息数据到db
                    ChatController.getInstance().getChatManager().addChatModelToDB(chatModel);
                    // 展示信息通知
                    if (chatModel.msg_status >= 0) {//正常返回
                        mChatModels.add(chatModel);
                        handleChatModelShowNotifycation(mChatModels);
                    }
                    EventBus.getDefault().post(new ReceiveChatEvent(operationKey,
                            chatModel));
                } else if (operationKey == SocketOperationKey.RECEIVE_CHAT_RESPONE_MSG) {// 消息状态返回

                    // 添加到消息state 到db
                    ChatController.getInstance().getChatManager().updateMsgStatusDB(
                            chatModel);

                    // Status replies update the status of the existing stored row rather than
                    // adding a new one.
                    EventBus.getDefault().post(new ReceiveChatEvent(operationKey,
                            chatModel));

                } else if (operationKey == SocketOperationKey.MSG_CHAT_PUBLIC_RESP) {

                    // 更新msg_status
                    ChatController.getInstance().getChatManager().updateMsgStatusDB(
                            chatModel);

                    // 展示信息
                    if (!StringUtils.isEmpty(chatModel.content)){
                        // 添加信息数据到db
                        ChatController.getInstance().getChatManager().addChatModelToDB(chatModel);

                        // Public-chat replies always update the status, but only one with
                        // non-empty content is also stored and, when its status is zero or more,
                        // notified; the event is posted either way.
                        if (chatModel.msg_status >= 0) {
                            mChatModels.add(chatModel);
                            handleChatModelShowNotifycation(mChatModels);
                        }
                    }
                    // 将消息队列到eventbus中
                    EventBus.getDefault().post(new ReceiveChatEvent(operationKey,
                            chatModel));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理聊天信息通知
     *
     * @param mChatModels
     */
    private void handleChatModelShowNotifycation(List<ChatModel> mChatModels) {
        MessageController.getInstance().showChatNotifycation(mChatModels);
    }

    /**
     * 处理离线聊天信息
     *
     * @param
     */
    private void handleOfflineChatModel(SocketOperationKey operationKey, List<PeerModel> peerModels) {
        try {
            // A null or empty list does nothing. Otherwise each peer gives one ChatModel and one
            // list entry in the same order; all are notified in one call and written in bulk, and
            // the single event carries only the first chat model.
            if (peerModels != null && peerModels.size() != 0) {
                List<ChatModel> chatModels = new ArrayList<ChatModel>();
                List<MessageModel> mMessageModels = new ArrayList<MessageModel>();
                for (PeerModel peerModel : peerModels) {
                    chatModels.add(peerModel.getChatModel());
                    MessageModel messageAdapterModel = new MessageAdapterModel(peerModel, false, false, null);
                    messageAdapterModel.getMessageDO().setUserId((long) MessageController.getInstance().getUserId());
                    messageAdapterModel.getMessageDO().setUpdates(1);
                    mMessageModels.add(messageAdapterModel);
                }
                // 展示信息通知
                handleChatModelShowNotifycation(chatModels);
                // 添加到消息列表
                MessageController.getInstance().handleInsertOrUpdateChatData(mMessageModels, true);
                ChatController.getInstance().getChatManager().addChatModelListToDB(chatModels);
                EventBus.getDefault().post(new ReceiveChatEvent(operationKey, chatModels.get(0)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理信息推送
     *
     * @param mPushMsgModel 解析
     */
    private void handlePushData(final PushMsgModel mPushMsgModel) {
        Log.d("dynamic","handlePushData ");
        try {
            // The record is built on the calling thread, then leap type splits the work: 1 and 3
            // are stored in onExcute, 1 and 2 are notified in onFinish. So 1 does both, 2 only
            // notifies, 3 only stores, and any other value does neither.
            final MessageDO messageDO = getMessageDO(mPushMsgModel);
            ThreadUtil.addTask(AppContextHolder.getContext(), new ThreadUtil.ITasker() {

                @Override
                public Object onExcute() {
                    switch (mPushMsgModel.getLeapType()) {
                        case 1:
                        case 3:
                            addMessageToDB(messageDO);
                            break;
                        default:
                            break;
                    }
                    return null;
                }

                @Override
                public void onFinish(Object obj) {
                    switch (mPushMsgModel.getLeapType()) {
                        case 1:
                        case 2:
                            showNotification(messageDO);
                            break;
                        default:
                            break;
                    }
                    // 弹出全局层
                    showFloatView(messageDO);
                    // The float layer check and receiver callback run for every leap type, after
                    // any notification.
                    MessageController.getInstance().notifyReceiverDataCallBack(messageDO);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理信息状态返回
     *
     * @param statusModel
     */
    private void handleStatusModel(final StatusModel statusModel) {
        // Null status replies are ignored; otherwise the status is only logged.
        if (statusModel == null)
            return;
        try {
            LogUtils.logInfoFormatted(TAG, " 接收器handleStatusModel ：" + statusModel.status);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取MessageDO
     *
     * @param mPushMsgModel push数据
     * @return MessageDO
     */
    private MessageDO getMessageDO(PushMsgModel mPushMsgModel) {
        // Copies the push fields into a new record owned by the current user, with an empty name,
        // updates set to 1 and the installed version code; unlike XiaomiProcessor it does not copy
        // the message id.
        MessageDO messageDO = new MessageDO();
        messageDO.setName("");
        messageDO.setPushType(mPushMsgModel.getPushType());
        messageDO.setLeapType(mPushMsgModel.getLeapType());
        messageDO.setOriginalData(mPushMsgModel.getJsonStringBase64());
        messageDO.setSn(mPushMsgModel.getMsgSn());
        messageDO.setType(mPushMsgModel.getType());
        messageDO.setIcon(mPushMsgModel.getIcon());
        messageDO.setUserId((long) MessageController.getInstance().getUserId());
        messageDO.setUpdates(1);
        messageDO.setVersionCode(AppUtil.getVersionCode(mContext));
        return messageDO;
    }

    /**
     * 展示信息通知
     *
     * @param messageDO
     */
    private void showNotification(final MessageDO messageDO) {
        MessageAdapterModel model = new MessageAdapterModel(messageDO);
        MessageController.getInstance().showNotifycation(model);
    }

    /**
     * 添加信息到db
     *
     * @param messageDO
     */
    private void addMessageToDB(MessageDO messageDO) {
        // Types 24, 25 and 26, and the red-dot types listed next, are logged and never stored.
        // Everything else is inserted synchronously on the current thread, which inside
        // handlePushData is the task's onExcute.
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
            boolean isSuccess = MessageController.getInstance().getMessageDBManager().addMessage(messageDO);//是否插入成功
            if (isSuccess) {
                LogUtils.logDebugFormatted(TAG, "add message success");
                // UpdateMessageEvent is posted only after a successful insert; a failed insert is
                // just logged.
                EventBus.getDefault().post(new UpdateMessageEvent(null));
            } else {
                LogUtils.logErrorFormatted(TAG, "add message fail");
            }
        }
    }

    /**
     * 展示popup浮层
     *
     * @param messageDO
     */
    private void showFloatView(final MessageDO messageDO) {
        try {
            // The original data is Base64 JSON whose message object decides the float layer:
            // is_float true shows it. Only JSONException is caught, so other runtime errors reach
            // the caller, and unlike XiaomiProcessor there is no background check.
            String oriDate = new String(Base64Str.decode(messageDO.getOriginalData()));
            JSONObject jsonObject = new JSONObject(oriDate);
            jsonObject = jsonObject.optJSONObject("message");
            boolean isFloat = ListUtils.getBoolean(jsonObject, "is_float");
            if (isFloat) {
                FloatLayerController.getInstance().handleShowFloatLayer(mContext, new MessageAdapterModel(messageDO), false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}

package com.oblatia.message.summer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.ui.common.ResultCallback;
import com.oblatia.framework.ui.listener.OnCallBackListener;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.MessageFunctionController;
import com.oblatia.message.PushController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.FinishMessageActvityEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.permission.PermissDialogHelper;
import com.oblatia.message.ui.chat.AccountsChatActivity;
import com.oblatia.message.ui.chat.ChatActivity;
import com.oblatia.message.ui.chat.ChatController;
import com.oblatia.message.util.PushJumpUtil;
import com.oblatia.pushsdk.PushSDK;
import com.velnenex.period.base.adapter.MessageBaseAdapter;
import com.velnenex.period.base.listener.OnPushReceiverListener;
import com.velnenex.period.base.listener.OnPushRegListener;
import com.velnenex.period.base.model.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The message module's implementation of the "MessageFunctionImp" protocol: the app reaches
 * push start, the message centre, chat and the unread counts through it.
 */
@Protocol("MessageFunctionImp")
public class MessageFunction {

    // ------------------------------------------------------------------ push start

    /**
     * Starts push with the channel keys of the bundle; registration results go to regListener,
     * message changes to receiverListener.
     */
    public void init(Bundle bundle, OnPushRegListener regListener, OnPushReceiverListener receiverListener) {
        PushController.getInstance().addPushRegListener(regListener);
        PushController.getInstance().addPushReceiverListener(receiverListener);
        MessageFunctionController.getInstance().initPush(bundle);
    }

    public void init(Bundle bundle) {
        MessageFunctionController.getInstance().initPush(bundle);
    }

    public void init(String appKey, String appId) {
        MessageFunctionController.getInstance().initPush(appKey, appId);
    }

    public void initAllPushClient(Context context, String cid, String serverHost, Integer serverPort, String serverKey,
                                  Integer env, String appKey, String appId, Boolean isWaitIQ) {
        MessageFunctionController.getInstance().initAllPushClient(cid, serverHost, serverPort, serverKey, env, appKey, appId, isWaitIQ);
    }

    public void initAllPushClient(Context context, String cid, String serverHost, Integer serverPort, String serverKey,
                                  Integer env, String appKey, String appId) {
        MessageFunctionController.getInstance().initAllPushClient(cid, serverHost, serverPort, serverKey, env, appKey, appId, false);
    }

    public void initHuawei() {
    }

    public void startInWelcome() {
        MessageController.getInstance().initInApplication();
    }

    public void addRegCallback(final CommomCallBack callBack) {
        if (callBack == null) {
            return;
        }
        PushController.getInstance().addPushRegListener(new OnPushRegListener() {
            @Override
            public void onPushReg(String regId) {
                callBack.onResult(regId);
            }
        });
    }

    public void addPushPushReceiverListener(OnPushReceiverListener listener) {
        PushController.getInstance().addPushReceiverListener(listener);
    }

    public void removePushPushReceiverListener(OnPushReceiverListener listener) {
        PushController.getInstance().removePushReceiverListener(listener);
    }

    public void addMessageBaseAdapter(OnPushReceiverListener listener, MessageBaseAdapter adapter) {
        PushController.getInstance().addPushReceiverListener(listener);
    }

    public void login(Integer userId, Boolean isLogin) {
        MessageController.getInstance().login(userId == null ? 0 : userId, isLogin != null && isLogin);
    }

    public void logout() {
        MessageController.getInstance().login(0, false);
    }

    public void switchAccount() {
        MessageController.getInstance().login(MessageController.getInstance().getUserId(), MessageController.getInstance().isLogin());
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void unsetAlias(Context context, String alias, String type) {
        PushSDK.getInstance().logout();
    }

    public void setNewUserPushEnable(Boolean enable) {
    }

    public void addSocketLoginCallBack(ResultCallback callback) {
    }

    public void removeSocketLoginCallBack(ResultCallback callback) {
    }

    // ------------------------------------------------------------------ permission dialogs

    public Object homeShow(Activity activity) {
        return PermissDialogHelper.getInstance().homeShow(activity, true, 0);
    }

    public Object homeShow(Activity activity, Boolean checkHomeTimes, Integer day) {
        return PermissDialogHelper.getInstance().homeShow(activity, checkHomeTimes != null && checkHomeTimes, day == null ? 0 : day);
    }

    public Object imageTextShow(Activity activity, Integer noticeId, Boolean activityShow) {
        return PermissDialogHelper.getInstance().imageTextShow(activity, noticeId == null ? 0 : noticeId, activityShow != null && activityShow);
    }

    public Object showNewDialog(Context context, Integer type, Boolean needDelay) {
        return PermissDialogHelper.getInstance().showNewDialog(context, type == null ? 0 : type, needDelay != null && needDelay);
    }

    public Object otherShow(Activity activity, Integer type) {
        return PermissDialogHelper.getInstance().otherShow(activity, type == null ? 0 : type);
    }

    public Object reminderShow(Activity activity) {
        return PermissDialogHelper.getInstance().reminderShow(activity);
    }

    public void saveHomeTimes(Integer days) {
        PermissDialogHelper.getInstance().saveHomeTimes(days == null ? 0 : days);
    }

    public void saveAppStartTimes() {
        PermissDialogHelper.getInstance().saveAppStartTimes();
    }

    public void saveImageTextDay(Integer day) {
        PermissDialogHelper.getInstance().saveImageTextDay(day == null ? 0 : day);
    }

    public void reSetStartCount() {
        PermissDialogHelper.getInstance().reSetStartCount();
    }

    public void entryOppoMsgSetTipAvtivity(String content) {
    }

    // ------------------------------------------------------------------ message centre

    public void showMessageActivity(Context context, Bundle bundle) {
        MessageController.getInstance().showMessageActivity(context, bundle);
    }

    public Object isAtMessageActivity() {
        return MessageController.getInstance().isAtMessageActivity();
    }

    public void finishMessageActivity() {
        EventBus.getDefault().post(new FinishMessageActvityEvent());
    }

    public Object getSN() {
        return MessageController.getInstance().getSN();
    }

    public Object updateReadWithSn(String sn) {
        return MessageController.getInstance().updateReadWithSn(sn);
    }

    public Object getPushJumpIntent() {
        return PushJumpUtil.getInstance().getIntent();
    }

    public void getUnreadMsgCount(CommomCallBack callBack) {
        MessageController.getInstance().queryAllMessageUnreadByType(0, callBack);
    }

    public void queryMessageUnreadByType(int type, CommomCallBack callBack) {
        int count = MessageController.getInstance().queryMessageUnreadByType(type);
        if (callBack != null) {
            callBack.onResult(count);
        }
    }

    public void queryMessageUnreadByType(int[] types, CommomCallBack callBack) {
        int count = 0;
        if (types != null) {
            for (int type : types) {
                count += MessageController.getInstance().queryMessageUnreadByType(type);
            }
        }
        if (callBack != null) {
            callBack.onResult(count);
        }
    }

    public void notifyMsgChange() {
        PushController.getInstance().notifyMsgChange();
    }

    public void addReceiverDataCallBack(CommomCallBack callBack) {
        MessageController.getInstance().addReceiverDataCallBack(callBack);
    }

    public void removeReceiverDataCallBack(CommomCallBack callBack) {
        MessageController.getInstance().removeReceiverDataCallBack(callBack);
    }

    /**
     * Stores a message given as push JSON.
     */
    public void addLocalMessage(String json) {
        addLocalMessageEncode(new String(Base64Str.encode(json.getBytes())));
    }

    /**
     * Stores a message given as the Base64 text of its push JSON.
     */
    public void addLocalMessageEncode(String base64Json) {
        List<String> list = new ArrayList<>();
        list.add(base64Json);
        MessageFunctionController.getInstance().insertMessage(list, false);
    }

    public void insertMessage(List list, Boolean isForceNotification) {
        MessageFunctionController.getInstance().insertMessage((List<String>) list, isForceNotification != null && isForceNotification);
    }

    public void insertMessage(String base64Json, Boolean isForceNotification) {
        List<String> list = new ArrayList<>();
        list.add(base64Json);
        MessageFunctionController.getInstance().insertMessage(list, isForceNotification != null && isForceNotification);
    }

    public void handleInsertOrUpdateChatData(List list) {
        MessageFunctionController.getInstance().handleInsertOrUpdateChatData(list);
    }

    public void updateAllMessageUserId(Long oldUserId, Long newUserId) {
        MessageController.getInstance().getMessageDBManager().updateAllMessageUserId(oldUserId, newUserId);
    }

    public void saveSynData() {
    }

    public void fixHospitalMsgInThread() {
    }

    public void handleRebuildOldYouzijieMessageMove(List list) {
    }

    public void reportMessageClicked(Context context, String sn) {
        MessageController.getInstance().updateReadWithSn(sn);
    }

    // ------------------------------------------------------------------ read state by type

    public void updateTopicMessageItemReaded(Integer topicId) {
        MessageController.getInstance().updateMessageReadedByType(MessageType.TOPIC_MESSAGE);
    }

    public void updateMyFollowTopicMessageItemReaded() {
        MessageController.getInstance().updateMessageReadedByType(MessageType.TRANSFER_GINGERNANDE_MSG_TOPICINFO);
    }

    public void updateCommunityZanMessageItemReaded() {
        MessageController.getInstance().updateMessageReadedByType(MessageType.TRANSFER_GINGERNANDE_MSG_COMMUNITYZAN);
    }

    public void updateMyFollowTopicMessageItem(String content, String time) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void updateCommunityZanMessageItem(String content, String time) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void updateDynamicFollowMessageItem(String userId, String isFollow) {
        MessageController.getInstance().updateDynamicFollowMessageItem(userId, isFollow);
    }

    public void unCommunityBroadcast(List list) {
    }

    // ------------------------------------------------------------------ community / news events

    public void postTopicDeletedEvent(Integer topicId) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void postTopicCommentDeleteEvent(Integer topicId) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void postTopicCommentEvent(Boolean success) {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void replyNewsDelete(Integer newsId) {
        MessageController.getInstance().delDataFromReplyNews(newsId == null ? 0 : newsId);
    }

    public void replyNewsSubDelete(Integer newsId, Integer subReviewId) {
        MessageController.getInstance().delDataFromReplyNews(newsId == null ? 0 : newsId);
    }

    public void replyNewsReviewDelete(Integer newsId, Integer reviewId) {
        MessageController.getInstance().delDataFromReplyNews(newsId == null ? 0 : newsId);
    }

    // ------------------------------------------------------------------ chat

    public Object isInChatPage(String sessionId) {
        return ChatController.getInstance().isInChatPage(sessionId);
    }

    public Object sendMessage(String message) {
        return false;
    }

    public Object getChatActivityIntent(Context context, String userId, String userName, Integer isfake) {
        return ChatActivity.getIntent(context, userId, userName, isfake == null ? 0 : isfake);
    }

    public Object getAccountChatActivityIntent(Context context, String userId, String userName, Integer isfake) {
        return AccountsChatActivity.getIntent(context, userId, userName, isfake == null ? 0 : isfake);
    }

    public void enterChatActivity(Context context, String userId, String userName, Integer isfake, OnCallBackListener listener) {
        ChatActivity.enterDetail(context, userId, userName, isfake == null ? 0 : isfake, listener);
    }

    public void enterAccountChatActivity(Activity activity, String userId, String userName, Integer isfake, Integer from) {
        AccountsChatActivity.enterActivity(activity, userId, userName, isfake == null ? 0 : isfake, from == null ? 0 : from);
    }

    public void deleteChatSession(String sessionId, CommomCallBack callBack) {
        MessageController.getInstance().deleteChatMessageItem(sessionId, callBack);
    }

    // ------------------------------------------------------------------ baby album / xiaoyouzi

    private List<MessageAdapterModel> modelsOfType(int type) {
        List<MessageAdapterModel> list = new ArrayList<>();
        for (MessageDO messageDO : MessageController.getInstance().getMessageDBManager()
                .getMessageListByType(MessageController.getInstance().getUserId(), type)) {
            list.add(new MessageAdapterModel(messageDO));
        }
        return list;
    }

    /**
     * The stored baby-album messages of one baby (the "baby_id" of their message JSON).
     */
    public Object getBabyAlbum(Long babyId) {
        List<MessageAdapterModel> result = new ArrayList<>();
        for (MessageAdapterModel model : modelsOfType(MessageType.XIAOYOUZI)) {
            JSONObject json = model.getMessageJson();
            if (json != null && babyId != null && json.optLong("baby_id") == babyId) {
                result.add(model);
            }
        }
        return result;
    }

    public Object getBabyAlbums() {
        return modelsOfType(MessageType.XIAOYOUZI);
    }

    public Object updateBabyAlbumRead(Integer babyId) {
        return MessageController.getInstance().getMessageDBManager()
                .updateReadByType(MessageController.getInstance().getUserId(), MessageType.XIAOYOUZI);
    }

    public Object deleteBabyAlbum(Integer babyId) {
        return MessageController.getInstance().getMessageDBManager()
                .deleteMessageByType(MessageController.getInstance().getUserId(), MessageType.XIAOYOUZI);
    }

    public Object getXiaoYouZiReadWithBabyAll() {
        int unread = 0;
        for (MessageAdapterModel model : modelsOfType(MessageType.XIAOYOUZI)) {
            unread += model.getMessageDO().getUpdates();
        }
        return unread == 0;
    }

    public Object isXiaoyouziMessageExist(String sn) {
        for (MessageAdapterModel model : modelsOfType(MessageType.XIAOYOUZI)) {
            if (TextUtils.equals(model.getMessageDO().getSn(), sn)) {
                return true;
            }
        }
        return false;
    }

    public Object updateXiaoYouZiReadWithBaby(Long babyId) {
        return updateBabyAlbumRead(babyId == null ? 0 : babyId.intValue());
    }

    public Object deleteXiaoYouZiWithBaby(Long babyId) {
        return deleteBabyAlbum(babyId == null ? 0 : babyId.intValue());
    }

    /**
     * Stores a xiaoyouzi message built from its parts.
     */
    public void addXiaoYouZiMsg(String sn, String title, String content, String uri, String icon, String updatedDate) {
        try {
            JSONObject message = new JSONObject();
            message.put("title", title);
            message.put("content", content);
            message.put("uri", uri);
            message.put("updated_date", updatedDate);
            message.put("updates", 1);
            JSONObject root = new JSONObject();
            root.put("type", MessageType.XIAOYOUZI);
            root.put("sn", sn);
            root.put("icon", icon);
            root.put("leap_type", 3);
            root.put("message", message);
            addLocalMessage(root.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

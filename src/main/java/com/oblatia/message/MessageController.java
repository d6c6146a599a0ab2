package com.oblatia.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.db.MessageDBManager;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.db.VersionCodeType;
import com.oblatia.message.event.AccountsListEvent;
import com.oblatia.message.event.DeleteMessageEvent;
import com.oblatia.message.event.MsgCommunityEvent;
import com.oblatia.message.event.UpdateMessageEvent;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageModel;
import com.oblatia.message.notifycation.NotifycationController;
import com.oblatia.message.notifycation.NotifycationReceiver;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.DilutionsResult;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;
import com.quavolix.dilutions.inject.support.DilutionsInjectUIMetas;
import com.oblatia.message.push.PushWapper;
import com.oblatia.message.ui.chat.AccountsListActivity;
import com.oblatia.message.ui.chat.ChatActivity;
import com.oblatia.message.ui.community.MsgCommunityActivity;
import com.oblatia.message.ui.news.ReplyNewsDetailsActivity;
import com.oblatia.message.summer.IAccountMessage;
import com.oblatia.message.summer.IAppMessage;
import com.oblatia.message.ui.msg.MessageActivity;
import com.oblatia.message.util.ActivityStackWatcherHelper;
import com.oblatia.pushsdk.PushSDK;
import com.oblatia.pushsdk.PushSdkManager;
import com.oblatia.pushsdk.model.BaseBizMsgModel;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.period.base.model.MessageType;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 消息模块的入口：消息数据库（MessageDBManager）、消息列表数据、已读/删除、通知、推送初始化与回调。
 */
public class MessageController {
    private static final String TAG = "MessageController";
    /**
     * Type of a private chat session row.
     */
    public static final int TYPE_CHAT = 201;

    private Context mContext;
    private MessageDBManager mMessageDBManager;
    private MessageManager mMessageManager;
    private volatile boolean isAtMessageActivity;
    private boolean isInitInApplication;
    private NotifycationReceiver notifyClearReceiver;
    private final Random random = new Random();

    private final List<CommomCallBack> receiverDataCallBacks = new CopyOnWriteArrayList<>();
    private final List<CommomCallBack> followCallbacks = new CopyOnWriteArrayList<>();
    private final List<CommomCallBack> pushArrivedCallbacks = new CopyOnWriteArrayList<>();
    private final List<OnRecvMessageCallback> onRecvMessageCallbacks = new CopyOnWriteArrayList<>();

    /**
     * Told of every message that arrives by push.
     */
    public interface OnRecvMessageCallback {
        void onRecvMessage(MessageDO message);
    }

    private MessageController() {
    }

    private static class Holder {
        static MessageController instance = new MessageController();
    }

    public static MessageController getInstance() {
        return Holder.instance;
    }

    // ------------------------------------------------------------------ start

    /**
     * Called when the app process starts (MessageContentProvider): keeps the context, opens the
     * message database and watches the activity stack. Later calls do nothing.
     */
    public synchronized void initInApplication() {
        if (isInitInApplication) {
            return;
        }
        isInitInApplication = true;
        getContext();
        getMessageDBManager();
        try {
            ActivityStackWatcherHelper.getInstance().initWatcher();
        } catch (Exception e) {
            e.printStackTrace();
        }
        registerNotifyClearReceiver();
        try {
            PushSdkManager.getInstance().registerLocalReceiver();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Listens for the broadcast a notification sends when the user clears it (action "1234").
     */
    private synchronized void registerNotifyClearReceiver() {
        Context context = getContext();
        if (notifyClearReceiver != null || context == null) {
            return;
        }
        try {
            notifyClearReceiver = new NotifycationReceiver(context);
            IntentFilter filter = new IntentFilter(String.valueOf(NotifycationReceiver.NOTIFY_CLEAR_TYPE));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.registerReceiver(notifyClearReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                context.registerReceiver(notifyClearReceiver, filter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts push: the SDK with the channel keys of the bundle, then the callbacks and the
     * registration.
     */
    public void init(Bundle bundle) {
        initInApplication();
        PushWapper.getInstance().initPush(bundle);
        PushWapper.getInstance().initPushCallBack();
    }

    public Context getContext() {
        if (mContext == null) {
            Context context = AppContextProvider.getContext();
            mContext = context == null ? null : (context.getApplicationContext() == null ? context : context.getApplicationContext());
        }
        return mContext;
    }

    public synchronized MessageDBManager getMessageDBManager() {
        if (mMessageDBManager == null) {
            mMessageDBManager = new MessageDBManager(getContext());
        }
        return mMessageDBManager;
    }

    public synchronized MessageManager getMessageManager() {
        if (mMessageManager == null) {
            mMessageManager = new MessageManager(getContext());
        }
        return mMessageManager;
    }

    // ------------------------------------------------------------------ user

    public int getUserId() {
        try {
            return UserManager.getInstance().getUserId(getContext());
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public boolean isLogin() {
        return getUserId() > 0;
    }

    public String getUserNickName() {
        try {
            String name = ProtocolInterpreter.getDefault().create(IAccountMessage.class).getUserNickName();
            return name == null ? "" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public String getUserPhotoNetUrl() {
        try {
            String url = ProtocolInterpreter.getDefault().create(IAccountMessage.class).getUserPhotoNetUrl();
            return url == null ? "" : url;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * True while the user account may chat (logged in).
     */
    public boolean checkUserStatus() {
        return isLogin();
    }

    /**
     * Sets the user id as push alias when the user is logged in; otherwise the alias is dropped.
     * Non-production builds use the test alias.
     */
    public void login(long userId, boolean isLogin) {
        try {
            if (isLogin && userId > 0) {
                boolean isTest = false;
                try {
                    ConfigManager configManager = ConfigManager.getInstance(getContext());
                    isTest = !configManager.isProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PushSDK.getInstance().login(userId, isTest);
            } else {
                PushSDK.getInstance().logout();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A unique serial number for a message this user sends.
     */
    public String getSN() {
        return getUserId() + "" + System.currentTimeMillis() + (1000 + random.nextInt(9000));
    }

    // ------------------------------------------------------------------ app settings (summer)

    private IAppMessage appMessage() {
        return ProtocolInterpreter.getDefault().create(IAppMessage.class);
    }

    public boolean isXiyoudayimaApp() {
        return getContext() != null && "com.velnenex.menstrualcycle".equals(getContext().getPackageName());
    }

    public String getCommunityName() {
        try {
            String name = appMessage().getCommunityName();
            return TextUtils.isEmpty(name) ? "社区" : name;
        } catch (Exception e) {
            e.printStackTrace();
            return "社区";
        }
    }

    public boolean isShowMyFollowTopicInMessage() {
        try {
            return appMessage().isShowMyFollowTopicInMessage();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean isShowCommunityZanMessage() {
        return false;
    }

    public boolean isParseChatShuoshuoUrl() {
        try {
            return appMessage().isParseChatShuoshuoUrl();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int getPublishShuoshuoLimitImageCount() {
        try {
            return appMessage().getPublishShuoshuoLimitImageCount();
        } catch (Exception e) {
            e.printStackTrace();
            return 9;
        }
    }

    public void cleanShowActivity() {
        try {
            appMessage().cleanShowActivity();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ message screen

    public boolean isAtMessageActivity() {
        return isAtMessageActivity;
    }

    public void setAtMessageActivity(boolean atMessageActivity) {
        isAtMessageActivity = atMessageActivity;
    }

    public void showMessageActivity(Context context, Bundle bundle) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
    }

    /**
     * The rows of the message list: the user's stored messages grouped by MessageManager, newest
     * first.
     */
    public List<MessageAdapterModel> getDisplayModels() {
        List<MessageDO> list = getMessageDBManager().getMessageList(getUserId());
        List<MessageAdapterModel> models = getMessageManager().handleFilterMessage(list);
        Collections.sort(models, new Comparator<MessageAdapterModel>() {
            @Override
            public int compare(MessageAdapterModel lhs, MessageAdapterModel rhs) {
                return rhs.getCalendar().getTime().compareTo(lhs.getCalendar().getTime());
            }
        });
        return models;
    }

    /**
     * Counts the user's unread messages and hands the count (Integer) to the callback.
     */
    public int queryAllMessageUnreadByType(int type, CommomCallBack callBack) {
        int count = getMessageDBManager().getUnreadCount(getUserId());
        if (callBack != null) {
            callBack.onResult(count);
        }
        return count;
    }

    public int queryMessageUnreadByType(int type) {
        return getMessageDBManager().getUnreadCount(getUserId(), type);
    }

    // ------------------------------------------------------------------ selection

    public void handleAllSelect(List<MessageAdapterModel> models, boolean select) {
        if (models == null) {
            return;
        }
        for (MessageAdapterModel model : models) {
            model.setSelect(select);
        }
    }

    public boolean checkIsSelectAll(List<MessageAdapterModel> models) {
        if (models == null || models.isEmpty()) {
            return false;
        }
        for (MessageAdapterModel model : models) {
            if (!model.isSelect()) {
                return false;
            }
        }
        return true;
    }

    public boolean checkIsSelect(List<MessageAdapterModel> models) {
        if (models == null) {
            return false;
        }
        for (MessageAdapterModel model : models) {
            if (model.isSelect()) {
                return true;
            }
        }
        return false;
    }

    public String getMessageTypeHint(List<?> models) {
        int size = models == null ? 0 : models.size();
        return "确定删除选中的" + size + "条消息吗？";
    }

    // ------------------------------------------------------------------ read state

    /**
     * Whether MessageManager.handleFilterMessage lists this message as a row of its own: a diary
     * post's result, a community like from 6.1 on, a news like or review before 6.1.
     */
    private boolean isOwnRow(MessageDO messageDO) {
        int type = messageDO.getType();
        if (type == MessageType.TRANSFER_MSG_TYPE_POST_DIARY_SUCCESS || type == MessageType.TRANSFER_MSG_TYPE_POST_DIARY_ERROR) {
            return true;
        }
        if (type == MessageType.TRANSFER_GINGERNANDE_MSG_COMMUNITYZAN) {
            return isShowCommunityZanMessage() && messageDO.getVersionCode() >= VersionCodeType.getV61();
        }
        return (type == MessageType.TRANSFER_NEWS_ZAN || type == MessageType.TRANSFER_NEWS_REVIEW)
                && messageDO.getVersionCode() < VersionCodeType.getV61();
    }

    /**
     * Marks a list row read: a chat row by its session, a row of its own message by its sn, any
     * other row by its type (that row stands for all messages of its type).
     */
    private boolean markRead(MessageModel model) {
        if (model == null || model.getMessageDO() == null) {
            return false;
        }
        MessageDO messageDO = model.getMessageDO();
        boolean result;
        if (messageDO.getType() == TYPE_CHAT && !TextUtils.isEmpty(messageDO.getSessionId())) {
            result = getMessageDBManager().updateReadBySession(getUserId(), messageDO.getSessionId());
        } else if (isOwnRow(messageDO)) {
            result = getMessageDBManager().updateReadBySn(getUserId(), messageDO.getSn());
        } else {
            result = getMessageDBManager().updateReadByType(getUserId(), messageDO.getType());
        }
        messageDO.setUpdates(0);
        return result;
    }

    public boolean updateMessageReadedByType(List<MessageAdapterModel> models) {
        if (models == null) {
            return false;
        }
        for (MessageAdapterModel model : models) {
            markRead(model);
        }
        return true;
    }

    public boolean updateMessageReadedByType(int type) {
        boolean result = getMessageDBManager().updateReadByType(getUserId(), type);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
        return result;
    }

    public boolean updateCommunityRead(MessageAdapterModel model) {
        if (model == null) {
            return false;
        }
        boolean result = getMessageDBManager().updateReadBySn(getUserId(), model.getMessageDO().getSn());
        model.getMessageDO().setUpdates(0);
        return result;
    }

    public boolean updateCommunityReads(List<MessageAdapterModel> models) {
        if (models == null) {
            return false;
        }
        for (MessageAdapterModel model : models) {
            updateCommunityRead(model);
        }
        return true;
    }

    /**
     * Marks a message read by its sn; returns whether a row changed.
     */
    public boolean updateReadWithSn(String sn) {
        boolean result = getMessageDBManager().updateReadBySn(getUserId(), sn);
        if (result) {
            EventBus.getDefault().post(new UpdateMessageEvent(null));
        }
        return result;
    }

    public boolean updateReadWithSn(String originalData, String sn) {
        return updateReadWithSn(sn);
    }

    public void clickYoumaMessageItem(String sn) {
        updateReadWithSn(sn);
    }

    /**
     * The read state of a row is kept only on this device.
     */
    public void handleMessageSync(MessageAdapterModel model) {
        markRead(model);
    }

    public void updateChatMessageReadedBySession(String sessionId) {
        getMessageDBManager().updateReadBySession(getUserId(), sessionId);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void updateChatMessageReadedBySessionInThread(final String sessionId) {
        ThreadUtil.addTask(getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return getMessageDBManager().updateReadBySession(getUserId(), sessionId);
            }

            @Override
            public void onFinish(Object result) {
                EventBus.getDefault().post(new UpdateMessageEvent(null));
            }
        });
    }

    // ------------------------------------------------------------------ open a message

    /**
     * The screen the message names: the communities' list for a community message, the news' replies
     * for a news reply, the chat for a chat (the public accounts' list for a public chat), else its uri (a Dilutions link), else its url, else the message centre.
     */
    public Intent getJumpIntent(MessageAdapterModel model) {
        Context context = getContext();
        if (model == null || context == null) {
            return null;
        }
        String target = !TextUtils.isEmpty(model.getUri()) ? model.getUri() : model.getUrl();
        Intent intent;
        if (model.getMessageDO().getType() == MessageType.MSG_TYPE_COMMUNITY_ALL) {
            // the row of the communities' messages opens the list of the communities
            intent = MsgCommunityActivity.getIntent(context, model.getTitle());
        } else if (model.getMessageDO().getType() == MessageType.REPLY_NEWS || model.getMessageDO().getType() == MessageType.REPLY_NEWS_ATTITUDE) {
            // a reply to the user's news review opens the replies to that news
            intent = ReplyNewsDetailsActivity.getIntent(context, model.getNews_id());
        } else if (model.getMessageDO().getType() == TYPE_CHAT) {
            // a chat opens its conversation, a public chat the list of the public accounts
            intent = model.getMessageDO().isPublicChat() == 1 ? new Intent(context, AccountsListActivity.class)
                    : ChatActivity.getIntent(context, model.getFriendId(), model.getChatTitle(),
                    model.getPeerModel() == null ? 0 : model.getPeerModel().getChatModel().isfake);
        } else if (!TextUtils.isEmpty(target)) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.setPackage(context.getPackageName());
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                // a uri of the app's router (a reply's topic, ...) opens the screen its route names
                Intent routed = routeIntent(context, target);
                intent = routed != null ? routed : new Intent(context, MessageActivity.class);
            }
        } else {
            intent = new Intent(context, MessageActivity.class);
        }
        intent.putExtra("sn", model.getMessageDO().getSn());
        intent.putExtra("type", model.getMessageDO().getType());
        return intent;
    }

    /**
     * The screen the app's router opens for a uri, with the uri's params as extras; null when no
     * screen route serves it.
     */
    private Intent routeIntent(Context context, String uri) {
        if (!QuavolixDilutions.getInstance().isRoute(uri)) {
            return null; // the router's handling of other uris would open them at once
        }
        final Intent[] routed = new Intent[1];
        QuavolixDilutions.getInstance().handleUriWithInterceptor(uri, new DilutionsInterceptor() {
            @Override
            public boolean interceptor(DilutionsResult result) {
                routed[0] = result.getIntent();
                return true;
            }
        });
        List<String> route = routed[0] == null ? null : DilutionsInjectUIMetas.map.get(routed[0].getStringExtra(QuavolixDilutions.KEY_PATH));
        return route == null ? null : routed[0].setClassName(context, route.get(0));
    }

    /**
     * Opens a message: marks it read and starts the screen it names.
     */
    public boolean handleMessageItemClick(Context context, MessageAdapterModel model) {
        if (model == null) {
            return false;
        }
        markRead(model);
        EventBus.getDefault().post(new UpdateMessageEvent(model));
        Intent intent = getJumpIntent(model);
        if (intent == null) {
            return false;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The path of a message uri ("oblatia:///circles/group/topic?..." gives
     * "/circles/group/topic"), used as the statistics key.
     */
    public String getGaValueInUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return "";
        }
        try {
            String path = Uri.parse(uri).getPath();
            return path == null ? "" : path;
        } catch (Exception e) {
            return "";
        }
    }

    private JSONObject getParamsInUri(String uri) {
        try {
            String params = Uri.parse(uri).getQueryParameter("params");
            if (!TextUtils.isEmpty(params)) {
                return new JSONObject(new String(Base64Str.decode(params)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JSONObject();
    }

    /**
     * The question id carried in the uri's Base64 "params" JSON, 0 when absent.
     */
    public int getQuestionIdValueInUri(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return 0;
        }
        JSONObject params = getParamsInUri(uri);
        return params.optInt("questionID", params.optInt("question_id", params.optInt("topicID")));
    }

    public boolean isTopicExsitedInCommunity(int topicId) {
        for (MessageDO messageDO : getMessageDBManager().getMessageListByType(getUserId(), MessageType.MSG_TYPE_COMMUNITY_ALL)) {
            if (new MessageAdapterModel(messageDO).getTopic_id() == topicId) {
                return true;
            }
        }
        return false;
    }

    // ------------------------------------------------------------------ insert / update

    /**
     * Stores pushed messages; with isForceNotification each one is also notified.
     */
    public void insertMessage(List<MessageAdapterModel> models, boolean isForceNotification) {
        if (models == null) {
            return;
        }
        boolean changed = false;
        for (MessageAdapterModel model : models) {
            if (model.getMessageDO().getUpdates() <= 0) {
                model.getMessageDO().setUpdates(1);
            }
            if (getMessageDBManager().addMessage(model.getMessageDO())) {
                changed = true;
                notifyReceiverDataCallBack(model.getMessageDO());
            }
            if (isForceNotification) {
                showNotifycation(model);
            }
        }
        if (changed) {
            EventBus.getDefault().post(new UpdateMessageEvent(null));
        }
    }

    /**
     * Stores a chat message as the row of its session; a message from the peer adds one to the
     * session's unread count.
     */
    public void handleInsertOrUpdateChatData(MessageModel model, boolean notify) {
        if (model == null) {
            return;
        }
        MessageDO messageDO = model.getMessageDO();
        messageDO.setType(TYPE_CHAT);
        if (messageDO.getUserId() <= 0) {
            messageDO.setUserId(getUserId());
        }
        MessageDO old = getMessageDBManager().getMessageBySession(messageDO.getUserId(), messageDO.getSessionId());
        int updates = messageDO.isMine() ? 0 : messageDO.getUpdates();
        if (old != null) {
            updates = messageDO.isMine() ? old.getUpdates() : old.getUpdates() + updates;
        }
        messageDO.setUpdates(updates);
        messageDO.setCreatedTime(System.currentTimeMillis());
        getMessageDBManager().addMessage(messageDO);
        if (notify) {
            EventBus.getDefault().post(new UpdateMessageEvent(model));
        }
    }

    public void handleInsertOrUpdateChatData(List<? extends MessageModel> models, boolean notify) {
        if (models == null) {
            return;
        }
        for (MessageModel model : models) {
            handleInsertOrUpdateChatData(model, false);
        }
        if (notify) {
            EventBus.getDefault().post(new UpdateMessageEvent(null));
        }
    }

    private MessageDO chatToMessageDO(ChatModel chatModel) {
        MessageDO messageDO = new MessageDO();
        messageDO.setType(TYPE_CHAT);
        messageDO.setUserId(getUserId());
        messageDO.setSn(chatModel.sn);
        messageDO.setSessionId(TextUtils.isEmpty(chatModel.session_id)
                ? SDKUtils.createSessionId(chatModel.msg_from, chatModel.msg_to) : chatModel.session_id);
        String myId = String.valueOf(getUserId());
        messageDO.setMine(myId.equals(chatModel.msg_from));
        try {
            JSONObject packet = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("content", chatModel.content);
            data.put("media_type", chatModel.media_type);
            data.put("from_id", chatModel.msg_from);
            data.put("from_name", chatModel.from_name);
            data.put("from_avatar", chatModel.from_avatar);
            data.put("to_id", chatModel.msg_to);
            data.put("to_name", chatModel.to_name);
            data.put("session_id", chatModel.session_id);
            packet.put("data", data);
            packet.put("sn", chatModel.sn);
            packet.put("time", chatModel.msg_time);
            packet.put("from", chatModel.msg_from);
            packet.put("to", chatModel.msg_to);
            messageDO.setOriginalData(new String(Base64Str.encode(packet.toString().getBytes())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return messageDO;
    }

    /**
     * Stores a chat message sent or loaded on the chat screen as its session row. An outgoing
     * message gets its sn here, which the chat database and the send status later find it by.
     */
    public void handleUpdateOrInsertChatData(ChatModel chatModel, boolean notify, CommomCallBack callBack) {
        boolean result = false;
        if (chatModel != null) {
            if (TextUtils.isEmpty(chatModel.sn)) {
                chatModel.sn = getSN();
            }
            MessageDO messageDO = chatToMessageDO(chatModel);
            messageDO.setUpdates(0);
            messageDO.setCreatedTime(System.currentTimeMillis());
            result = getMessageDBManager().addMessage(messageDO);
            if (notify) {
                EventBus.getDefault().post(new UpdateMessageEvent(null));
            }
        }
        if (callBack != null) {
            callBack.onResult(result);
        }
    }

    /**
     * Sets the shown text of a session row.
     */
    public void updateChatMessageItem(String sessionId, String content) {
        MessageDO messageDO = getMessageDBManager().getMessageBySession(getUserId(), sessionId);
        if (messageDO != null) {
            messageDO.setName(content);
            getMessageDBManager().updateMessage(messageDO);
            EventBus.getDefault().post(new UpdateMessageEvent(null));
        }
    }

    public void updateChatMessageItemFaild() {
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    /**
     * Writes new text and time into the stored message of the row; true when stored.
     */
    public boolean updateMessageItem(MessageAdapterModel target, String content, String time) {
        if (target == null) {
            return false;
        }
        target.setContent(content);
        target.setUpdated_date(time);
        return getMessageDBManager().updateMessage(target.getMessageDO());
    }

    public boolean updateDynamicFollowMessageItem(MessageAdapterModel target, String content, String time) {
        if (target == null) {
            return false;
        }
        target.getMessageItemDynamicFollow().setContent(content);
        target.getMessageItemDynamicFollow().setUpdate_time(time);
        return getMessageDBManager().updateMessage(target.getMessageDO());
    }

    /**
     * Records a new follow state of a dynamic-follow message and tells the follow callbacks.
     */
    public void updateDynamicFollowMessageItem(MessageAdapterModel model, int isFollow) {
        if (model == null) {
            return;
        }
        model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().setIsfollow(isFollow);
        for (CommomCallBack callBack : followCallbacks) {
            callBack.onResult(isFollow);
        }
    }

    /**
     * Sets the follow state of every stored dynamic-follow message from this user.
     */
    public void updateDynamicFollowMessageItem(String userId, String isFollow) {
        int follow = 0;
        try {
            follow = Integer.parseInt(isFollow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (MessageDO messageDO : getMessageDBManager().getMessageListByType(getUserId(), MessageType.DYNAMIC_FOLLOW)) {
            MessageAdapterModel model = new MessageAdapterModel(messageDO);
            if (String.valueOf(model.getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getUser_id()).equals(userId)) {
                updateDynamicFollowMessageItem(model, follow);
                try {
                    // The follow state is read from the stored payload, so it is written there.
                    JSONObject root = new JSONObject(new String(Base64Str.decode(messageDO.getOriginalData())));
                    JSONObject message = root.optJSONObject("message") != null ? root.optJSONObject("message") : root;
                    message.getJSONObject(message.optJSONObject("fans") != null ? "fans" : "user").put("isfollow", follow);
                    messageDO.setOriginalData(new String(Base64Str.encode(root.toString().getBytes())));
                    getMessageDBManager().updateMessage(messageDO);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // ------------------------------------------------------------------ delete

    /**
     * Deletes what a list row stands for: a chat row its session, a row of its own message that
     * message, any other row every message of its type. The callback gets true when something was
     * deleted.
     */
    public void deleteMessageItem(final MessageAdapterModel model, final boolean notify, final CommomCallBack callBack) {
        ThreadUtil.addTask(getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                if (model == null) {
                    return false;
                }
                MessageDO messageDO = model.getMessageDO();
                if (messageDO.getType() == TYPE_CHAT && !TextUtils.isEmpty(messageDO.getSessionId())) {
                    return getMessageDBManager().deleteMessageBySession(getUserId(), messageDO.getSessionId());
                }
                if (isOwnRow(messageDO)) {
                    return getMessageDBManager().deleteMessage(messageDO);
                }
                return getMessageDBManager().deleteMessageByType(getUserId(), messageDO.getType());
            }

            @Override
            public void onFinish(Object result) {
                if (notify) {
                    EventBus.getDefault().post(new DeleteMessageEvent(model));
                }
                if (callBack != null) {
                    callBack.onResult(result);
                }
            }
        });
    }

    public void deleteChatMessageItem(String sessionId, CommomCallBack callBack) {
        boolean result = getMessageDBManager().deleteMessageBySession(getUserId(), sessionId);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
        if (callBack != null) {
            callBack.onResult(result);
        }
    }

    public void deleteChatListMessageItem(List<String> sessionIds, CommomCallBack callBack) {
        boolean result = true;
        if (sessionIds != null) {
            for (String sessionId : sessionIds) {
                result &= getMessageDBManager().deleteMessageBySession(getUserId(), sessionId);
            }
        }
        EventBus.getDefault().post(new UpdateMessageEvent(null));
        if (callBack != null) {
            callBack.onResult(result);
        }
    }

    /**
     * Deletes the community messages of one community.
     */
    public void deleteCommunityOnMainThread(int communityId) {
        List<MessageDO> toDelete = new ArrayList<>();
        for (MessageDO messageDO : getMessageDBManager().getMessageListByType(getUserId(), MessageType.MSG_TYPE_COMMUNITY_ALL)) {
            if (new MessageAdapterModel(messageDO).getPublisherId() == communityId) {
                toDelete.add(messageDO);
            }
        }
        getMessageDBManager().deleteMessageList(toDelete);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    private void deleteNewsMessages(int newsId) {
        List<MessageDO> toDelete = new ArrayList<>();
        for (MessageDO messageDO : getMessageDBManager().getMessageList(getUserId())) {
            if ((messageDO.getType() == MessageType.REPLY_NEWS || messageDO.getType() == MessageType.REPLY_NEWS_ATTITUDE)
                    && new MessageAdapterModel(messageDO).getNews_id() == newsId) {
                toDelete.add(messageDO);
            }
        }
        getMessageDBManager().deleteMessageList(toDelete);
    }

    public void deleteReplyNewsMessageItem(int newsId) {
        deleteNewsMessages(newsId);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    public void delDataFromReplyNews(int newsId) {
        deleteNewsMessages(newsId);
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    /**
     * Replaces the stored data of the news-reply message of this news with the newest reply.
     */
    public void upDataFromReplyNews(int newsId, String jsonBase64) {
        for (MessageDO messageDO : getMessageDBManager().getMessageList(getUserId())) {
            if ((messageDO.getType() == MessageType.REPLY_NEWS || messageDO.getType() == MessageType.REPLY_NEWS_ATTITUDE)
                    && new MessageAdapterModel(messageDO).getNews_id() == newsId) {
                messageDO.setOriginalData(jsonBase64);
                getMessageDBManager().updateMessage(messageDO);
            }
        }
        EventBus.getDefault().post(new UpdateMessageEvent(null));
    }

    // ------------------------------------------------------------------ community list

    public void loadMsgCommunity(final boolean isInitLoad) {
        ThreadUtil.addTask(getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return getMessageManager().loadMsgCommunity(getMessageDBManager(), getUserId());
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onFinish(Object result) {
                EventBus.getDefault().post(new MsgCommunityEvent((List<MessageAdapterModel>) result, isInitLoad));
            }
        });
    }

    /**
     * 加载示例号（公众号）会话列表，结果以 AccountsListEvent 发出
     */
    public void loadAccountsChatMsg() {
        ThreadUtil.addTask(getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return getMessageManager().getAccountChatMessage(getMessageDBManager().getMessageList(getUserId()));
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onFinish(Object result) {
                EventBus.getDefault().post(new AccountsListEvent((List<MessageAdapterModel>) result));
            }
        });
    }

    // ------------------------------------------------------------------ notifications

    public void showNotifycation(MessageAdapterModel model) {
        showNotifycation(model, 0);
    }

    public void showNotifycation(MessageAdapterModel model, int pushClientType) {
        Intent intent = getJumpIntent(model);
        if (intent != null) {
            intent.putExtra("pushClientType", pushClientType);
        }
        NotifycationController.getInstance().showNotifycation(getContext(), intent, model);
    }

    /**
     * Notifies the newest of the chat messages that arrived.
     */
    public void showChatNotifycation(List<ChatModel> chatModels) {
        if (chatModels == null || chatModels.isEmpty()) {
            return;
        }
        ChatModel chatModel = chatModels.get(chatModels.size() - 1);
        MessageDO messageDO = chatToMessageDO(chatModel);
        messageDO.setMine(false);
        MessageAdapterModel model = new MessageAdapterModel(new com.oblatia.pushsdk.model.PeerModel(
                new String(Base64Str.decode(messageDO.getOriginalData())), messageDO.getOriginalData()), false, false, chatModel.from_name);
        showNotifycation(model);
    }

    private String unreadText(int type) {
        int count = getMessageDBManager().getUnreadCount(getUserId(), type);
        return count + "条新消息";
    }

    public void updateTopicMessageNotifycation(boolean force) {
        NotifycationController.getInstance().updateTopicMessageNotifycation(getCommunityName(), unreadText(MessageType.TOPIC_MESSAGE));
    }

    public void updateYoumaMessageNotifycation(boolean force) {
        NotifycationController.getInstance().updateYoumaMessageNotifycation(getCommunityName(), unreadText(MessageType.YOUMA_MESSAGE));
    }

    public void handleCountMessagePushNotifyCancle(final int pushType, final int notifyId) {
        ThreadUtil.addTask(getContext(), new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                return getMessageManager().handleCountMessagePushNotifyCancle(pushType, notifyId);
            }

            @Override
            public void onFinish(Object result) {
            }
        });
    }

    // ------------------------------------------------------------------ callbacks

    public void addReceiverDataCallBack(CommomCallBack callBack) {
        if (callBack != null && !receiverDataCallBacks.contains(callBack)) {
            receiverDataCallBacks.add(callBack);
        }
    }

    public void removeReceiverDataCallBack(CommomCallBack callBack) {
        receiverDataCallBacks.remove(callBack);
    }

    /**
     * Tells the receivers that a message arrived by push.
     */
    public void notifyReceiverDataCallBack(MessageDO messageDO) {
        for (CommomCallBack callBack : receiverDataCallBacks) {
            try {
                callBack.onResult(messageDO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        for (OnRecvMessageCallback callback : onRecvMessageCallbacks) {
            try {
                callback.onRecvMessage(messageDO);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addFollowCallback(CommomCallBack callBack) {
        if (callBack != null && !followCallbacks.contains(callBack)) {
            followCallbacks.add(callBack);
        }
    }

    public void removeFollowCallback(CommomCallBack callBack) {
        followCallbacks.remove(callBack);
    }

    public void addOnRecvMessageCallback(OnRecvMessageCallback callback) {
        if (callback != null && !onRecvMessageCallbacks.contains(callback)) {
            onRecvMessageCallbacks.add(callback);
        }
    }

    public void removeOnRecvMessageCallback(OnRecvMessageCallback callback) {
        onRecvMessageCallbacks.remove(callback);
    }

    public void addXiaomiNotificationMessagePushArrivedCallback(CommomCallBack callBack) {
        if (callBack != null && !pushArrivedCallbacks.contains(callBack)) {
            pushArrivedCallbacks.add(callBack);
        }
    }

    public void removeXiaomiNotificationMessagePushArrivedCallback(CommomCallBack callBack) {
        pushArrivedCallbacks.remove(callBack);
    }

    /**
     * Hands a pushed message to the push-arrived callbacks.
     */
    public void notifyXiaomiNotificationMessagePushArrivedCallback(BaseBizMsgModel model) {
        for (CommomCallBack callBack : pushArrivedCallbacks) {
            try {
                callBack.onResult(model);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void notifyNotificationMessagePushArrivedCallback(PushMsgModel model) {
        Log.i(TAG, "push arrived: " + (model == null ? "" : model.getMsgSn()));
        notifyXiaomiNotificationMessagePushArrivedCallback(model);
    }
}

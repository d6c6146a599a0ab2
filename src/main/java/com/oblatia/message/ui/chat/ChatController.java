/*
 * Coordinates one-to-one chat as a single process-wide instance. It builds outgoing ChatModel
 * rows, stores them through MessageController and the ChatManager database, then dispatches them
 * by media type. Images go through ImageUploader and are tracked in an in-memory map keyed by the
 * local file path, so progress and results can be matched back to their row. History loaders read
 * the chat database on background tasks and return lists either through an OnNotifationListener or
 * as ChatMsgEvent posts on EventBus. Several database entry points return silently when the user
 * is not logged in, and the listener is then never called.
 */
package com.oblatia.message.ui.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.skin.OnNotifationListener;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.WebViewParams;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.widgets.expression.helper.GifExpressionDetector;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.event.AddBlackEvent;
import com.oblatia.message.event.ChatMsgEvent;
import com.oblatia.message.event.ClearChatEvent;
import com.oblatia.message.model.PersonalSimpleModel;
import com.oblatia.message.util.GaHelper;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.controller.SyController;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChatController extends SyController {

    private static final String TAG = "ChatController";
    /**
     * Queue of in-flight messages, matched by sn when entries are removed.
     */
    private List<ChatModel> listSendingChatModel = new ArrayList();
    public static final int MEDIA_PRODUCT = 8;
    /**
     * Session of the chat page currently open; the empty string means no chat page is open.
     */
    private String mSessionId = "";
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile ChatController mInstance;
    private ChatManager mChatManager;
    /**
     * Captured once when the singleton is built; toasts, web views and background tasks without an
     * Activity all use this context.
     */
    private Context mContext = UserManager.getInstance().getContext();
    /**
     * Created on first save and keyed by the image's local path, the same key that upload progress
     * and results are looked up by.
     */
    private HashMap<String, ChatModel> uploadingImageMap;
    private boolean isInAccountsListPage;

    private ChatController() {
        mChatManager = new ChatManager(UserManager.getInstance().getContext());
    }

    /**
     * Double-checked locking: only the first caller takes the class lock, and later calls return
     * the cached instance without synchronizing.
     */
    public static ChatController getInstance() {
        if (mInstance == null) {
            synchronized (ChatController.class) {
                if (mInstance == null) {
                    mInstance = new ChatController();
                }
            }
        }
        return mInstance;
    }

    public void handleSendingQueue() {
    }

    private int sendChatMessage(ChatModel row){
        return -1;
    }

    private int sendChatMessagePublic(ChatModel row){
        return -1;
    }

    /**
     * 私聊消息的发送
     */
    public void send(final String sessionId, final ChatModel row, final OnNotifationListener onNotifationListener, final ImageUploaderResultListener imageUploaderResultListener) {
        if (row == null) {
            return;
        }
        // Text (1) and product cards (8) share the database-then-send path, and image (2) uploads
        // first; any other media type is ignored without a callback.
        switch (row.media_type) {
            case 1:
            case 8:// 商品卡类型
                handleSendChatData(row, new CommomCallBack() {
                    @Override
                    public void onResult(Object object) {
                        // A negative result marks the row SEND_FAIL in memory and in the database.
                        // The listener fires either way, so the UI redraws the row whatever the
                        // outcome.
                        int sendResult = (int) object;
                        if (sendResult < 0) {
                            updateSendStatus(sessionId, row, ChatModelStatus.SEND_FAIL, null);
                        }
                        if (null != onNotifationListener){
                            onNotifationListener.onNitifation(row);
                        }
                    }
                });
                break;
            case 2:
                UnUploadPicModel model = new UnUploadPicModel();
                model.strFilePathName = row.image_local_url;
                // When no file name is set, the last path segment is used, e.g. "/sdcard/a/b.jpg"
                // gives "b.jpg".
                model.strFileName = StringUtils.isEmpty(row.image_file_name) ? new File(row.image_local_url).getName() : row.image_file_name;
                LogUtils.logInfoFormatted(TAG, "chat url:" + row.image_local_url + ";name:" + row.image_file_name);
                // The row is registered under its local path before the upload starts, so progress
                // callbacks arriving for that path can find it through isImageUploading and
                // getUploadingImageMode.
                saveUpLoadImageModel(row.image_local_url, row);
                // The row is written into the message list before uploading, so the image appears
                // while it is still sending.
                MessageController.getInstance().handleUpdateOrInsertChatData(row, true, null);
                // The file is compressed at quality 10 with no watermark, and the caller's
                // listener receives the upload outcome directly; this method does not update send
                // status for images.
                ImageUploader.getInstance().uploadFileByPath(model.getStrFilePathName(), UploadParams.builder().withCompress(true).withWatermark(false).withQuality(10).build(), imageUploaderResultListener);
                break;
            default:
                break;
        }
    }

    private void sendMsg(final String sessionId, final ChatModel chatModel) {
        // The same dispatch as send but with no UI listener, used by sendTextChatMsg; images are
        // refused here with a toast instead of being uploaded.
        switch (chatModel.media_type) {
            case 1:
            case 8:
                handleSendChatData(chatModel, new CommomCallBack() {
                    @Override
                    public void onResult(Object object) {
                        int sendResult = (int) object;
                        if (sendResult < 0) {
                            updateSendStatus(sessionId, chatModel, ChatModelStatus.SEND_FAIL, null);
                        }
                    }
                });
                break;
            case 2:
                ToastUtils.showToast(mContext, "图片发送请使用旧的方法");
                break;
            default:
                break;
        }
    }

    /**
     * Builds a SENDING text row stamped with the current time and the sn from MessageController,
     * starts the send, and returns the row at once so the caller can show it before the send
     * completes.
     */
    public ChatModel sendTextChatMsg(String content, String msg_to, String to_name, int isfake, int chat_type, int user_type) {
        String userId = "" + MessageController.getInstance().getUserId();
        ChatModel chatModel = new ChatModel();
        chatModel.content = content;
        chatModel.msg_from = userId;
        chatModel.msg_to = msg_to;
        chatModel.session_id = SDKUtils.createSessionId(chatModel.msg_from, chatModel.msg_to);
        chatModel.to_name = to_name;
        chatModel.from_name = MessageController.getInstance().getUserNickName();
        chatModel.msg_time = String.valueOf(System.currentTimeMillis());
        chatModel.media_type = 1;
        chatModel.isSend = ChatModelStatus.SENDING;
        chatModel.isfake = isfake;
        chatModel.sn = MessageController.getInstance().getSN();
        chatModel.user_type = user_type;
        chatModel.chat_type = chat_type;
        LogUtils.logInfoFormatted(TAG, "chat sn send:" + chatModel.toString() + " chatModel.sn :" + chatModel.sn);
        // The gif flag is only set when GifExpressionDetector recognises the content; otherwise it
        // stays at its default.
        if (GifExpressionDetector.getInstance().isGif(content)) {
            LogUtils.logInfoFormatted(TAG, "i am gif");
            chatModel.isGif = true;
        }
        sendMsg(SDKUtils.createSessionId(msg_to, userId), chatModel);
        return chatModel;
    }


    /**
     * The row is first upserted into the conversation list, and only on a true result is it added
     * to the chat database and sent. The callback receives the int send result.
     */
    public void handleSendChatData(final ChatModel chatModel, final CommomCallBack commomCallBack) {
        try {
            MessageController.getInstance().handleUpdateOrInsertChatData(chatModel, true, new CommomCallBack() {
                @Override
                public void onResult(Object object) {
                    boolean result = (boolean) object;
                    if (result) {
                        getChatManager().addChatModelToDB(chatModel);
                        int sendResult;
                        // An isfake value above 1 routes through the public send path, and 0 or 1
                        // through the private path.
                        if (chatModel.isfake > 1) {
                            sendResult = sendChatMessagePublic(chatModel);
                        } else {
                            sendResult = sendChatMessage(chatModel);
                            // Only private-path failures in chat_type 2 conversations are reported
                            // to GaHelper, with the error code and both user ids.
                            if (sendResult < 0 && chatModel.chat_type == 2) {
                                GaHelper.getInstance().handleSendMsgErrorGa(sendResult, chatModel.msg_from, chatModel.msg_to);
                            }
                        }
                        if (commomCallBack != null) {
                            commomCallBack.onResult(sendResult);
                        }
                    } else {
                        // On a false upsert only a toast is shown and commomCallBack is not
                        // invoked, so callers never mark the row as failed in this case.
                        ToastUtils.showToast(mContext, "发送失败");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void updateChatTypeAsHospital(String session_id) {
        getChatManager().getChatDataBase().updateChatTypeAsHospital(session_id);
    }

    /**
     * The in-memory row is changed and the listener notified before the database write, so the UI
     * reflects the new status even if persisting it is slow. The row is found in the database by
     * session id and sn.
     */
    public void updateSendStatus(String sessionId, ChatModel row, int send, final OnNotifationListener onNotifationListener) {
        row.isSend = send;
        if (null != onNotifationListener) {
            onNotifationListener.onNitifation(row);
        }
        getChatManager().getChatDataBase().updateSendStatus(sessionId, row.sn, send);
    }

    /**
     * Runs on a ThreadUtil background task. In every chat table returned by getAllChatTables, it
     * turns rows still SENDING into SEND_FAIL, passing the current user id to the database call.
     */
    private void updateSendStatusFail(final Context context) {
        ThreadUtil.runTaskWithLoading(context, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                List<String> listSession = getChatManager().getAllChatTables(context);
                for (String sessionId : listSession) {
                    getChatManager().getChatDataBase().updateSendStatus(sessionId, MessageController.getInstance().getUserId(), ChatModelStatus.SENDING, ChatModelStatus.SEND_FAIL);
                }
                return null;
            }

            @Override
            public void onFinish(Object object) {

            }
        });

    }

    /**
     * Recreates the manager from UserManager's context if the field has been cleared, so callers
     * never receive null.
     */
    public ChatManager getChatManager() {
        if (mChatManager == null) {
            mChatManager = new ChatManager(UserManager.getInstance().getContext());
        }
        return mChatManager;
    }

    /**
     * The parameter is the map key, the image's local path, not a model.
     */
    public void removeUpLoadImageModel(String chatModel) {
        if (uploadingImageMap != null) {
            uploadingImageMap.remove(chatModel);
        }
    }

    public void saveUpLoadImageModel(String fileName, ChatModel chatModel) {
        if (uploadingImageMap == null) {
            uploadingImageMap = new HashMap<>();
        }
        uploadingImageMap.put(fileName, chatModel);
    }

    public boolean isImageUploading(String key) {
        return uploadingImageMap != null && uploadingImageMap.containsKey(key);
    }

    /**
     * Returns a fresh empty ChatModel when nothing was ever saved, but null when the map exists
     * and the key is absent, so callers must handle both.
     */
    public ChatModel getUploadingImageMode(String key) {
        if (uploadingImageMap == null) {
            return new ChatModel();
        }
        return uploadingImageMap.get(key);
    }

    /**
     * On a successful clear, the conversation list entry's preview is reset to an empty string.
     * The two-argument overload does the deletion and posts ClearChatEvent.
     */
    public void clearFriendMsg(String sessionId) {
        try {
            clearFriendMsg(sessionId, new OnNotifationListener() {
                @Override
                public void onNitifation(Object object) {
                    boolean resultClear = (boolean) object;
                    if (resultClear) {
                        MessageController.getInstance().updateChatMessageItem(sessionId, "");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the messages are cleared, the conversation item is deleted outright and AddBlackEvent
     * is posted. Both happen only when the clear succeeded.
     */
    public void handleAddBlackListResult(String sessionId) {
        try {
            clearFriendMsg(sessionId, new OnNotifationListener() {
                @Override
                public void onNitifation(Object object) {
                    boolean isClearFriendMsg = (boolean) object;
                    if (isClearFriendMsg) {
                        MessageController.getInstance().deleteChatMessageItem(sessionId, null);
                        EventBus.getDefault().post(new AddBlackEvent(sessionId));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Decides whether a message shows a timestamp. lastShowTime holds the time of the last shown
     * stamp, not of the previous message. Example: the anchor is 1,000,000 ms and a message at
     * 1,400,000 is 400,000 apart, which is over the 300,000 limit, so it shows a time and becomes
     * the new anchor. A message at 1,200,000 would inherit 1,000,000 and show no time.
     */
    public void addMsg2List(ChatModel msg, List<ChatModel> chatModelList) {
        if (chatModelList == null || msg == null) {
            return;
        }
        try {
            int size = chatModelList.size();
            // The first message of an empty list always shows its time and seeds the anchor.
            long temp = 0;
            if (size > 0) {
                temp = chatModelList.get(size - 1).lastShowTime;
                long tempCurrent = StringUtils.getLong(msg.msg_time);
                if ((tempCurrent - temp) > 5 * 60 * 1000) {
                    msg.lastShowTime = tempCurrent;
                    msg.isShowTime = true;
                } else {
                    msg.lastShowTime = temp;
                }
            } else {
                msg.lastShowTime = StringUtils.getLong(msg.msg_time);
                msg.isShowTime = true;
            }
            chatModelList.add(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Messages are appended in the given order, so msgList must be sorted by time for the
     * five-minute rule to compare neighbours correctly.
     */
    public void addAllMsg2List(List<ChatModel> msgList, List<ChatModel> chatModelList) {
        if (chatModelList == null || msgList == null) {
            return;
        }
        for (ChatModel model : msgList) {
            addMsg2List(model, chatModelList);
        }
    }

    public void addChatType(Intent intent, int chatType) {
        if (intent != null) {
            intent.putExtra("chat_type", chatType);
        }
    }

    /**
     * Scans from the end because the uploading image is usually among the newest rows. Only the
     * first match gets the progress in memory and in the database, keyed by session and sn.
     */
    public void handleImageProgress(List<ChatModel> listChatMsg, String filePath,
                                    int progress, final OnNotifationListener onNotifationListener) {
        try {
            if (StringUtils.isEmpty(filePath) || listChatMsg == null || listChatMsg.size() == 0) {
                return;
            }
            for (int i = listChatMsg.size() - 1; i >= 0; i--) {
                ChatModel tempChat = listChatMsg.get(i);
                if (filePath.equals(tempChat.image_local_url)) {
                    LogUtils.logInfoFormatted(TAG, "file upload progress2:" + progress + ";filePath:" + filePath);
                    tempChat.imageSendProgress = progress;
                    getChatManager().getChatDataBase().updateImageUploadProgress(tempChat.session_id, tempChat.sn, tempChat.imageSendProgress);
                    break;
                }
            }
            // The listener receives the file path even when no row matched, so it is told of every
            // progress tick.
            if (null != onNotifationListener) {
                LogUtils.logInfoFormatted(TAG, "file upload progress3:" + progress + ";filePath:" + filePath);
                onNotifationListener.onNitifation(filePath);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setInChatPage(String session) {
        this.mSessionId = session;
    }

    /**
     * True only when the stored session equals the argument and the argument is non-empty, so an
     * empty or null session never counts as open.
     */
    public boolean isInChatPage(String session) {
        return StringUtils.isEqual(mSessionId, session) && !StringUtils.isEmpty(session);
    }

    /**
     * The content string is used as the page URL, with an empty title and the web page's own title
     * disabled.
     */
    public void toH5Webview(String content) {
        try {
            WebViewParams params = WebViewParams.newBuilder().withUrl(content).withTitle("").withShowTitleBar(true).withRefresh(false).withUseWebTitle(false).build();
            WebViewActivity.enterActivity(mContext, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报
     */
    public void handleReport(final Activity activity, final String fuid, final String content, final int type) {
        // The report request runs off the main thread and returns its success flag; onFinish turns
        // that flag into a success or failure toast on the activity.
        ThreadUtil.runTaskWithLoading(activity, "正在举报", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                HttpResult result = getChatManager().reportChat(activity, fuid, content, type);
                return result.isSuccess();
            }

            @Override
            public void onFinish(Object object) {
                boolean result = (boolean) object;
                if (result) {
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.community_report));
                } else {
                    ToastUtils.showToast(activity, "举报失败");
                }
            }
        });
    }

    /**
     * Removes the first queued entry whose sn equals chatModel.sn and returns the queued instance,
     * which may differ from the argument. Returns null when nothing matches or on error.
     */
    public ChatModel removeFromSendingQueue(ChatModel chatModel) {
        try {
            Iterator<ChatModel> iterator = listSendingChatModel.iterator();
            while (iterator.hasNext()) {
                ChatModel model = iterator.next();
                if (StringUtils.isEqual(model.sn, chatModel.sn)) {
                    iterator.remove();
                    LogUtils.logInfoFormatted(TAG, "从发送队列中移除，sn为：" + chatModel.sn);
                    return model;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Does nothing when logged out. Otherwise it starts the background SENDING-to-SEND_FAIL sweep
     * and then asks MessageController to mark the conversation list. The list update does not wait
     * for the sweep.
     */
    public void handleUpdateSendStatusFail() {
        try {
            if (!MessageController.getInstance().isLogin()) {
                return;
            }
            updateSendStatusFail(mContext);
            MessageController.getInstance().updateChatMessageItemFaild();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the session's messages on a background task. The listener receives the deletion's
     * boolean before ClearChatEvent is posted, and only a successful delete posts the event.
     */
    public void clearFriendMsg(final String sessionId, final OnNotifationListener onNotifationListener) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        ThreadUtil.runTaskWithLoading(mContext, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                boolean isClearFriendMsg = getChatManager().getChatDataBase().deleteFriendMsg(sessionId);
                return isClearFriendMsg;
            }

            @Override
            public void onFinish(Object object) {
                if (null != onNotifationListener) {
                    onNotifationListener.onNitifation(object);
                }
                boolean isClearFriendMsg = (boolean) object;
                if (isClearFriendMsg) {
                    EventBus.getDefault().post(new ClearChatEvent(sessionId));
                }
            }
        });
    }

    /**
     * Loads messages older than or bounded by lastChatTime on a background task. The listener
     * receives the list, which may be null or empty.
     */
    void getChatModelList(Activity context, final String sessionId, final String friendId, final long lastChatTime, final OnNotifationListener onNotifationListener) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        ThreadUtil.runTaskWithLoading(context, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                List<ChatModel> tempChatList = getChatManager().getChatDataBase().getAllMsgList(sessionId, friendId, lastChatTime);
                if (tempChatList != null && tempChatList.size() > 0) {
                    // When any history exists, the session id built from the friend and current
                    // user is recorded if ChatManager does not yet know it.
                    String session_id = SDKUtils.createSessionId(friendId, StringUtils.valueOf(MessageController.getInstance().getUserId()));
                    if (!getChatManager().isSessionExist(session_id)) {
                        LogUtils.logInfoFormatted(TAG, "handleUpdateSendStatus");
                        getChatManager().saveSessionId(session_id);
                    }
                    // This loop only logs gif content; it does not change the rows.
                    for (ChatModel m : tempChatList) {
                        String content = m.content;
                        if (m.media_type == 1 && GifExpressionDetector.getInstance().isGif(content)) {
                            LogUtils.logInfoFormatted(TAG, "检测到gif:" + content);
                        }
                    }
                }
                return tempChatList;
            }

            @Override
            public void onFinish(Object object) {
                if (null != onNotifationListener) {
                    onNotifationListener.onNitifation(object);
                }
            }
        });
    }

    /**
     * Runs on the calling thread, unlike selectReceiveList. The listener gets rows after
     * lastRowId, possibly null.
     */
    void getReceiveList(String sessionId, String friendId, int lastRowId, final OnNotifationListener onNotifationListener) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        List<ChatModel> tempReceiveList = getChatManager().getChatDataBase().getReceiveMsgList(sessionId, friendId, lastRowId);
        if (null != onNotifationListener) {
            onNotifationListener.onNitifation(tempReceiveList);
        }

    }

    /**
     * Inserts a one-time safety hint row for a friend, only when the hint flag is not yet set and
     * the session has no chat record. The flag is set before the insert.
     */
    public void addFirstChatMsg(String friendId, String friendName, int isfake) {
        boolean isNeedShowChatHint = getChatManager().isShowChatHint(friendId);
        if (!isNeedShowChatHint && !getChatManager().checkHasChatRecord(SDKUtils.createSessionId("" + MessageController.getInstance().getUserId(), friendId))) {
            getChatManager().setShowChatHint(friendId);
            ChatModel chatModel = new ChatModel();
            chatModel.promotion = "可以与该用户开始聊天，如果聊天过程中接收到任何不良信息，请点击右上角的小人，举报该用户或将用户拉入黑名单以免继续被骚扰。";
            chatModel.isOnlyShowHint = true;
            chatModel.msg_from = "" + MessageController.getInstance().getUserId();
            chatModel.msg_to = friendId;
            chatModel.session_id = SDKUtils.createSessionId(chatModel.msg_from, chatModel.msg_to);
            chatModel.to_name = friendName;
            chatModel.from_name = MessageController.getInstance().getUserNickName();
            chatModel.msg_time = String.valueOf(System.currentTimeMillis());
            chatModel.media_type = 1;
            chatModel.isSend = ChatModelStatus.SENDING;
            chatModel.isfake = isfake;
            getChatManager().addChatModelToDB(chatModel);
        }
    }

    /**
     * Always delivers a PersonalSimpleModel: a parsed one on a successful non-empty response,
     * otherwise an empty default, since parse errors are caught.
     */
    public void getUserInfo(final int user_id, final OnNotifationListener onNotifationListener) {
        ThreadUtil.runTaskWithLoading(mContext, "", new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                PersonalSimpleModel model = new PersonalSimpleModel();
                try {
                    HttpResult result = getChatManager().getPersonalData(mContext, user_id);
                    if (result != null && result.isSuccess() && !StringUtils.isEmpty(result.getResult().toString())) {
                        JSONObject jsonObject = new JSONObject(result.getResult().toString());
                        model = new PersonalSimpleModel(jsonObject);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return model;
            }

            @Override
            public void onFinish(Object object) {
                if (null != onNotifationListener) {
                    onNotifationListener.onNitifation(object);
                }
            }
        });
    }

    /**
     * Sends the add or remove request for blackType in the background, then reduces the HttpResult
     * to a boolean for the listener. A null or unsuccessful result gives false.
     */
    public void addORemoveBlackList(final Context activity, final int id, final int blackType, final String hint, final OnNotifationListener onNotifationListener) {
        ThreadUtil.runTaskWithLoadingOption(activity, false, hint, new ThreadUtil.ITasker() {
            @Override
            public Object onExcute() {
                HttpResult result = getChatManager().getCancleAndAddBlacklistFriendID(activity, id, blackType);
                return result;
            }

            @Override
            public void onFinish(Object object) {
                HttpResult result = (HttpResult) object;
                if (result != null && result.isSuccess()) {
                    if (onNotifationListener != null) {
                        onNotifationListener.onNitifation(true);
                    }
                } else {
                    if (onNotifationListener != null) {
                        onNotifationListener.onNitifation(false);
                    }
                }
            }
        });
    }

    public void switchAccount() {
        getChatManager().switchAccount();
    }

    public boolean isInAccountsListPage() {
        return isInAccountsListPage;
    }

    public void setInAddAccountsListPage(boolean inAccountsListPage) {
        isInAccountsListPage = inAccountsListPage;
    }

    private void addToSendingQueue(ChatModel chatModel) {
        boolean bInQueue = false;
        Iterator<ChatModel> iterator = listSendingChatModel.iterator();
        ChatModel temp;
        while (iterator.hasNext()) {
            temp = iterator.next();
            if (StringUtils.isEqual(temp.sn, chatModel.sn)) {
                bInQueue = true;
                break;
            }
        }
        if (!bInQueue) {
            LogUtils.logInfoFormatted(TAG, "加入发送队列,sn：" + chatModel.sn);
            listSendingChatModel.add(chatModel);
        } else {
            LogUtils.logInfoFormatted(TAG, "已存在发送队列,sn：" + chatModel.sn);
        }
    }


    /**
     * Queries received rows after lastRowId on a local task and posts them as a ChatMsgEvent with
     * the flag true. The timestamp suffix keeps each task name distinct.
     */
    void selectReceiveList(final String sessionId, final String friendId, final int lastRowId) {
        submitLocalTask("getReceiveList" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                List<ChatModel> tempReceiveList = getChatManager().getChatDataBase().getReceiveMsgList(sessionId, friendId, lastRowId);
                EventBus.getDefault().post(new ChatMsgEvent(tempReceiveList, true));
            }
        });
    }

    /**
     * Loads the session's full history on a local task and posts it with the flag false. A null
     * query result becomes an empty list, so subscribers always get a list.
     */
    void loadChatMsgs(final String sessionId, final String friendId) {
        submitLocalTask("loadChatMsgs" + System.currentTimeMillis(), new Runnable() {
            @Override
            public void run() {
                if (!MessageController.getInstance().isLogin()) {
                    return;
                }
                List<ChatModel> list = getChatManager().getChatDataBase().selectAllMsg(sessionId, false);
                if (null == list) {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    // The session id is registered only when messages exist, matching
                    // getChatModelList.
                    String session_id = SDKUtils.createSessionId(friendId, StringUtils.valueOf(MessageController.getInstance().getUserId()));
                    if (!getChatManager().isSessionExist(session_id)) {
                        getChatManager().saveSessionId(session_id);
                    }
                }
                EventBus.getDefault().post(new ChatMsgEvent(list, false));
            }
        });
    }

}

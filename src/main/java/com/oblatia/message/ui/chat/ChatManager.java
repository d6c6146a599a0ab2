/*
 * Stores chat messages per session in a local ChatDataBase, keeps per-user display flags in a
 * named preference store, and sends three HTTP requests: blacklist toggle, personal data and chat
 * report. Every database write first checks that the user is logged in and otherwise does nothing.
 * The database handle is created lazily through getChatDataBase and is replaced by switchAccount,
 * so callers should fetch it through that getter rather than caching it. Session ids registered
 * with saveSessionId live only in memory and are queried with isSessionExist.
 */
package com.oblatia.message.ui.chat;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.app.common.util.SettingsManager;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.ChatDataBase;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.velnenex.sdk.common.http.MapParams;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.period.base.manager.BaseManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;

import org.json.JSONObject;

public class ChatManager extends BaseManager {

    /**
     * Stays null until the first saveSessionId call, and isSessionExist treats null as "no
     * sessions". Key and value are the same id, so only the keys matter.
     */
    private HashMap<String, String> chatSessionIdMap;
    private Context mContext;
    private ChatDataBase mChatDataBase;
    private static final String TAG = "ChatManager";
    /**
     * Name of the preference store that holds the chat hint and chat tip flags read and written
     * below.
     */
    public static final String SETTING_FILE = "data_saver";

    public ChatManager(Context cxt) {
        super(cxt);
        mContext = cxt;
        // Opened with the constructor's context. getChatDataBase rebuilds it with the same context
        // if the field is ever null.
        mChatDataBase = new ChatDataBase(cxt);
    }
    /**
     * 保存单条信息至数据库中
     */
    private void addChatModelToDB(String sessionId, ChatModel msg) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        ChatDataBase chatDataBase = getChatDataBase();
        // Makes sure the session's table exists before inserting, so the first message of a new
        // session has a table to land in.
        chatDataBase.createChatTable(sessionId);
        // A negative return from addChatModel counts as failure. Unlike the public overload, this
        // path does not look for an existing sn before inserting.
        boolean result = chatDataBase.addChatModel(sessionId, msg) >= 0;
        LogUtils.logInfoFormatted(TAG, "addChatModel 2:"+result+ "model:" + msg.toString());
    }
    private NamedPrefStore getSharedPreferences() {
        NamedPrefStore store= SettingsManager.getInstance().getPrefStore(SETTING_FILE);
        return store;
    }
    public void addChatModelListToDB(List<ChatModel> msgs) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        // Each model is stored under its own session_id, so one list may fill several session
        // tables.
        for (ChatModel model : msgs) {
            addChatModelToDB(model.session_id, model);
        }
        LogUtils.logInfoFormatted(TAG, "addChatModelList:" + msgs.size());
    }
    public boolean checkHasChatRecord(String sessionId) {
        ChatDataBase chatDataBase = getChatDataBase();

        if (null == chatDataBase) {
            return false;
        } else {
            return chatDataBase.getRecordCount(sessionId) > 0 ? true : false;
        }
    }
    /**
     * 获得所有好友表
     */
    public List<String> getAllChatTables(Context cxt) {
        if (!MessageController.getInstance().isLogin()) {
            return new ArrayList<String>();
        }
        ChatDataBase db = getChatDataBase();
        // When logged out, the method returns a new empty list instead of touching the database.
        List<String> tableList = db.getAllFriendTable();

        LogUtils.logInfoFormatted(TAG, "tableList: " + tableList.size());
        for (int x = 0; x < tableList.size(); x++) {
            LogUtils.logInfo("all table :" + x + ": " + tableList.get(x));
        }

        return tableList;
    }
    public HttpResult getCancleAndAddBlacklistFriendID(Context cxt, final int friendId, int isBlacklist) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {
            HttpHelper httpHelper = new HttpHelper();
            // The sign is computed over the friend id alone. The friend id is also sent as the raw
            // JSON body string.
            String queryString = "?sign=" + StringUtils.getSign(String.valueOf(friendId));
            // isBlacklist 1 appends do=cancel to the query. Any other value sends the request
            // without it. On exception, the empty HttpResult created above is returned rather than
            // null.
            if (isBlacklist == 1) {// 取消黑名单
                queryString += "&do=cancel";
            }
            httpResult = requestWithoutParse(httpHelper, API.PUT_METHOD_ADD_FRIEND.getUrl() + queryString, API.PUT_METHOD_ADD_FRIEND.getMethod(), new JsonRequestBody("" + friendId,null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public ChatDataBase getChatDataBase() {
        if (null == mChatDataBase) {
            mChatDataBase = new ChatDataBase(mContext);
        }
        return mChatDataBase;
    }

    public HttpResult getPersonalData(Context cxt, final int userId) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {
            HttpHelper httpHelper = new HttpHelper();
            // A TreeMap keeps the parameter keys in sorted order when they are handed to
            // MapParams.
            TreeMap<String, String> params = new TreeMap<String, String>();
            params.put("fuid", String.valueOf(userId));
            httpResult = requestWithoutParse(httpHelper, API.GET_SERVER_DATA_PERSONAL.getUrl(), API.GET_SERVER_DATA_PERSONAL.getMethod(), new MapParams(params));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }

    public boolean isSessionExist(String sessionId) {
        boolean bln = false;
        if (null != chatSessionIdMap) {
            bln = chatSessionIdMap.containsKey(sessionId);
        }

        return bln;
    }
    public boolean isShowChatHint(String sessionId) {
        // The key joins the current user id and the session id, so each account has its own flag
        // per session. It reads false until setShowChatHint stores true.
        boolean isShow = getSharedPreferences().getBoolean("isShowChatHint" + MessageController.getInstance().getUserId() + "_" + sessionId, false);
        return isShow;
    }

    public boolean isShowChatTip() {
        boolean isShow = getSharedPreferences().getBoolean("isShowChatTip" + MessageController.getInstance().getUserId(), false);
        return isShow;
    }

    public HttpResult reportChat(Context cxt, final String friendId, String content, int type) {
        HttpResult<?> httpResult = new HttpResult<String>();
        try {

            // The report body carries the friend id as fuid, the reported text as content and the
            // caller's type as reason.
            final JSONObject jsonParam = new JSONObject();
            jsonParam.put("fuid", friendId);
            jsonParam.put("content", content);
            jsonParam.put("reason", type);

            HttpHelper httpHelper = new HttpHelper();
            httpResult = requestWithoutParse(httpHelper, API.POST_METHOD_REPORT_CHAT.getUrl(), API.POST_METHOD_REPORT_CHAT.getMethod(), new JsonRequestBody(jsonParam.toString(),null));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return httpResult;
    }
    public void saveSessionId(String sessionId) {
        if (null == chatSessionIdMap) {
            chatSessionIdMap = new HashMap<String, String>();
        }
        chatSessionIdMap.put(sessionId, sessionId);
    }
    public void setShowChatHint(String sessionId) {
        // Only ever stores true. Nothing here clears the flag, so once set it stays set for that
        // user and session.
        getSharedPreferences().putBoolean4("isShowChatHint" + MessageController.getInstance().getUserId() + "_" + sessionId, true);
    }

    public void setShowChatTip() {
        getSharedPreferences().putBoolean4("isShowChatTip" + MessageController.getInstance().getUserId(), true);
    }

    /**
     * 用户切换后，需要从新初始化数据库db
     */
    public void switchAccount() {
        // Closes the previous account's handle before replacing it. The new handle is built from
        // UserManager's context, not from mContext.
        if (mChatDataBase != null) {
            mChatDataBase.closeDB();
        }
        mChatDataBase = new ChatDataBase(UserManager.getInstance().getContext());
    }
    /**
     * 更新消息状态<br/>
     */
    public void updateMsgStatusDB(ChatModel model) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        // The table name is derived from the sender and receiver ids, not from the model's
        // session_id as in the private overload.
        String fid = SDKUtils.getSessionId(model.msg_from, model.msg_to);
        getChatDataBase().updateMsgStatus(fid, model);
    }
    private void updateMsgStatusDB(String fid, ChatModel model) {
        if (!MessageController.getInstance().isLogin()) {
            return;
        }
        getChatDataBase().updateMsgStatus(fid, model);
    }
    /**
     * 保存聊天内容至数据库中
     */
    public void addChatModelToDB(ChatModel model){
        try {
            if (!MessageController.getInstance().isLogin()) {
                return;
            }

            ChatDataBase db=getChatDataBase();
            db.createChatTable(model.session_id);
            // Deduplicates by sn. A message already stored in this session only has its status
            // updated, and a new sn is inserted.
            if(db.isExistBySn(model.session_id, model.sn)){
                updateMsgStatusDB(model.session_id, model);
            }else{
                boolean result=getChatDataBase().addChatModel(model.session_id, model) >= 0;
                LogUtils.logInfoFormatted(TAG, "addChatModel:"+result+ "model:" + model.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

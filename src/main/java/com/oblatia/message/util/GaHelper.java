/*
 * Gathers the message module's statistics: push clicks, permission and notice dialogs, answer,
 * knowledge and topic or news clicks, and send errors. Most methods build a map and pass it to
 * GaController.trackEvent under a fixed path. Push clicks are instead posted as a JSON string
 * through EventDispatcher, and send errors are Base64-encoded into a uri handed to the router.
 * Topic and news clicks resolve a uri through the router with an interceptor and read the target
 * id from the resulting intent. The class is a lazily created singleton with no mutable state.
 */
package com.oblatia.message.util;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.oblatia.app.common.event.EventDispatcher;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.data.DilutionsResult;
import com.oblatia.dilutions.interfaces.DilutionsInterceptor;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.model.MessageGaModel;
import com.oblatia.message.summer.CalendarRouterMainMsg;
import com.oblatia.pushsdk.PushRegIdManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class GaHelper {


    private static class Holder {
        static GaHelper instance = new GaHelper();

    }

    public static GaHelper getInstance() {
        return Holder.instance;
    }

    private static final String TAG = "GaHelper";

    private GaHelper() {
    }

    /**
     * Maps the build to 1 for the primary app, 2 for the secondary app and 0 otherwise.
     */
    private int getAppId() {
        int app_id = 0;
        if (AppEnvironment.isPrimaryApp()) {
            app_id = 1;
        } else if (AppEnvironment.isSecondaryApp()) {
            app_id = 2;
        }
        return app_id;
    }

    public void handleCountPushClick(MessageAdapterModel messageAdapterModel) {
        // Delegates with pushType -1, the default push channel.
        handleCountPushClick(messageAdapterModel, -1);
    }

    /**
     * 处理消息推送统计
     *
     * @param messageAdapterModel
     * @param pushType            推送类型 -1 默认值， 如果有值说明是 其它推送方式
     */
    public void handleCountPushClick(MessageAdapterModel messageAdapterModel, int pushType) {
        // A null model is ignored. Any exception while reading the model's fields is caught and
        // printed.
        if (messageAdapterModel == null) {
            return;
        }
        try {
            String sn = messageAdapterModel.getMessageDO().getSn();
            int messageType = messageAdapterModel.getMessageDO().getType();
            int forum_id = messageAdapterModel.getForum_id();
            int topicId = messageAdapterModel.getTopic_id();
            String originalData = messageAdapterModel.getMessageDO().getOriginalData();
            int type = messageAdapterModel.getMessageDO().getPushType();
            // The message's own push type is sent as the data_type string. The caller's pushType
            // is used only to pick the reg id.
            handleCountPushClick(messageType, topicId, forum_id, type + "", originalData, sn, pushType);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 处理消息推送统计
     *
     * @param messageType 信息类型
     * @param topicId     话题id
     * @param forum_id    论坛 ID
     * @param data_type   推送类型中的数据类型
     */
    public void handleCountPushClick(int messageType, int topicId, int forum_id, String data_type, String originalData, String sn, int pushType) {
        try {
            JSONObject json = new JSONObject();
            // Without an sn, the payload describes the message itself: type, topic, forum, data
            // type and raw data, with nulls sent as empty strings. With an sn, only the sn and the
            // current time in milliseconds are sent. All values are strings.
            if (StringUtils.isEmpty(sn)) {
                data_type = data_type == null ? "" : data_type;
                originalData = originalData == null ? "" : originalData;
                json.put("type", messageType + "");
                json.put("topic_id", topicId + "");
                json.put("forum_id", forum_id + "");
                json.put("data_type", data_type + "");
                json.put("data", originalData);
            } else {
                json.put("sn", sn);
                json.put("timestamp", System.currentTimeMillis() + "");
            }
            json.put("app_id", getAppId() + "");

            // reg_id is added only when the manager returns one for that push channel.
            String regId = PushRegIdManager.getInstance().getRegId(pushType);
            if (StringUtils.isNotEmpty(regId)) {
                json.put("reg_id", regId);
            }

            EventDispatcher.getInstance().postPushClickEvent(json.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 权限管理对话框统计
     *
     * @param action 打开 or 开启 or 取消
     */
    public void permissionDialog(String action) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("event", "fc_xyzkqtz");
        maps.put("action", action);// 开启 or 取消
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/event", maps);
    }

    /**
     * 小窗口权限统计
     * @param action
     */
    public void permissionDk(String action){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("event", "tz_dktz");
        maps.put("action", action);// 开启 or 取消
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/event", maps);
    }

    /**
     * 权限管理对话框统计
     *
     * @param event 点击的事件
     * @param action  开启 or 取消
     */
    public void permissionUIDk(String event, String action){
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("event",event);
        maps.put("action", action);// 开启 or 取消
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/event", maps);
    }
    /**
     * 通知提示统计
     *
     * @param noticeId
     * @param type     1 开启 or 2 不开启
     */
    public void permissionDialog(int noticeId, int type) {
        HashMap<String, Object> maps = new HashMap<>();
        // The values here are integers, unlike the string values most other events send.
        maps.put("notice_id", noticeId);
        maps.put("type", type);
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/bi_notice", maps);
    }

    /**
     * 推送消息统计
     *
     * @param uri
     * @param action
     */
    public void handleNotificationMsgGa(String uri, int action) {
        try {
            // Only the system push uri is tracked. For action 0, the old identity mode and mode 1
            // are also recorded.
            if (uri.equals("oblatia:///push/system")) {
                HashMap<String, Object> maps = new HashMap<String, Object>();
                maps.put("push_id", Integer.valueOf(1000));
                maps.put("project_type", "身份切换");
                if (action == 0) {
                    maps.put("exmode", ProtocolInterpreter.getDefault().create(CalendarRouterMainMsg.class).getIdentifyOldModelValue());
                    maps.put("mode", 1);
                }
                maps.put("action", action);
                GaController.getInstance(AppContextProvider.getContext()).trackEvent("/bi_message_push", maps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleAnswerAskGa(int action, int questionId, int floor_flag) {
        HashMap<String, Object> kv = new HashMap<String, Object>(4);
        kv.put("action", action + "");
        // floor is sent one-based, so floor_flag 0 is logged as floor 1.
        kv.put("floor", String.valueOf(floor_flag + 1));
        kv.put("entrance_id", 10 + "");
        kv.put("question_id", questionId + "");
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/bi_yqwd_bgdj", kv);
    }

    /**
     * 发送消息时，发送错误
     *
     * @param errorCode
     * @param sent_id     发送者ID
     * @param received_id 接受者ID
     */
    public void handleSendMsgErrorGa(int errorCode, String sent_id, String received_id) {
        try {
            JSONObject object = new JSONObject();
            object.put("error_code", errorCode);
            object.put("sent_id", sent_id);
            object.put("received_id", received_id);
            object.put("page", "imessage");
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("jsonParam", object.toString());
            // The payload is nested: the error object is turned into a string in a jsonParam
            // field, and that JSON is URL-safe Base64 encoded into the params query.
            String url = "oblatia:///cosmetology/postWuhengGa?params=" + Base64.encodeToString(jsonParam.toString().getBytes(), Base64.URL_SAFE);
            QuavolixDilutions.getInstance().handleUri(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 知识统计
     *
     * @param uri
     * @param action
     */
    public void handleKnowledgeGa(String uri, int action) {
        try {
            MessageGaModel messageGaModel = new MessageGaModel(uri);
            // Only uris with the path /knowledgeweb are logged. id, fl, is_free and is_buy are
            // copied from the query parameters and may be null when a parameter is absent.
            if (messageGaModel.getUriPath().equals("/knowledgeweb")) {
                Map<String, String> paramsMap = messageGaModel.getUriUrlParams();
                HashMap<String, Object> maps = new HashMap<String, Object>();
                maps.put("action", "" + action);
                maps.put("entrance_id", 3 + "");
                maps.put("floor", 0 + "");
                maps.put("id", paramsMap.get("column_id"));
                maps.put("fl", paramsMap.get("fl"));
                maps.put("is_free", paramsMap.get("is_free"));
                maps.put("is_buy", paramsMap.get("is_buy"));
                GaController.getInstance(AppContextProvider.getContext()).trackEvent("/bi_mmjtbgdj", maps);
            }
        } catch (Exception e) {
            LogUtils.logWarnFormatted(TAG, "handleKnowledgeGa 异常");
        }
    }


    public void sendTopicOrNewsMsgClick(MessageAdapterModel messageAdapterModel){
        try {
            // A blank uri with uri type 1 falls back to logging the topic id. A blank uri with any
            // other type logs nothing.
            if (TextUtils.isEmpty(messageAdapterModel.getUri().trim())) {
                if (messageAdapterModel.getUri_type() == 1) {
                    sendTopicMsgClick(messageAdapterModel.getMessageDO().getSn(), messageAdapterModel.getTopic_id());
                }
            } else {
                sendTopicOrNewsMsgClick(messageAdapterModel.getMessageDO().getSn(), messageAdapterModel.getUri());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 话题增加渠道
     *
     * @param sn
     * @param uri
     */
    public void sendTopicOrNewsMsgClick(final String sn, final String uri) {
        if (TextUtils.isEmpty(uri.trim())) {
            return;
        }
        QuavolixDilutions.getInstance().handleUriWithInterceptor(uri, new DilutionsInterceptor() {

            @Override
            public boolean interceptor(DilutionsResult result) {
                Intent intent = result.getIntent();
                // The resolved call path decides what is logged: the group topic path logs a topic
                // id, and photo, text or video news paths log a news id. Other paths log nothing,
                // and missing ids default to 0.
                String callPath = intent.getStringExtra("uri-call-path");
                // 帖子发送渠道
                if (callPath.equals("/circles/group/topic")) {
                    sendTopicMsgClick(sn, intent.getIntExtra("topicID", 0));
                } else if (callPath.equals("/news/photos") || callPath.equals("/news/text") || callPath.equals("/news/video")) {
                    sendNewsMsgClick(sn, intent.getIntExtra("newsId", 0));
                }
                return true;
            }
        });
    }

    /**
     * Topic and news clicks both use the /bi_ttqxx path and differ only by the topic_id or news_id
     * key.
     */
    public void sendTopicMsgClick(String sn, int topicId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sn", sn);
        params.put("topic_id", topicId + "");
        sendTopicOrNewsMsgClick(params);
    }

    public void sendNewsMsgClick(String sn, int newsId) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("sn", sn);
        params.put("news_id", newsId + "");
        sendTopicOrNewsMsgClick(params);
    }

    private void sendTopicOrNewsMsgClick(HashMap<String, Object> params) {
        GaController.getInstance(AppContextProvider.getContext()).trackEvent("/bi_ttqxx", params);
    }


}

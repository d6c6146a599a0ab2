/*
 * Manages per-tool notification opt-in settings and loads the list of tool messages. Settings are
 * cached in the "tool_notify_setting" preference store under keys of the form "<toolId>_<field>".
 * requestReceiveData replaces that store with the server's map, and requestSetReceiveData writes
 * one tool's notify_type after the server accepts it. The getters read this cache synchronously
 * and default to 1. Tool id 0 is stored like any other tool, but the list builder skips it and it
 * is read separately as a master switch. Message loading reads TOOL messages from the local
 * database inside ThreadUtil tasks and reports results by posting MsgToolResultEvent on the
 * default EventBus.
 */
package com.oblatia.message.ui.msg.tool;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.oblatia.app.common.dialog_activity.XiuAlertDialogActivity;
import com.oblatia.app.common.util.CalendarDateUtil;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.app.common.util.SettingsManager;
import com.oblatia.message.MessageController;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.event.UpdateMessageRead;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestBody;
import com.oblatia.sdk.common.http.mountain.Call;
import com.oblatia.sdk.common.http.mountain.Callback;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.model.MessageType;
import com.velnenex.period.base.net.NetResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * Process-wide singleton; the constructor is private, so the instance is obtained through
 * getInstance.
 */
public class MsgToolController extends SyController {
    private static MsgToolController instance = null;
    /**
     * Supplies the authenticated HTTP protocol used by postMsgToolItemClick and is built once with
     * the context from AppContextProvider.
     */
    private MsgToolManager msgToolManager = null;

    /**
     * Result hook for the asynchronous settings calls; neither method carries data, so on success
     * callers re-read the cache, as the settings screen does through getAllToolReceiveState.
     */
    public interface ResultCallBack {
        void onFailure();

        void onSuccess();
    }

    /**
     * Synchronized so that two threads calling it for the first time at once cannot build two
     * instances.
     */
    public static synchronized MsgToolController getInstance() {
        if (instance == null) {
            instance = new MsgToolController();
        }
        return instance;
    }

    private MsgToolController() {
        this.msgToolManager = new MsgToolManager(AppContextProvider.getContext());
    }

    /**
     * Reports a click on a tool message; the JSON body holds "sn" only when sn is non-empty and is
     * "{}" otherwise. The result comes from the manager's requestWithoutParse, and any exception
     * is printed and turned into an empty HttpResult, so callers never see a throw.
     */
    public HttpResult postMsgToolItemClick(String sn) {
        try {
            new HttpResult();
            JSONObject jsonObject = new JSONObject();
            if (!StringUtils.isEmpty(sn)) {
                jsonObject.put("sn", sn);
            }
            return this.msgToolManager.requestWithoutParse(new HttpHelper(), MsgToolAPI.POST_MSG_TOOL_CLICK.getUrl(), MsgToolAPI.POST_MSG_TOOL_CLICK.getMethod(), new JsonRequestBody(jsonObject.toString(), null));
        } catch (Exception e) {
            e.printStackTrace();
            return new HttpResult();
        }
    }

    /**
     * Opens the message's uri through QuavolixDilutions when it has one, then reports the click;
     * the activity argument is not used. Exceptions are swallowed, so a failure while opening also
     * skips the report.
     */
    public void handleMessageItemClick(Activity activity, MessageAdapterModel messageAdapterModel) {
        try {
            String uri = messageAdapterModel.getUri();
            if (StringUtils.isNotEmpty(uri)) {
                QuavolixDilutions.getInstance().open(uri);
            }
            // A model without a MessageDO reports an empty sn, which postMsgToolItemClick leaves
            // out of the body.
            final String sn = messageAdapterModel.getMessageDO() != null ? messageAdapterModel.getMessageDO().getSn() : "";
            // The report is handed to submitRequesterTask under the name "post_click_message_item"
            // instead of running inline.
            submitRequesterTask("post_click_message_item", new Runnable() {
                @Override
                public void run() {
                    MsgToolController.this.postMsgToolItemClick(sn);
                }
            });
        } catch (Exception ignored) {
        }
    }

    /**
     * Toggles receiving for the tool whose id is the message's publisher id; ids of 0 or less do
     * nothing and never call the callback.
     */
    public void handleMessageItemReceiveClick(Activity activity, final MessageAdapterModel messageAdapterModel, final ResultCallBack resultCallBack) {
        if (messageAdapterModel.getPublisherId() > 0) {
            // Turning receiving off goes through a confirmation dialog and sends 0 only on OK,
            // while turning it on sends 1 at once. Any non-zero cached state, including the
            // default 1 for a tool with nothing stored, counts as currently receiving.
            if (getToolReceiveState(messageAdapterModel.getPublisherId())) {
                XiuAlertDialogActivity.showDialog(activity, "拒收通知", "拒收后此小工具将无法给你发送推送通知与消息提醒", "确定", "取消", new XiuAlertDialog.onDialogClickListener() {
                    @Override
                    public void onOk() {
                        MsgToolController.this.requestSetReceiveData(messageAdapterModel.getPublisherId(), 0, resultCallBack);
                    }

                    @Override
                    public void onCancle() {
                    }
                });
            } else {
                requestSetReceiveData(messageAdapterModel.getPublisherId(), 1, resultCallBack);
            }
        }
    }

    /**
     * Sends one tool's notify_type to the settings service and reports through resultCallBack,
     * which may be null. Per-tool switches send 1 or 0, and the settings screen's master switch
     * sends 3 or 1 for tool id 0. The call is enqueued, and the cache is not touched until the
     * server answers.
     */
    public void requestSetReceiveData(final int toolId, final int state, final ResultCallBack resultCallBack) {
        MsgReceiveServiceApi api = HttpClient.create("https://applet.service.example").createService(MsgReceiveServiceApi.class);
        JSONObject jsonObject = new JSONObject();
        // For example, toolId 12 and state 0 give a body holding applet_id 12 and notify_type 0.
        jsonObject.put("applet_id", Integer.valueOf(toolId));
        jsonObject.put("notify_type", Integer.valueOf(state));
        api.setMsgNotifySetting(RequestBody.create(MediaType.parse("application/json"), jsonObject.toString())).enqueue(new Callback<NetResponse>() {
            @Override
            public void onResponse(Call<NetResponse> call, HttpResponse<NetResponse> httpResponse) {
                try {
                    // Success needs both HTTP 200 and a result code of 0; a null result throws
                    // inside the try and ends in onFailure.
                    if (httpResponse.getStatusCode() == 200 && httpResponse.getResult().getCode() == 0) {
                        // Caching the accepted state lets getToolReceiveState and getToolState
                        // reflect it without a refetch. Only notify_type is written, so a tool
                        // first seen here has no name, icon or order.
                        SettingsManager.getInstance().getPrefStore("tool_notify_setting").putInt(toolId + "_notify_type", state);
                        if (resultCallBack != null) {
                            resultCallBack.onSuccess();
                        }
                    } else if (resultCallBack != null) {
                        resultCallBack.onFailure();
                    }
                } catch (Exception e) {
                    if (resultCallBack != null) {
                        resultCallBack.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<NetResponse> call, Throwable t) {
                if (resultCallBack != null) {
                    resultCallBack.onFailure();
                }
            }
        });
    }

    /**
     * Fetches every tool's setting from the service, rebuilds the local cache from it and then
     * calls onSuccess; a non-zero result code calls onFailure instead.
     */
    public void requestReceiveData(final ResultCallBack resultCallBack) {
        HttpClient.create("https://applet.service.example").createService(MsgReceiveServiceApi.class).getMsgNotifySetting().enqueue(new Callback<NetResponse<HashMap<String, MsgToolBean>>>() {
            @Override
            public void onFailure(Call<NetResponse<HashMap<String, MsgToolBean>>> call, Throwable t) {
                if (resultCallBack != null) {
                    resultCallBack.onFailure();
                }
            }

            @Override
            public void onResponse(Call<NetResponse<HashMap<String, MsgToolBean>>> call, HttpResponse<NetResponse<HashMap<String, MsgToolBean>>> httpResponse) {
                if (httpResponse != null && httpResponse.getResult() != null && httpResponse.getResult().getCode() == 0) {
                    HashMap<String, MsgToolBean> data = httpResponse.getResult().getData();
                    NamedPrefStore prefStore = SettingsManager.getInstance().getPrefStore("tool_notify_setting");
                    // the server's settings replace the cached ones
                    prefStore.clear4();
                    // Each entry writes four keys; for tool "12" these are "12_notify_type",
                    // "12_name", "12_icon" and "12_orderby". An empty or null map leaves the store
                    // empty after the clear.
                    if (data != null && data.size() > 0) {
                        for (String toolId : data.keySet()) {
                            MsgToolBean bean = data.get(toolId);
                            prefStore.putInt(toolId + "_notify_type", bean.notify_type.intValue());
                            prefStore.putString(toolId + "_name", bean.name);
                            prefStore.putString(toolId + "_icon", bean.icon);
                            Integer orderby = bean.orderby;
                            // A missing orderby is stored as 0.
                            prefStore.putInt(toolId + "_orderby", orderby == null ? 0 : orderby.intValue());
                        }
                    }
                    if (resultCallBack != null) {
                        resultCallBack.onSuccess();
                    }
                } else if (httpResponse != null && httpResponse.getResult() != null && resultCallBack != null) {
                    resultCallBack.onFailure();
                }
            }
        });
    }

    /**
     * Builds one MsgTool per tool id from the cached settings. When all is true every tool is
     * returned and open is ignored; otherwise open true keeps tools whose notify_type is 1 and
     * open false keeps the rest. Order follows getAllKeys, so callers sort the result themselves.
     */
    public ArrayList<MsgTool> getAllToolReceiveState(boolean all, boolean open) {
        NamedPrefStore prefStore = SettingsManager.getInstance().getPrefStore("tool_notify_setting");
        String[] allKeys = prefStore.getAllKeys();
        ArrayList<MsgTool> arrayList = new ArrayList<>();
        HashSet<Integer> hashSet = new HashSet<>();
        if (allKeys != null) {
            // keys have the form "<toolId>_<field>"
            for (String key : allKeys) {
                // For example, "12_notify_type" gives the prefix "12"; keys whose prefix is not a
                // number make parseInt throw and are skipped by the catch.
                String prefix = key.split("_")[0];
                try {
                    int toolId = Integer.parseInt(prefix);
                    // The set keeps a tool's up to four keys from producing duplicate entries, and
                    // id 0 is left out of the list.
                    if (hashSet.contains(Integer.valueOf(toolId)) || Integer.parseInt(prefix) == 0) {
                        continue;
                    } else {
                        hashSet.add(Integer.valueOf(toolId));
                        MsgTool msgTool = new MsgTool();
                        msgTool.toolId = toolId + "";
                        // Defaults for a partly stored tool are notify_type 1, an empty name and
                        // icon, and Integer.MAX_VALUE for order.
                        int notifyType = prefStore.getInt(toolId + "_notify_type", 1);
                        String name = prefStore.getString(toolId + "_name", "");
                        String icon = prefStore.getString(toolId + "_icon", "");
                        int orderby = prefStore.getInt(toolId + "_orderby", Integer.MAX_VALUE);
                        msgTool.name = name;
                        // Only exactly 1 counts as open here, so a stored 3 shows as closed in the
                        // list while getToolReceiveState still reports that tool as receiving.
                        msgTool.isOpen = notifyType == 1;
                        msgTool.icon = icon;
                        msgTool.orderby = orderby;
                        if (all) {
                            arrayList.add(msgTool);
                        } else if (open && msgTool.isOpen) {
                            arrayList.add(msgTool);
                        } else if (!open && !msgTool.isOpen) {
                            arrayList.add(msgTool);
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
        return arrayList;
    }

    /**
     * True for any stored value other than 0, and also for tools with nothing cached.
     */
    public boolean getToolReceiveState(int toolId) {
        return SettingsManager.getInstance().getPrefStore("tool_notify_setting").getInt(toolId + "_notify_type", 1) != 0;
    }

    /**
     * Returns the raw cached notify_type, or 1 when absent; called with id 0 it reads the master
     * switch.
     */
    public int getToolState(int toolId) {
        return SettingsManager.getInstance().getPrefStore("tool_notify_setting").getInt(toolId + "_notify_type", 1);
    }

    /**
     * Loads every TOOL message for the current user as a fresh page. Each MessageDO is wrapped in
     * a MessageAdapterModel, and the list is sorted by sortList with true. It then posts a
     * non-append, non-unread event followed by UpdateMessageRead for TOOL; an empty or null query
     * result posts an event with a null list.
     */
    public void loadAllToolMessage(Context context) {
        ThreadUtil.execute(context, "", new ThreadUtil.ITasker() {
            @Override
            public void onFinish(Object obj) {
            }

            @Override
            public Object onExcute() {
                List<MessageDO> messageListByType = MessageController.getInstance().getMessageDBManager().getMessageListByType(MessageController.getInstance().getUserId(), MessageType.TOOL);
                if (messageListByType != null && messageListByType.size() > 0) {
                    List<MessageAdapterModel> list = new ArrayList<>();
                    for (MessageDO messageDO : messageListByType) {
                        list.add(new MessageAdapterModel(messageDO));
                    }
                    MessageController.getInstance().getMessageManager().sortList(list, true);
                    EventBus.getDefault().post(new MsgToolResultEvent(list, false, false));
                    EventBus.getDefault().post(new UpdateMessageRead(MessageType.TOOL));
                } else {
                    EventBus.getDefault().post(new MsgToolResultEvent(null, false));
                }
                return null;
            }
        });
    }

    /**
     * Paging variant: it reads the same full TOOL list and sorts it, then posts only messages
     * older than update_date as an append event. An empty database posts a null list with append
     * set.
     */
    public void loadMoreToolMessage(Context context, final String update_date) {
        ThreadUtil.execute(context, "", new ThreadUtil.ITasker() {
            @Override
            public void onFinish(Object obj) {
            }

            @Override
            public Object onExcute() {
                List<MessageDO> messageListByType = MessageController.getInstance().getMessageDBManager().getMessageListByType(MessageController.getInstance().getUserId(), MessageType.TOOL);
                if (messageListByType != null && messageListByType.size() > 0) {
                    List<MessageAdapterModel> list = new ArrayList<>();
                    for (MessageDO messageDO : messageListByType) {
                        list.add(new MessageAdapterModel(messageDO));
                    }
                    MessageController.getInstance().getMessageManager().sortList(list, true);
                    // keep only messages older than update_date
                    Iterator<MessageAdapterModel> iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // update_date becomes milliseconds through CalendarDateUtil.toMillis, and
                        // a message at exactly that time is dropped; with cutoff T, a message at T
                        // minus one millisecond stays.
                        if (iterator.next().getCalendar().getTimeInMillis() >= CalendarDateUtil.toMillis(update_date)) {
                            iterator.remove();
                        }
                    }
                    EventBus.getDefault().post(new MsgToolResultEvent(list, true));
                } else {
                    EventBus.getDefault().post(new MsgToolResultEvent(null, true));
                }
                return null;
            }
        });
    }

    /**
     * True only when the entry for tool id 0 holds 3; the default of 1 reads as not closed.
     */
    public boolean isToolMsgNotificationClosed() {
        return getToolState(0) == 3;
    }
}

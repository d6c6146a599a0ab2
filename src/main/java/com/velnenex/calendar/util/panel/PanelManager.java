/*
 * Holds the calendar's panel lists and reloads them on a task. requestPanels and reload submit a
 * PanelLoadTask, which calls loadPanelOrder and then parsePanels. loadPanelOrder sends the saved
 * timestamp to the server, saves any successful reply as the order in shared preferences, and
 * falls back to the panel.json asset when nothing is saved. parsePanels splits that JSON into one
 * list per key and saves its timestamp for the next request.
 */
package com.velnenex.calendar.util.panel;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.api.ApiUrl;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.mananger.CalendarBaseManager;
import com.velnenex.calendar.util.AssetJsonReader;
import com.velnenex.calendar.util.panel.model.PanelBean;
import com.velnenex.period.base.http.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PanelManager extends CalendarBaseManager {

    private static final String TAG = "PanelManager";

    public static final String PANEL_TIMESTAMP_KEY = "panel_timestamp";
    public static final String PANEL_ORDER_KEY = "panel_order";

    public List<PanelBean> firstPanels = new ArrayList<>();
    public List<PanelBean> secondPanels = new ArrayList<>();
    public List<PanelBean> elevenPanels = new ArrayList<>();
    public List<PanelBean> twelvePanels = new ArrayList<>();
    public List<PanelBean> thirteenPanels = new ArrayList<>();
    public List<PanelBean> threePanels = new ArrayList<>();
    public List<PanelBean> fourPanels = new ArrayList<>();
    public List<PanelBean> allPanels = new ArrayList<>();
    public List<PanelBean> panels110 = new ArrayList<>();

    /**
     * Created on the first getInstance call from the app context and then reused.
     */
    private static PanelManager instance;

    public static PanelManager getInstance() {
        if (instance == null) {
            Context context = AppContextHolder.getAppContext();
            instance = new PanelManager(context);
        }
        return instance;
    }


    public PanelManager(Context context) {
        super(context);
    }


    final String loadPanelOrder() {
        // the order the server has for the panels (when newer than the one kept) is kept first
        HttpResult<ApiResponse> result = requestPanelData(SharedPrefUtil.getLong(PANEL_TIMESTAMP_KEY, context, 0));
        // With no saved timestamp 0 is sent; the saved order is replaced only when the result, its
        // body, its success flag and its data all check out, otherwise the previous order or the
        // asset is used.
        if (result != null && result.getResult() != null && result.getResult().isSuccess() && result.getResult().getData() != null) {
            SharedPrefUtil.putString(PANEL_ORDER_KEY, JSON.toJSONString(result.getResult().getData()), context);
        }
        String panelOrder = SharedPrefUtil.getString(PANEL_ORDER_KEY, context);
        // 没有配置时从asset读取
        if (StringUtils.isEmpty(panelOrder)) {
            panelOrder = AssetJsonReader.read(context, "panel.json");
        }
        return panelOrder;
    }

    public void reload() {
        requestPanels();
    }

    public void requestPanels() {
        // The load runs as a task in the calendar group, not in the caller.
        TaskManager.getInstance().submitTask("calendar", new PanelLoadTask(this));
    }

    void parsePanels(String panelOrder) {
        try {
            // Each key maps to its own list; any exception stops the rest, so lists assigned
            // before it keep their new values while later lists and the saved timestamp keep their
            // old ones.
            JSONObject jsonObject = JSON.parseObject(panelOrder);
            firstPanels = parsePanelList(jsonObject, "0");
            secondPanels = parsePanelList(jsonObject, "2");
            elevenPanels = parsePanelList(jsonObject, "11");
            twelvePanels = parsePanelList(jsonObject, "12");
            thirteenPanels = parsePanelList(jsonObject, "13");
            threePanels = parsePanelList(jsonObject, "3");
            fourPanels = parsePanelList(jsonObject, "4");
            panels110 = parsePanelList(jsonObject, "110");
            // The saved timestamp becomes the value sent on the next request.
            SharedPrefUtil.putLong(PanelManager.PANEL_TIMESTAMP_KEY, context,
                    StringUtils.toLong(jsonObject.getString("timestamp")));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private HttpResult<ApiResponse> requestPanelData(final long timeStamp) {
        // Any exception from the request is printed and gives null, which loadPanelOrder treats as
        // no update.
        HttpResult mResult = null;
        Map<String, String> map = new HashMap<>();
        // Sent as a decimal form field, e.g. 0 becomes "0".
        map.put("timestamp", timeStamp + "");
        try {
            mResult = requestWithinParseJson(new HttpHelper(),
                    ApiUrl.diaryPanel.getUrl(), ApiUrl.diaryPanel.getMethod(), new FormRequestBody(map), ApiResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mResult;
    }

    private List<PanelBean> parsePanelList(JSONObject jsonObject, final String key) {
        List<PanelBean> list = new ArrayList<>();
        list = JSON.parseArray(jsonObject.getString(key), PanelBean.class);
        // Each bean is initialized before the list is handed back.
        for(PanelBean bean:list){
            bean.init();
        }
        return list;
    }

}

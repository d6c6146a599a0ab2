package com.velnenex.calendar.mananger.js;

import android.os.Handler;
import android.text.TextUtils;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.api.ApiUrl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class JsConfigTasker implements ThreadUtil.ITasker {
    /**
     * Reference to the enclosing CalendarJsManager instance. Allows access to shared state,
     * context and helper methods such as requestWithoutParse and downloadJs.
     */
    final CalendarJsManager manager;

    /**
     * Constructor for JsConfigTasker.
     *
     * @param manager the CalendarJsManager that instantiated this tasker
     */
    JsConfigTasker(CalendarJsManager manager) {
        this.manager = manager;
    }

    /**
     * Performs the background request for the JS configuration JSON from the diary
     * arithmetic API, sending the last stored average period when there is one.
     *
     * @return the unparsed result of the request, or null on failure
     */
    @Override
    public Object onExcute() {
        try {
            Map<String, String> map = new HashMap<>();
            //Last computed average period, 0 if none
            int averageInt = SharedPrefUtil.getInt(CalendarJsManager.AVERAGE_INT_KEY, this.manager.context, 0);
            if (averageInt > 0) {
                map.put("is_use", "1");//0 not used, 1 used
                map.put("avgperoid", averageInt + "");
            } else {
                map.put("is_use", "0");
            }
            return this.manager.requestWithoutParse(new HttpHelper(), ApiUrl.diaryArithmetic.getUrl(), ApiUrl.diaryArithmetic.getMethod(), new FormRequestBody(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Called after onExcute completes. Parses the server response and updates SharedPrefUtil
     * flags for the various JS resources. When a JS URL changed, its file is downloaded; the
     * pregnancy-odds download is delayed by one second when the average script is also downloaded.
     *
     * @param result the object returned from onExcute() (typically an HttpResult) or null
     */
    @Override
    public void onFinish(Object result) {
        if (result != null) {
            try {
                HttpResult httpResult = (HttpResult) result;
                if (httpResult.getResult() == null) {
                    return;
                }
                String resultJson = httpResult.getResult().toString();
                JSONObject obj = new JSONObject(resultJson);
                boolean downLoaded = false;
                //avgPeroid start
                JSONObject avgPeroid = obj.getJSONObject("avgPeroid");/**\u5e73\u5747\u6578\u7684js*/
                String js_url = avgPeroid.optString("url");
                boolean is_disuse = avgPeroid.optBoolean("is_disuse");
                SharedPrefUtil.putBoolean(this.manager.context, CalendarJsManager.AVERAGE_USED_KEY, is_disuse);
                if (avgPeroid.has("is_user_disuse")) {
                    boolean is_user_disuse = avgPeroid.optBoolean("is_user_disuse");
                    SharedPrefUtil.putBoolean(this.manager.context, CalendarJsManager.AVERAGE_IS_USER_DISUSE_KEY, is_user_disuse);
                }
                String old_url_content = SharedPrefUtil.getString(CalendarJsManager.AVERAGE_URL_KEY, this.manager.context);
                if (!is_disuse) {
                    SharedPrefUtil.putString(CalendarJsManager.AVERAGE_URL_KEY, js_url, this.manager.context);
                } else {
                    SharedPrefUtil.putString(CalendarJsManager.AVERAGE_URL_KEY, "", this.manager.context);
                }
                if (!is_disuse && !TextUtils.isEmpty(js_url)) {
                    if (TextUtils.isEmpty(old_url_content) || !old_url_content.equals(js_url)) {
                        this.manager.downloadJs(js_url, CalendarJsManager.AVERAGE_LOCAL_KEY);
                        downLoaded = true;
                    }
                }
                //--- end for avgPeroid ---
                //---- pregnancyOdds start ----
                JSONObject pregnancyOdds = obj.getJSONObject("pregnancyOdds");
                String pregnancyOdds_url = pregnancyOdds.optString("url");
                boolean pregnancyOdds_disuse = pregnancyOdds.optBoolean("is_disuse");
                SharedPrefUtil.putBoolean(this.manager.context, CalendarJsManager.PREGNANCY_ODDS_USED_KEY, pregnancyOdds_disuse);
                String pregnancyOdds_url_content = SharedPrefUtil.getString(CalendarJsManager.PREGNANCY_ODDS_URL_KEY, this.manager.context);
                if (!pregnancyOdds_disuse) {
                    SharedPrefUtil.putString(CalendarJsManager.PREGNANCY_ODDS_URL_KEY, pregnancyOdds_url, this.manager.context);
                } else {
                    SharedPrefUtil.putString(CalendarJsManager.PREGNANCY_ODDS_URL_KEY, "", this.manager.context);
                }
                if (!pregnancyOdds_disuse && !TextUtils.isEmpty(pregnancyOdds_url)) {
                    if (TextUtils.isEmpty(pregnancyOdds_url_content) || !pregnancyOdds_url_content.equals(pregnancyOdds_url)) {
                        if (!downLoaded) {
                            this.manager.downloadJs(pregnancyOdds_url, CalendarJsManager.PREGNANCY_ODDS_LOCAL_KEY);
                        } else {
                            new Handler().postDelayed(new SaveOddsJsRunnable(this, pregnancyOdds_url), 1000);
                        }
                    }
                }
                //---- pregnancyOdds end---
                // Parsed after the pregnancy-odds download starts: a response without the temperature
                // section throws here, and the odds URL saved above must not skip its download.
                parseTempJs(obj);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Parse the JSON section that configures the temperature JS. Stores its disuse flag into
     * SharedPrefUtil and starts downloading the temperature JS.
     *
     * @param obj the root JSONObject returned from the server containing the "temp_optimize" key
     * @throws JSONException if the "temp_optimize" object is missing
     */
    private void parseTempJs(JSONObject obj) throws JSONException {
        JSONObject tempJsonObj = obj.getJSONObject("temp_optimize");/**体温优化的JS */
        boolean is_disuse = tempJsonObj.optBoolean("is_disuse");
        SharedPrefUtil.putBoolean(this.manager.context, CalendarJsManager.TEMP_JS_USED_KEY, is_disuse);
        String url = tempJsonObj.optString("url");
        this.manager.downloadJs(url, CalendarJsManager.TEMP_JS_LOCAL_USED_KEY);
        LogUtils.logWarnFormatted("CalendarJsManager", "=== tempJsonObj === " + tempJsonObj.toString());

    }
}

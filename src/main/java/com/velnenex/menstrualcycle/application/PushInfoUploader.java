/*
 * Sends push-related HTTP requests through HttpManager. reportPushInfo puts the push registration
 * id, user, device, channel and notification settings into a JSON body for the CID_COLLECT
 * endpoint, and stores the id locally once the server accepts it. The other two methods send a
 * door request with no parameters and an empty JSON post whose response is not parsed.
 */
package com.velnenex.menstrualcycle.application;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.global.DeviceInfo;
import com.oblatia.app.common.http.CommonHttpProtocol;
import com.oblatia.framework.util.TimeZoneUtil;
import com.oblatia.pushsdk.config.PushConfig;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.JsonRequestParams;
import com.oblatia.sdk.core.DisplayUtil;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.period.base.api.ApiEndpoint;
import com.velnenex.period.base.http.HttpManager;
import com.velnenex.period.base.toast.NotificationHelper;
import com.velnenex.ui.activity.user.controller.LoginManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PushInfoUploader extends HttpManager {

    private Context appContext;

    public PushInfoUploader() {
        super();
        appContext = AppContext.getContext();
    }

    public HttpResult sendDefaultRequest() {
        return requestEndpoint(ApiEndpoint.DOOR_GET, new HashMap());
    }

    /**
     * 获取原始的http请求返回值
     *
     * @return
     */
    public HttpResult fetchRawResponse() {
        // Starts as an empty HttpResult, which is returned unchanged if building or sending the
        // request throws.
        HttpResult ret = new HttpResult();
        try {
            JSONObject jsonObject = new JSONObject();
            HttpHelper httpHelper = new HttpHelper();
            // The body is the empty JSON object "{}", sent through a new HttpHelper made for this
            // one call.
            ret = requestWithoutParse(httpHelper, ApiEndpoint.SPREAD_POST.getUrl(), ApiEndpoint.SPREAD_POST.getMethod(), new JsonRequestParams(jsonObject.toString(), null));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return ret;

    }

    /**
     * 推送注册信息上报
     */
    public HttpResult reportPushInfo(boolean is_active, boolean do_not_disturb, boolean isOnline) {
        // Stays null if anything throws before the response arrives, so callers must check for
        // null as well as isSuccess.
        HttpResult result = null;
        try {
            // mi_push_regid
            String rawRegid = MainController.getInstance().regId;
            // Falls back to the stored id when the in-memory regId field is empty.
            if (TextUtils.isEmpty(rawRegid)) {
                rawRegid = MainController.getInstance().getStoredRegId();
            }
            JSONObject CidJson;
            String miRegId;
            // The id may be a JSON object: clientID then gets its xiaomi_reg_id field (empty if
            // absent) and reg_id gets the whole object. A plain string fails to parse, so clientID
            // gets it as is and reg_id is an empty object.
            try {
                CidJson = new JSONObject(rawRegid);
                miRegId = CidJson.optString("xiaomi_reg_id");
            } catch (JSONException e) {
                CidJson = new JSONObject();
                miRegId = rawRegid;
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }


            JSONObject param = new JSONObject();
            param.put("userID", LoginManager.getInstance().getUserId(appContext));
            // 小米 regid
            param.put("clientID", miRegId);

            param.put("reg_id", CidJson);

            param.put("devicetoken", DeviceInfo.getInstance().getDeviceToken());

            // 是否允许接受推送
            param.put("isPush", is_active);
            // 是否免打扰
            param.put("notDisturb", do_not_disturb ? 1 : 0);

            param.put("timeZone", TimeZoneUtil.getTimeZone());
            // 是否在线
            param.put("is_online", isOnline);
            // 上报手机的mac地址
            param.put("mac", DisplayUtil.getMacAddress(appContext));
            // tcpType
            param.put("tcp_type", 1);

            // 渠道
            param.put("channel", new PushConfig(appContext).getChannel());
            param.put("base_channel", new PushConfig(appContext).getBaseChannel());
            //手机厂商
            param.put("manufacturer", Build.MANUFACTURER);

            // 通知栏权限管理
            param.put("notifycation_enable", NotificationHelper.areNotificationsEnabled2(appContext));

            result = request(ApiEndpoint.CID_COLLECT_POST.getUrl(), ApiEndpoint.CID_COLLECT_POST.getMethod(), new JsonRequestParams(param.toString(), null), new CommonHttpProtocol(appContext));
            if (result.isSuccess()) {
                // The raw string, not the parsed value, is saved, and only when the server reports
                // success.
                MainController.getInstance().saveRegId(rawRegid);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return result;

    }
}

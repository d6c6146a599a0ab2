/*
 * Builds per-request HTTP settings, sends account requests and reads fields from their JSON
 * replies. createProtocolWithToken fills an HttpRequestConfig with a signed authorization value,
 * client and device fields and a real or virtual token, and createProtocolWithOptions adds
 * optional compat and guid params on top. request and requestByConfig both go through
 * requestWithSingFlag, which may append session query params to the URL, merges post data with the
 * config via RequestHelper and runs an HttpRequest. hasCode, extractData and getMessageFromResult
 * return false or an empty string when the body is missing or not valid JSON.
 */
package com.velnenex.account.http.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.velnenex.account.http.AccountUrl;
import com.velnenex.app.common.client.ClientInfo;
import com.velnenex.app.common.client.ClientManager;
import com.velnenex.app.common.http.HttpProtocolHelper;
import com.velnenex.app.common.util.UrlConstants;
import com.velnenex.framework.context.ContextHolder;
import com.velnenex.framework.core.UserSession;
import com.velnenex.framework.http.HttpConfigHelper;
import com.velnenex.framework.http.HttpRequestConfig;
import com.velnenex.framework.http.RequestHelper;
import com.velnenex.framework.http.sign.SignDigest;
import com.velnenex.framework.http.sign.SignEncoder;
import com.velnenex.period.base.LgManager;
import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.framework.util.DeviceHelper;
import com.velnenex.framework.util.PackageHelper;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.sdk.common.http.HttpProtocol;
import com.velnenex.sdk.common.http.HttpRequest;
import com.oblatia.sdk.common.http.HttpResult;
import com.velnenex.sdk.common.http.MapParams;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.velnenex.sdk.common.http.volley.util.UrlUtil;
import com.velnenex.sdk.core.DeviceUtil;
import com.velnenex.sdk.core.StringUtil;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountHttpManager extends LgManager {

    /**
     * Used to build the HttpProtocolHelper and each new config; the context arguments of the
     * create methods are separate and may differ from it.
     */
    public Context context;

    public AccountHttpManager(Context context) {
        this.context = context;
        // getHttpBizProtocol reads this helper; the field declared below has no initializer, so
        // this assignment stands.
        httpHelper = new HttpProtocolHelper(this.context);
    }

    private HttpProtocolHelper httpHelper;

    @Override
    public HttpProtocol getHttpBizProtocol() {
        // 业务获取HTTP协议接口
        return HttpProtocolHelper.buildProtocol(context, httpHelper.getProtocolParams());
    }

    /**
     * Applies library defaults and calls prepare, but sets none of the signing or token fields
     * that createProtocolWithToken adds.
     */
    public HttpRequestConfig createProtocol() {
        HttpRequestConfig config = new HttpRequestConfig(context);
        config = HttpConfigHelper.applyDefaults(context, config);
        config.prepare();

        return config;
    }

    /**
     * @param isCompat 是否加上 compat=v2 参数
     * @param guid  非空时加入 guid 参数
     */
    public HttpRequestConfig createProtocolWithOptions(Context context,String ts,boolean useVirtualToken,boolean isCompat,String guid){

        // Starts from the fully signed config, then adds compat=v2 only when isCompat is true and
        // guid only when non-empty; isCompat false with an empty guid adds nothing.
        HttpRequestConfig protocol = createProtocolWithToken(context, ts, useVirtualToken);
        Map<String, String> commonParams = protocol.getCommonParams();
        if(isCompat)
            commonParams.put(KEY_COMPAT,VERSION_V2);
        if(!StringUtil.isEmpty(guid))
            commonParams.put(KEY_GUID,guid);

        return protocol;
    }
    /**
     * The signature is the encoded digest of the GMT timestamp followed by ts, keyed with the
     * constant below, and the same timestamp goes into the authorization value after signer=2.
     * Package and device values come from the context argument, while the config itself is built
     * from the manager's own context.
     */
    public HttpRequestConfig createProtocolWithToken(Context context,String ts,boolean useVirtualToken) {
        final String SIGN_PREFIEX = "YOUR_SIGN_KEY";

        HttpRequestConfig config = new HttpRequestConfig(this.context);

        Map<String, String> commonParams = config.getCommonParams();

        commonParams.put(HEADER_USER_AGENT,this.getUserAgent(context));
        commonParams.put(KEY_APP_ID,ClientManager.getClientInfo().getPlatFormAppId());
        String formatGMT= getGmtTimestamp();
        // Example: with timestamp T and ts 42 the digested text is T followed by 42, and T
        // reappears as timestamp=T in the authorization value.
        String signature = SignEncoder.encode(SignDigest.digest(formatGMT + ts,SIGN_PREFIEX));

        String authorization = "signature=" + signature + ";signer=2;timestamp="+formatGMT;
        config.setAuthorization(authorization);

        /**
         * 公用字段
         */
        config.setVersionName((PackageHelper.getPackageInfo(context).versionName + ""));// 应用版本号

        ClientInfo clientUtil = ClientManager.getClientInfo();
        config.setClient(clientUtil.getClient());//客户端
        config.setDeviceType(DeviceHelper.getDeviceType(context));
        config.setOsVersion(DeviceUtil.getOsVersion(context));
        config.setOpenUdid(DeviceHelper.getOpenUdid(context));
        config.setFingerprint(DeviceUtil.getFingerprint(context));

        UserSession session = UserSession.getInstance();
        String vtoken = session.getVirtualToken();
        String token = session.getRealToken();
        int sex = clientUtil.getUserIdentify(context);

        //指定使用虚拟token时直接使用，否则有真实token则优先使用真实token
        if (useVirtualToken) {
            // The virtual path always uses token type 1.
            config.setTokenType(1);
            config.setToken(vtoken);

        } else {
            // Example: an empty real token gives type 1 with the virtual token; any non-empty real
            // token gives type 0 with it, even when a virtual token also exists.
            boolean isReal = !StringUtil.isEmpty(token);
            config.setTokenType(isReal ? 0 : 1);
            config.setToken(isReal ? token : vtoken);
        }

        config.setUserIdentify(String.valueOf(sex));
        config.setDeviceId(DeviceHelper.getDeviceId(context));

        return config;
    }

    /**
     * Joins package name and version with a slash, such as a.b/1.0 for package a.b at version 1.0,
     * or returns an empty string when the package is not found.
     */
    private String getUserAgent(Context context){
        String userAgent = "";
        PackageManager pm = context.getPackageManager(); // 获得PackageManager对象
        String contextapname = PackageHelper.getPackageInfo(context).packageName;
        try {
            PackageInfo pi = pm.getPackageInfo(contextapname, 0);
            userAgent = contextapname + "/" + pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return userAgent;
    }

    /**
     * Takes url and method from the AccountUrl; like request, it always passes true, so session
     * params may be appended.
     */
    public HttpResult requestByConfig(AccountUrl accountUrl, MapParams postData, HttpRequestConfig config) throws ParseException, IOException, HttpException {
        String url = accountUrl.getUrl();
        int method = accountUrl.getMethod();
        return requestWithSingFlag(url,method,postData,config,true);
    }
    public HttpResult request(String url, int method, MapParams postData, HttpRequestConfig config) throws ParseException, IOException, HttpException {
        return requestWithSingFlag(url,method,postData,config,true);
    }

    /**
     * With isSignRequest false the URL is used as given. Parse, IO and HTTP failures propagate to
     * the caller.
     */
    public HttpResult requestWithSingFlag(String url, int method, MapParams postData, HttpRequestConfig config,boolean isSignRequest) throws ParseException, IOException, HttpException {
        if(isSignRequest)
            url = appendCommonParams(url);
        MapParams mapParams = RequestHelper.buildParams(postData, config);

        HttpRequest request = new HttpRequest();
        return request.execute(url, method, config, mapParams);
    }

    /**
     * Date.toGMTString gives day, abbreviated month, year, time and the suffix GMT, in one string
     * reused for signing and the header.
     */
    public static String getGmtTimestamp() {
        Calendar cal = (Calendar) Calendar.getInstance().clone();
        return cal.getTime().toGMTString();
    }

    /**
     * Always collects mode and app_id from BizHelper, and adds myuid and tbUserId only when the
     * URL contains SIGN_URL_TAG. Any exception, such as from a null url, is printed and the URL
     * returned as it was, since url is reassigned only by the final append.
     */
    private String appendCommonParams(String url){
        try{
            HashMap<String, String> separams = new HashMap<String, String>();
            ContextHolder.getInstance();
            BizHelper dispatch = BizHelper.getInstance();
            long mode = dispatch.getMode();
            long myUserId = dispatch.getUserId(); //登陆用户ID
            long appId = dispatch.getAppId(); //当前应用ID
            separams.put("mode", "" + mode);
            separams.put("app_id", "" + appId);
            // URL 含该标识时附加用户参数
            if (url.contains(UrlConstants.SIGN_URL_TAG)) {
                String userId = dispatch.getTbUserId();
                separams.put("myuid", "" + myUserId);
                separams.put("tbUserId", userId);
            }

            if(isSignedUrl(url)) {
                // Appends only when isSignedUrl accepts the URL.
                url = UrlUtil.appendParams(url, separams, null);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return url;
    }

    private boolean isSignedUrl(String url) {
        return containsAny(url, "", "", "", UrlConstants.SIGN_URL_TAG);
    }

    /**
     * Stops at the first name found in value; an empty names array gives false, and a null value
     * with at least one name throws NullPointerException.
     */
    public static boolean containsAny(String value, String... names) {
        boolean find = false;
        for (String name: names) {
            if (value.contains(name)) {
                find = true;
                break;
            }
        }
        return find;
    }

    /**
     * False for a null result or body; otherwise SyController.isV2Success decides from the body's
     * string form.
     */
    public static boolean isSuccess(HttpResult result) {
        return result != null && result.getResult()!=null && SyController.isV2Success(result.getResult().toString());
    }

    /**
     * Unlike isSuccess there is no null check, so both result and its body must be non-null.
     */
    public static String getDataFromResult(HttpResult result) {
        return extractData(result.getResult().toString());
    }

    /**
     * Returns the data field, or an empty string when the input is empty, not a JSON object, or
     * lacks data, since optString defaults to empty.
     */
    public static String extractData(final String jsonStr) {
        String message = "";
        try {
            if (!StringUtil.isEmpty(jsonStr)) {
                JSONObject jsonObject = new JSONObject(jsonStr);
                message = jsonObject.optString("data");
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return message;
    }

    /**
     * A missing code field reads as 0 through optInt, so hasCode(result, 0) is true for a body
     * without code. A null body throws inside the try and gives false, as does invalid JSON.
     */
    public static boolean hasCode(HttpResult result, int code) {
        boolean hasCode = false;
        try {
            if (result != null) {
                final String jsonStr = result.getResult().toString();
                if (!StringUtil.isEmpty(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    int result_code = jsonObject.optInt("code");

                    if (code == result_code) {
                        hasCode = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hasCode;
    }

    /**
     * A null body falls back to the result's error message; a null result or a body that is not
     * JSON gives an empty string.
     */
    public static String getMessageFromResult(HttpResult result) {
        String message = "";
        try {
            if (result != null) {
                if (result.getResult() != null) {
                    final String jsonStr = result.getResult().toString();
                    if (!StringUtil.isEmpty(jsonStr)) {
                        JSONObject jsonObject = new JSONObject(jsonStr);
                        message = jsonObject.optString("message");
                    }
                } else {
                    message = result.getErrorMessage();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    public final static String HEADER_CONTENT_TYPE = "Content-Type";
    public final static String MIME_FORM_URLENCODED = "application/x-www-form-urlencoded";
    public final static String MIME_JSON = "application/json";
    public final static String HEADER_USER_AGENT = "User-Agent";
    public final static String HEADER_ACCEPT = "Accept";
    public final static String HEADER_IF_NONE_MATCH = "If-None-Match";
    /**
     * appendCommonParams writes the same app_id name as a literal, so both must change together.
     */
    public final static String KEY_APP_ID = "app_id";
    public final static String KEY_REGSIGN = "regsign";

    /**
     * createProtocolWithOptions pairs these as compat=v2.
     */
    public final static String KEY_COMPAT = "compat";
    public final static String VERSION_V2 = "v2";

    public final static String KEY_GUID = "guid";



}

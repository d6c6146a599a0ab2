/*
 * Builds signed request headers for the account service, runs requests and reads the JSON envelope
 * of the replies. A caller gets a BizHttpProtocol from buildRequest, which fills in the user
 * agent, app id, a timestamped digest signature, client and channel data, the token and device
 * info. The caller then passes that protocol to request, which appends query parameters to the
 * URL, attaches the body signature and runs the call through HttpHelper. The static helpers read
 * the code, message and data of the resulting HttpResult and turn parse failures into default
 * values. Device info comes through an AspectJ around closure whose static join point is built
 * once, when the class loads.
 */
package com.velnenex.account.api2;

import android.content.Context;
import android.content.pm.PackageManager;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.protocol.HttpProtocolProvider;
import com.oblatia.app.common.support.UserManager;
import com.oblatia.app.common.support.UtilSaver;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.http.SignatureUtils;
import com.oblatia.framework.http.codec.DigestCodec;
import com.oblatia.framework.http.codec.HexCodec;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.ui.base.LinganManager;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.common.http.FormRequestBody;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.common.http.volley.toolbox.UrlParamUtils;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.account.api.AccountApi;
import com.velnenex.period.base.controller.SyController;
import com.velnenex.period.base.http.PeriodHttpConstants;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

public class AccountHttpManager extends LinganManager {
    public static final String headerRegsign = "regsign";
    public static final String headerContentType = "Content-Type";
    public static final String headerAppId = "app_id";
    public static final String headerIfNoneMatch = "If-None-Match";
    public static final String headerUserAgent = "User-Agent";
    public static final String headerAccept = "Accept";
    public static final String contentTypeJson = "application/json";
    public static final String contentTypeForm = "application/x-www-form-urlencoded";
    public static final String compatKey = "compat";
    public static final String compatVersionV2 = "v2";
    public static final String guidKey = "guid";
    /**
     * Used to create protocols and the request factory. buildRequest fills headers from its own
     * context argument instead, so the two contexts may differ.
     */
    public Context context;
    /**
     * Created once per manager and used only by getHttpBizProtocol.
     */
    private HttpProtocolProvider requestFactory;
    // call site of ChannelUtil.getStatisticInfo, intercepted by the AspectJ around advice
    private static JoinPoint.StaticPart statisticInfoPart;

    static {
        // Runs at class load, so statisticInfoPart is set before any instance calls
        // fillRequestHeaders.
        initStaticParts();
    }

    public AccountHttpManager(Context context) {
        this.context = context;
        this.requestFactory = new HttpProtocolProvider(this.context);
    }

    public static boolean isResultSuccess(HttpResult httpResult) {
        // A null reply or a null result body counts as failure; otherwise SyController.isV2Success
        // decides from the result text.
        return (httpResult == null || httpResult.getResult() == null || !SyController.isV2Success(httpResult.getResult().toString())) ? false : true;
    }

    public BizHttpProtocol buildRequest(Context context, String signContent, boolean forceVirtualToken) {
        BizHttpProtocol protocol = new BizHttpProtocol(this.context);
        fillRequestHeaders(context, protocol, signContent, forceVirtualToken);
        return protocol;
    }

    public BizHttpProtocol buildRequestWithGuid(Context context, String signContent, boolean forceVirtualToken, boolean compatV2, String guid) {
        // compat and guid are added after fillRequestHeaders has computed the signature, so they
        // are not part of the signed content. guid is added only when it is non-empty.
        BizHttpProtocol buildRequest = buildRequest(context, signContent, forceVirtualToken);
        Map<String, String> headers = buildRequest.getHeaders();
        if (compatV2) {
            headers.put(compatKey, "v2");
        }
        if (!StringUtils.isEmpty(guid)) {
            headers.put("guid", guid);
        }
        return buildRequest;
    }

    public BizHttpProtocol newRequest() {
        BizHttpProtocol protocol = new BizHttpProtocol(this.context);
        // Unlike buildRequest, this sets only RequestHeaderHelper's auth headers, with no
        // signature or token choice, and then calls prepare.
        RequestHeaderHelper.applyAuthHeaders(this.context, protocol);
        protocol.prepare();
        return protocol;
    }

    public HttpResult request(AccountApi accountApi, FormRequestBody formRequestBody, BizHttpProtocol bizHttpProtocol) throws ParseException, IOException, HttpException {
        // Always signs the URL. The endpoint supplies both the URL and the type that HttpHelper
        // receives as the method.
        return requestUrlWithSign(accountApi.getUrl(), accountApi.getType(), formRequestBody, bizHttpProtocol, true);
    }

    public HttpResult requestUrl(String url, int method, FormRequestBody formRequestBody, BizHttpProtocol bizHttpProtocol) throws ParseException, IOException, HttpException {
        return requestUrlWithSign(url, method, formRequestBody, bizHttpProtocol, true);
    }

    @Override // com.oblatia.framework.ui.base.LinganManager
    public HttpBizProtocol getHttpBizProtocol() {
        Context context = this.context;
        BizHttpProtocol protocol = this.requestFactory.create();
        RequestHeaderHelper.applyAuthHeaders(context, protocol);
        return protocol;
    }

    public HttpResult requestUrlWithSign(String url, int method, FormRequestBody formRequestBody, BizHttpProtocol bizHttpProtocol, boolean sign) throws ParseException, IOException, HttpException {
        // With sign false the URL is used as given, but SignatureUtils signs the body either way.
        String signedUrl = sign ? signUrl(url) : url;
        FormRequestBody signedBody = SignatureUtils.attachSignature(formRequestBody, bizHttpProtocol);
        return new HttpHelper().execute(signedUrl, method, bizHttpProtocol, signedBody);
    }

    private boolean needsSignature(String url) {
        return containsAny(url, "", "", "", PeriodHttpConstants.SIGN_PATH);
    }

    private String signUrl(String url) {
        try {
            // params gets mode and app_id for every URL, and also myuid and tbUserId when the URL
            // contains SIGN_PATH.
            HashMap params = new HashMap();
            AppContextProvider.getInstance();
            BizHelper bizHelper = BizHelper.getInstance();
            int mode = bizHelper.getMode();
            long userId = bizHelper.getUserId();
            int appId = bizHelper.getAppId();
            params.put("mode", String.valueOf(mode));
            params.put(headerAppId, String.valueOf(appId));
            if (url.contains(PeriodHttpConstants.SIGN_PATH)) {
                String tbUserId = bizHelper.getTbUserId();
                params.put("myuid", String.valueOf(userId));
                params.put("tbUserId", tbUserId);
            }
            // When needsSignature rejects the URL, the parameters built above are dropped and the
            // URL comes back unchanged.
            return needsSignature(url) ? UrlParamUtils.appendParams(url, params, null) : url;
        } catch (Exception ex) {
            // Any failure while collecting the values returns the URL without parameters instead
            // of stopping the request.
            ex.printStackTrace();
            return url;
        }
    }

    /**
     * isSuccess, getData, isErrorCode and getErrorMessage only forward to the helpers below.
     */
    public static boolean isSuccess(HttpResult httpResult) {
        return isResultSuccess(httpResult);
    }

    public static String getData(HttpResult httpResult) {
        return getResultData(httpResult);
    }

    public static boolean isErrorCode(HttpResult httpResult, int code) {
        return hasCode(httpResult, code);
    }

    public static String getErrorMessage(HttpResult httpResult) {
        return extractMessage(httpResult);
    }

    public static String getResultData(HttpResult httpResult) {
        // A missing result gives null here, while extractData returns an empty string for empty
        // text, so callers can tell no reply apart from an empty one.
        if (httpResult == null || httpResult.getResult() == null) {
            return null;
        }
        return extractData(httpResult.getResult().toString());
    }

    public static String extractMessage(HttpResult httpResult) {
        String message = "";
        if (httpResult != null) {
            try {
                // With a result present, the message comes from its JSON message field:
                // {"code":1,"message":"x"} gives x, and a missing field gives an empty string.
                // Only a null result falls back to the transport error message.
                if (httpResult.getResult() != null) {
                    String resultText = httpResult.getResult().toString();
                    if (!StringUtils.isEmpty(resultText)) {
                        return new JSONObject(resultText).optString("message");
                    }
                } else {
                    message = httpResult.getErrorMessage();
                }
            } catch (Exception e) {
                // Unparsable result text ends here, and the method returns an empty string.
                e.printStackTrace();
            }
        }
        return message;
    }

    public static String extractData(String json) {
        try {
            // optString returns an empty string when data is absent, so missing data and empty
            // input look the same.
            return StringUtils.isEmpty(json) ? "" : new JSONObject(json).optString("data");
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean isAuthError(HttpResult httpResult) {
        if (httpResult == null) {
            return false;
        }
        try {
            // A null result body makes toString throw a NullPointerException, which the catch
            // turns into false.
            String resultText = httpResult.getResult().toString();
            if (StringUtils.isEmpty(resultText)) {
                return false;
            }
            // Only these three codes count as auth errors. Any other code gives false, and so does
            // a missing code, which optInt reads as 0.
            if (11000006 != new JSONObject(resultText).optInt("code") && 11000408 != new JSONObject(resultText).optInt("code")) {
                if (11000409 != new JSONObject(resultText).optInt("code")) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean hasCode(HttpResult httpResult, int code) {
        if (httpResult == null) {
            return false;
        }
        try {
            String resultText = httpResult.getResult().toString();
            if (!StringUtils.isEmpty(resultText)) {
                // optInt reads a missing code as 0, so hasCode(result, 0) is true for a reply that
                // has no code field.
                if (code == new JSONObject(resultText).optInt("code")) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private String getUserAgent(Context context) {
        String userAgent;
        // The result has the form packageName/versionName. The version is looked up again through
        // PackageManager, and an unknown package leaves the user agent empty.
        String packageName = AppUtil.getPackageInfo(context).packageName;
        try {
            userAgent = packageName + "/" + context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            userAgent = "";
        }
        return userAgent;
    }

    private void fillRequestHeaders(Context context, BizHttpProtocol bizHttpProtocol, String signContent, boolean forceVirtualToken) {
        Map<String, String> headers = bizHttpProtocol.getHeaders();
        headers.put(headerUserAgent, getUserAgent(context));
        headers.put(headerAppId, UserManager.getInstance().getPlatFormAppId());
        // One timestamp string is used both in the signed content and in the timestamp part of the
        // header, so the signed value and the sent value match.
        String currentGmtDate = currentGmtDate();
        StringBuilder sb = new StringBuilder();
        sb.append(currentGmtDate);
        sb.append(signContent);
        // The header reads signature=<hex digest of timestamp followed by sign
        // content>;signer=2;timestamp=<timestamp>. For a JSON request the sign content is the body
        // text; for a form request it is empty.
        bizHttpProtocol.setSignature("signature=" + HexCodec.encode(DigestCodec.digest(sb.toString(), "YOUR_SIGNING_SECRET")) + ";signer=2;timestamp=" + currentGmtDate);
        bizHttpProtocol.setAppVersion(String.valueOf(AppUtil.getPackageInfo(context).versionName));
        UtilSaver utilSaver = UserManager.getInstance();
        bizHttpProtocol.setClient(utilSaver.getClient());
        bizHttpProtocol.setChannelCode(ChannelUtil.getChannelId(context));
        bizHttpProtocol.setImei(DensityUtils.getImeiFromMap(context));
        bizHttpProtocol.setChannelName(ChannelUtil.getChannel(context));
        bizHttpProtocol.setUserAgent(DensityUtils.getUserAgent(context));
        AppManager tokenManager = AppManager.getInstance();
        String virtualToken = tokenManager.getVirtualToken();
        String realToken = tokenManager.getRealToken();
        int userIdentify = utilSaver.getUserIdentify(context);
        // forceVirtualToken sends the virtual token with type 1. Otherwise a non-empty real token
        // goes with type 0, and an empty real token is replaced by the virtual one with type 1.
        // For example, real "" and virtual "v" give type 1 with token v.
        if (forceVirtualToken) {
            bizHttpProtocol.setTokenType(1);
            bizHttpProtocol.setToken(virtualToken);
        } else {
            boolean hasRealToken = !StringUtils.isEmpty(realToken);
            bizHttpProtocol.setTokenType(hasRealToken ? 0 : 1);
            if (!hasRealToken) {
                realToken = virtualToken;
            }
            bizHttpProtocol.setToken(realToken);
        }
        bizHttpProtocol.setUserIdentify(String.valueOf(userIdentify));
        // the device info lookup runs through the AspectJ around advice
        JoinPoint joinPoint = Factory.makeJP(statisticInfoPart, this, null, context);
        AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
        // The closure state is ordered manager, context, join point, which is the order
        // DeviceInfoClosure.run reads it in. The advice's return value is cast to String.
        bizHttpProtocol.setDeviceInfo((String) aspectjUtil.handleGlobalGetDeviceInfo(new DeviceInfoClosure(new Object[]{this, context, joinPoint}).linkClosureAndJoinPoint(4096)));
    }

    public static String currentGmtDate() {
        // Date.toGMTString formats the time as day, English month abbreviation, year, time and
        // GMT, without regard to locale.
        return ((Calendar) Calendar.getInstance().clone()).getTime().toGMTString();
    }

    // true when the text contains any of the given parts
    public static boolean containsAny(String text, String... parts) {
        // Returns at the first match. No parts gives false, and a null text throws.
        for (String part : parts) {
            if (text.contains(part)) {
                return true;
            }
        }
        return false;
    }

    static final String statisticInfo(AccountHttpManager accountHttpManager, Context context, JoinPoint joinPoint) {
        // Reached when the closure runs. It returns ChannelUtil.getStatInfoV1 for the context and
        // ignores the manager and join point.
        return ChannelUtil.getStatInfoV1(context);
    }

    private static void initStaticParts() {
        // The join point describes a call to ChannelUtil.getStatisticInfo that takes a Context and
        // returns a String. It is built once and shared by every manager.
        Factory factory = new Factory("AccountHttpManager.java", AccountHttpManager.class);
        statisticInfoPart = factory.makeSJP("method-call", factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context", "context", "", "java.lang.String"), 190);
    }
}

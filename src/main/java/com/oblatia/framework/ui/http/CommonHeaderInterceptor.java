/*
 * Adds shared headers to outgoing HTTP requests and turns API error responses into user toasts.
 * Before a request runs, beforeExecute checks whether DomainManager trusts the URL. For trusted
 * URLs, addCommonHeaders fills in client, auth, device, version, A/B-test and recommendation
 * headers, and a JSON body can be copied into request parameters. After a response arrives,
 * afterExecute reads code and message from JSON bodies of v1/v2 API hosts and shows a toast unless
 * a filter, a silent code or the request tag stops it. Stat info reaches the headers through
 * AspectJ advice, using a join point prepared once in the static initializer.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.abtest.ABTestProvider;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.ClientInfo;
import com.oblatia.framework.common.UserInfoProvider;
import com.oblatia.framework.config.ConfigHolder;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.ErrorCodeFilter;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.ui.statinfo.StatInfoConfig;
import com.oblatia.framework.ui.utils.UserAgentUtil;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.ApiVersionUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.VersionUtil;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;
import com.oblatia.sdk.common.http.mountain.RequestBuilderExecutor;
import com.oblatia.sdk.core.StringUtils;

import java.util.Iterator;

import org.aspectj.lang.JoinPoint;

/**
 * Its only instance state is appendChannelToUa. Each step catches Exception and prints it, so a
 * failure returns the request or response with whatever changes were already made.
 */
public class CommonHeaderInterceptor implements RequestBuilderExecutor {
    private static final String ACCEPT_HEADER = "Accept";
    private static final String ACCEPT_ALL_VALUE = "*/*";
    private static final String CONNECTION_HEADER = "Connection";
    private static final String KEEP_ALIVE_VALUE = "keep-alive";
    private static final String UA_KEY = "ua";
    private static final String USER_AGENT_HEADER = "User-Agent";
    /**
     * The version, v and v1 keys, together with platform, client, channel_id and bundleid, are
     * only filled for hosts that are neither v1 nor v2.
     */
    private static final String VERSION_KEY = "version";
    private static final String V_KEY = "v";
    private static final String V1_KEY = "v1";
    private static final String PLATFORM_KEY = "platform";
    private static final String ANDROID_VALUE = "android";
    private static final String CLIENT_KEY = "client";
    private static final String DEVICE_ID_KEY = "device_id";
    private static final String MY_CLIENT_KEY = "myclient";
    private static final String BUNDLE_ID_KEY = "bundleid";
    private static final String STAT_INFO_KEY = "statinfo";
    private static final String CHANNEL_ID_KEY = "channel_id";
    private static final String HOME_TYPE_KEY = "hometype";
    private static final String SOURCE_KEY = "source";
    private static final String EXP_KEY = "exp";
    private static final String ISOL_KEY = "isol";
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final String XDS_PREFIX = "XDS ";
    private static final String AUTHORIZATION_VIRTUAL_HEADER = "Authorization-Virtual";
    private static final String VDS_PREFIX = "VDS ";
    private static final String CONTENT_SIGNATURE_HEADER = "Content-Signature";
    private static final String MODE_KEY = "mode";

    /**
     * Starts true and is handed by beforeExecute to addCommonHeaders, which passes it to
     * buildUserAgent to decide whether the user-agent suffix is appended.
     */
    private boolean appendChannelToUa = true;

    @Override
    public int level() {
        // Reports the largest int as this executor's level; how levels order executors is up to
        // the calling framework.
        return Integer.MAX_VALUE;
    }

    @Override
    public HttpResponse afterExecute(HttpResponse response) {
        // A null response is passed through, since there is no request or body to inspect.
        if (response == null) {
            return response;
        }
        try {
            String rawUrl = response.request().url().toString();
            // The URL and method are turned into a RequestInfo so ErrorCodeFilter can say whether
            // this request's errors are handled here; if not, no toast is shown.
            HttpInterceptor.RequestInfo interceptInfo = buildInterceptInfo(rawUrl, response.request().method());
            if (interceptInfo != null) {
                if (!ErrorCodeFilter.shouldHandle(interceptInfo)) {
                    return response;
                }
            }
            // Only responses from v1 or v2 API hosts can produce an error toast; all others are
            // returned untouched.
            boolean isV1Host = ApiVersionUtil.isV1Host(rawUrl);
            boolean isV2Host = ApiVersionUtil.isV2Host(rawUrl);
            if (isV1Host || isV2Host) {
                if (response.body() == null) {
                    return response;
                }
                // Only bodies whose first character is "{" are parsed, so arrays, plain text and
                // bodies with leading whitespace are skipped.
                if (response.body().startsWith("{")) {
                    JSONObject object = JSON.parseObject(response.body());
                    // A missing code counts as 0, which means no toast. Example:
                    // {"code":401,"message":"expired"} shows "expired" unless 401 is silent;
                    // {"code":0,"message":"ok"} and {"code":5,"message":" "} show nothing, the
                    // first because the code is zero and the second because the message is blank.
                    int code = 0;
                    if (object.containsKey("code")) {
                        code = object.getInteger("code");
                    }
                    String message = "";
                    if (object.containsKey("message")) {
                        message = object.getString("message");
                    }
                    // URLs that match a string filter in ErrorCodeFilter keep their error response
                    // without a toast.
                    if (ErrorCodeFilter.containsStringFilter(interceptInfo.url)) {
                        return response;
                    }
                    if (code != 0 && !StringUtils.isBlank(message)) {
                        if (!ErrorCodeFilter.isSilentCode(code)) {
                            // 过滤掉需要自己处理业务的请求接口
                            Object tag = response.tag();
                            // A Boolean true tag marks a request whose caller handles its own
                            // errors. A false tag or a tag of any other type falls through to the
                            // toast.
                            if (tag != null && (tag instanceof Boolean)) {
                                boolean isHandle = (boolean) tag;
                                if (isHandle) {
                                    return response;
                                }
                            }
                            AppManager.getInstance().showToastAction(AppContextProvider.getContext(), message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Parse or lookup failures are printed, and the response is still returned unchanged.
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public RequestBuilder beforeExecute(RequestBuilder request) {
        try {
            String rawUrl = request.url().toString();
            // The flag is true when DomainManager treats the URL as trusted; untrusted URLs get
            // neither common headers nor body conversion.
            boolean isHttps = DomainManager.getInstance().isTrustedDomain(rawUrl);
            // Callers can opt out of common headers per request while still allowing body
            // conversion.
            if (isHttps && !request.isIgnoreCommonHeaders()) {
                addCommonHeaders(request, rawUrl, appendChannelToUa);
            }
            if (isHttps && request.shouldConvertBody()) {
                // The body must be a JSON object. Each top-level key becomes a request parameter
                // with its value read by getString, e.g. {"a":"1","b":"x"} adds a=1 and b=x. The
                // body itself is not cleared.
                String body = request.getBody();
                org.json.JSONObject object = new org.json.JSONObject(body);
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String str = object.getString(key);
                    request.addParam(key, str);
                }
            }
        } catch (Exception e) {
            // A body that is not valid JSON lands here. Headers added earlier stay on the request.
            e.printStackTrace();
        }
        return request;
    }

    private HttpInterceptor.RequestInfo buildInterceptInfo(String url, String method) {
        HttpInterceptor.RequestInfo info = null;
        // A null URL or method yields null instead of a RequestInfo.
        if (url != null && method != null) {
            int methodType;
            // Methods map to 0 through 7 in the order GET, POST, PUT, DELETE, HEAD, OPTIONS,
            // TRACE, PATCH. Matching is case-sensitive, so "get" or an unknown method such as
            // "CONNECT" falls back to 0, the same as GET.
            if (method.equals("GET")) {
                methodType = 0;
            } else if (method.equals("POST")) {
                methodType = 1;
            } else if (method.equals("PUT")) {
                methodType = 2;
            } else if (method.equals("DELETE")) {
                methodType = 3;
            } else if (method.equals("HEAD")) {
                methodType = 4;
            } else if (method.equals("OPTIONS")) {
                methodType = 5;
            } else if (method.equals("TRACE")) {
                methodType = 6;
            } else if (method.equals("PATCH")) {
                methodType = 7;
            } else {
                methodType = 0;
            }
            // Only the URL and method code are supplied; the two remaining fields stay null.
            info = new HttpInterceptor.RequestInfo(url, methodType, null, null);
        }

        return info;
    }

    /**
     * 添加公用头部参数
     */
    public void addCommonHeaders(RequestBuilder request, String rawUrl, boolean appendChannelToUa) {
        // Most headers below are only set when missing or empty, so values a caller set beforehand
        // win. The hometype, exp, isol, recomm, open-person-ad, open-person-eb-recomm, young and
        // oaid headers are removed first and then overwritten.
        if (request == null) {
            return;
        }
        try {
            // 默认 Accept
            String accept = request.headers().get(ACCEPT_HEADER);
            if (StringUtils.isEmpty(accept)) {
                request.addHeader(ACCEPT_HEADER, ACCEPT_ALL_VALUE);
            }

            // connection 属性
            String connection = request.headers().get(CONNECTION_HEADER);
            if (StringUtils.isEmpty(connection)) {
                request.addHeader(CONNECTION_HEADER, KEEP_ALIVE_VALUE);
            }

            // myclient的处理
            String myClient = request.headers().get(MY_CLIENT_KEY);
            if (StringUtils.isEmpty(myClient)) {
                // A null channel is stored as an empty string, so the header is still present. An
                // empty value counts as missing on the next call and gets refilled.
                String channel = ChannelUtil.getChannel(AppContextProvider.getContext());
                if (channel == null) {
                    channel = "";
                }
                request.addHeader(MY_CLIENT_KEY, channel);
            }

            // source的处理
            String source = request.headers().get(SOURCE_KEY);
            if (StringUtils.isEmpty(source)) {
                // Unlike myclient, source comes from the channel id rather than the channel name.
                String channel = ChannelUtil.getChannelId(AppContextProvider.getContext());
                if (channel == null) {
                    channel = "";
                }
                request.addHeader(SOURCE_KEY, channel);
            }

            // Authorization token
            String token = AppManager.getInstance().getRealToken();
            // A real token produces "Authorization: XDS <token>". The virtual-token branch runs
            // both when there is no real token and when Authorization is already set. Example: no
            // real token and virtual token v9 give "Authorization-Virtual: VDS v9".
            if (!StringUtils.isEmpty(token) && StringUtils.isEmpty(request.headers().get(AUTHORIZATION_HEADER))) {
                request.addHeader(AUTHORIZATION_HEADER, XDS_PREFIX + token);
            } else {
                token = AppManager.getInstance().getVirtualToken();
                if (!StringUtils.isEmpty(token) && StringUtils.isEmpty(request.headers().get(AUTHORIZATION_VIRTUAL_HEADER))) {
                    request.addHeader(AUTHORIZATION_VIRTUAL_HEADER, VDS_PREFIX + token);
                }
            }

            // hometype
            try {
                // Only error state 1 keeps a hometype header, written as "1". Any other state
                // removes it. The inner try lets later headers still be added if this lookup
                // throws.
                int hometype = HttpStateHolder.getErrorState();
                if (hometype == 1) {
                    if (StringUtils.isEmpty(request.headers().get(HOME_TYPE_KEY))) {
                        // The remove clears an existing empty hometype value so that the add does
                        // not leave two entries.
                        request.removeHeader(HOME_TYPE_KEY);
                        request.addHeader(HOME_TYPE_KEY, "" + HttpStateHolder.getErrorState());
                    }
                } else {
                    request.removeHeader(HOME_TYPE_KEY);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both host flags are computed once and reused for statinfo sanitizing and for the
            // platform/version block further down.
            boolean isV1Host = ApiVersionUtil.isV1Host(rawUrl);
            boolean isV2Host = ApiVersionUtil.isV2Host(rawUrl);
            // 部分url不带statinfo
            if (!StatInfoConfig.Filter.isExcluded(rawUrl)) {
                // The advice receives a closure over this interceptor, the context, the URL and a
                // join point built from statInfoJoinPoint. Its result is cast to String.
                // getStatInfo at the bottom of the class wraps ChannelUtil.getStatInfoByUrl for
                // the same arguments.
                Context context = AppContextProvider.getContext();
                // 经切面调用 ChannelUtil.getStatisticInfo
                String statinfo = (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ChannelInfoClosure(new Object[]
                        {this, context, rawUrl, org.aspectj.runtime.reflect.Factory.makeJP(statInfoJoinPoint, this, null, context, rawUrl)}).linkClosureAndJoinPoint(4096));
                // An empty stat info adds nothing, and an existing header is kept. v1/v2 hosts
                // receive the value after ChannelUtil.sanitizeStatInfo; other hosts receive it
                // raw.
                if (StringUtils.isNotEmpty(statinfo)) {
                    if (StringUtils.isEmpty(request.headers().get(STAT_INFO_KEY))) {
                        if (isV1Host || isV2Host) {
                            request.addHeader(STAT_INFO_KEY, ChannelUtil.sanitizeStatInfo(statinfo));
                        } else {
                            request.addHeader(STAT_INFO_KEY, statinfo);
                        }
                    }
                }
            } else {
                // Excluded URLs lose any statinfo header, even one the caller set.
                request.removeHeader(STAT_INFO_KEY);
            }

            // mode
            if (StringUtils.isEmpty(request.headers().get(MODE_KEY))) {
                // The mode is written as an integer header only when none is present.
                request.addHeaderInt(MODE_KEY, AppManager.getInstance().getMode());
            }

            // A null URL, or a URL containing the fixed host fragment, skips every header in this
            // block: ua, User-Agent, is-em, platform/version, A/B and recommendation flags.
            if (rawUrl != null && !rawUrl.contains("ga.platform.example")) {
                // ua
                if (StringUtils.isEmpty(request.headers().get(UA_KEY))) {
                    // A missing ua is built fresh. An existing one without the client marker
                    // string gets the suffix appended; an existing one with the marker is left
                    // alone so the suffix is not appended twice.
                    request.addHeader(UA_KEY, buildUserAgent(appendChannelToUa));
                } else {
                    String oldUa = request.headers().get(UA_KEY);
                    if (!StringUtils.isEmpty(oldUa) && !oldUa.contains("DemoClient/")) {
                        oldUa += UserAgentUtil.getUserAgentSuffix(AppContextProvider.getContext());
                        request.removeHeader(UA_KEY);
                        request.addHeader(UA_KEY, oldUa);
                    }
                }
                // User-Agent
                if (StringUtils.isEmpty(request.headers().get(USER_AGENT_HEADER))) {
                    // User-Agent follows the same build-or-append rule as ua.
                    request.addHeader(USER_AGENT_HEADER, buildUserAgent(appendChannelToUa));
                } else {
                    String oldUa = request.headers().get(USER_AGENT_HEADER);
                    if (!StringUtils.isEmpty(oldUa) && !oldUa.contains("DemoClient/")) {
                        oldUa += UserAgentUtil.getUserAgentSuffix(AppContextProvider.getContext());
                        request.removeHeader(USER_AGENT_HEADER);
                        request.addHeader(USER_AGENT_HEADER, oldUa);
                    }
                }
                UserInfoProvider<String> userInfoProvider = ConfigHolder.getInstance().getUserInfo(AppContextProvider.getContext());
                // is-em is added only when a user info provider exists, reports itself available,
                // and no is-em header is present yet.
                if (userInfoProvider != null && userInfoProvider.isAvailable() && StringUtils.isEmpty(request.headers().get("is-em"))) {
                    request.addHeader("is-em", userInfoProvider.getValue());
                }
                // Platform, version, channel and client headers go only to hosts that are neither
                // v1 nor v2.
                if (!isV1Host && !isV2Host) {
                    if (StringUtils.isEmpty(request.headers().get(PLATFORM_KEY))) {
                        request.addHeader(PLATFORM_KEY, ANDROID_VALUE);
                    }

                    try {
                        // v1 carries the raw version name only if it passes isValidVersion, while
                        // version and v both carry the formatted value. A failure here is caught
                        // locally, so the bundle and client headers below are still added.
                        String currentVersionName = AppUtil.getVersion(AppContextProvider.getContext());
                        if (VersionUtil.isValidVersion(currentVersionName)) {
                            request.addHeader(V1_KEY, currentVersionName);
                        }
                        String value = VersionUtil.formatVersion(currentVersionName);
                        request.addHeader(VERSION_KEY, value);
                        request.addHeader(V_KEY, value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The package name fills both channel_id and bundleid when those are missing.
                    String bundleid = AppContextProvider.getContext().getPackageName();

                    if (StringUtils.isEmpty(request.headers().get(CHANNEL_ID_KEY))) {
                        request.addHeader(CHANNEL_ID_KEY, bundleid);
                    }
                    if (StringUtils.isEmpty(request.headers().get(BUNDLE_ID_KEY))) {
                        request.addHeader(BUNDLE_ID_KEY, bundleid);
                    }
                    if (StringUtils.isEmpty(request.headers().get(CLIENT_KEY))) {
                        request.addHeader(CLIENT_KEY, ClientInfo.getClient());
                    }
                }


                // 请求头增加abtest相关属性
                String exp = ABTestProvider.getInstance().getExp();
                String isol = ABTestProvider.getInstance().getIsol();
                // exp and isol replace any existing value only when the provider returns a
                // non-empty one; otherwise a caller's value stays.
                if (!TextUtils.isEmpty(exp)) {
                    request.removeHeader(EXP_KEY);
                    request.addHeader(EXP_KEY, exp);
                }
                if (!TextUtils.isEmpty(isol)) {
                    request.removeHeader(ISOL_KEY);
                    request.addHeader(ISOL_KEY, isol);
                }
                // When personal recommendations are off, recomm is forced to "0". When they are
                // on, the header is left exactly as the caller set it.
                if (!AppManager.getInstance().isOpenPersonalRecommand()) {
                    request.removeHeader("recomm");
                    request.addHeader("recomm", "0");
                }
                // open-person-ad is always rewritten, "2" when ad recommendation is off and "1"
                // when it is on; open-person-eb-recomm below follows the same pattern.
                if (!AppManager.getInstance().isOpenAdRecommand()) {
                    request.removeHeader("open-person-ad");
                    request.addHeader("open-person-ad", "2");
                } else {
                    request.removeHeader("open-person-ad");
                    request.addHeader("open-person-ad", "1");
                }
                if (!AppManager.getInstance().isOpenEcoRecommend()) {
                    request.removeHeader("open-person-eb-recomm");
                    request.addHeader("open-person-eb-recomm", "2");
                } else {
                    request.removeHeader("open-person-eb-recomm");
                    request.addHeader("open-person-eb-recomm", "1");
                }
            }

            // 青少年模式
            if (AppManager.getInstance().isYoungMode()) {
                // This sits outside the host check, so every trusted request gets young=1 in young
                // mode and loses the header otherwise.
                request.removeHeader("young");
                request.addHeaderInt("young", 1);
            } else {
                request.removeHeader("young");
            }

            // oaid
            String oaid = AppManager.getInstance().getOaid();
            // A blank OAID removes the header instead of sending an empty value.
            if (!StringUtils.isBlank(oaid)) {
                request.removeHeader("oaid");
                request.addHeader("oaid", oaid);
            } else {
                request.removeHeader("oaid");
            }

            //补充专门对接口设计的通用参数的补充
            HttpCommomHeaderController.getInstance().processParams(rawUrl, request, null);
        } catch (Exception e) {
            // An exception anywhere stops the remaining steps, including the
            // HttpCommomHeaderController processing, but keeps headers already added.
            e.printStackTrace();
        }
    }

    private String buildUserAgent(boolean appendChannelToUa) {
        try {
            Context context = AppContextProvider.getContext();
            String packageName = context.getPackageName();
            // The result is packageName/versionName plus an optional suffix, e.g. pkg.name with
            // version 3.2.0 gives "pkg.name/3.2.0" before the suffix.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            String versionName = packageInfo.versionName;
            String UA = packageName + "/" + versionName;
            if (appendChannelToUa) {
                UA += UserAgentUtil.getUserAgentSuffix(AppContextProvider.getContext());
            }
            return UA;
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the empty string is returned, so the caller still adds ua or User-Agent,
            // but with an empty value.
            return "";
        }
    }

    /**
     * Static description of the ChannelUtil.getStatisticInfo(Context, String) call. It is reused
     * for each join point that addCommonHeaders creates.
     */
    private static JoinPoint.StaticPart statInfoJoinPoint;

    private static void initJoinPoints() {
        // The factory is tied to this class; the signature arguments describe the intercepted
        // call's parameter types and names and its String return type.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("V2RequestInterceptor.java", CommonHeaderInterceptor.class);
        statInfoJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil", "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 291);
    }

    static {
        // Runs at class load, so statInfoJoinPoint is set before any instance can call
        // addCommonHeaders.
        initJoinPoints();
    }

    static final String getStatInfo(CommonHeaderInterceptor commonHeaderInterceptor, Context context, String url, JoinPoint joinPoint) {
        // The interceptor and join point arguments are ignored; the result depends only on the
        // context and URL.
        return ChannelUtil.getStatInfoByUrl(context, url);
    }
}

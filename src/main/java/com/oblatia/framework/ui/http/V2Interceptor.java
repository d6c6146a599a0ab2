/*
 * Request and response hook for the common HTTP layer. beforeExecute takes the protocol for the
 * URL's domain and fills its headers, including a stat-info value obtained through an AspectJ
 * around-advice. It also appends a channel suffix to the user agent and merges everything into the
 * request headers. Parameters that belong on the URL are appended, and the young, hometype and
 * oaid headers are added or removed to follow current app state. afterExecute returns an empty
 * JSON error for failed rn_request calls and otherwise toasts the server message for flagged URLs.
 */
package com.oblatia.framework.ui.http;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.UserInfoProvider;
import com.oblatia.framework.config.ConfigHolder;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.ErrorCodeFilter;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.http.SignatureUtils;
import com.oblatia.framework.ui.filter.StatInfoFilter;
import com.oblatia.framework.ui.utils.UserAgentUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.UrlCheckUtil;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.volley.HttpConstants;
import com.oblatia.sdk.common.http.volley.toolbox.UrlParamUtil;
import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONObject;

/**
 * 配置http通用header，通用参数，以及错误响应处理
 */
public class V2Interceptor extends HttpInterceptor {
    private static final String TAG = "V2Interceptor";
    /**
     * A request sends this as a header with value "true". beforeExecute moves it into extras,
     * where afterExecute looks for it.
     */
    private static final String RN_REQUEST_KEY = "rn_request";
    private static final String HOME_TYPE_KEY = "hometype";
    private static final String STAT_INFO_KEY = "statinfo";//统计信息

    public final static int ERROR_CODE_11000110 = 11000110;

    public final static int ERROR_CODE_11001103 = 11001103;

    public static final int ERROR_CODE_13102401 = 13102401;

    public static final int ERROR_CODE_11001304 = 11001304;

    public static final int ERROR_CODE_11005010 = 11005010;

    /**
     * Built once in the static initializer. Each describes a call to
     * ChannelUtil.getStatisticInfo(Context, String) and is used by one of the two stat-info
     * branches.
     */
    private static JoinPoint.StaticPart statInfoCallPart0;
    private static JoinPoint.StaticPart statInfoCallPart1;

    private Context context;
    /**
     * Gates both user-agent channel-suffix steps and starts as true.
     */
    private boolean appendChannelEnabled = true;

    static {
        initStaticParts();
    }

    public V2Interceptor(Context context) {
        super();
        this.context = context;
    }

    // ChannelUtil.getStatisticInfo 调用处的连接点，供 AspectjUtil 切面使用
    private static void initStaticParts() {
        Factory factory = new Factory("V2Interceptor.java", V2Interceptor.class);
        statInfoCallPart0 = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 72);
        statInfoCallPart1 = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 74);
    }

    @Override
    public HttpResult afterExecute(RequestInfo request, HttpResult result) {
        try {
            // For failed rn_request calls the error message becomes "{}" and no toast is shown.
            if (!result.isSuccess() && request.extras != null && request.extras.containsKey(RN_REQUEST_KEY) && (boolean) request.extras.get(RN_REQUEST_KEY)) {
                result.setErrorMsg(new JSONObject().toString());
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (request == null
                || StringUtils.isBlank(request.url)
                || result == null
                || result.getResult() == null) {
            return result;
        }
        // Requests rejected by ErrorCodeFilter.shouldHandle are returned without any toast check.
        if (!ErrorCodeFilter.shouldHandle(request)) {
            return result;
        }
        boolean isNeedReport = UrlCheckUtil.isNeedReport(request.url);
        boolean isNeedToast = UrlCheckUtil.isNeedToast(request.url);
        // The toast path runs when the URL is flagged for either report or toast and the body
        // starts with "{".
        if ((isNeedReport || isNeedToast) && result.getResult().toString().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(result.getResult().toString());
                int logicCode = json.optInt("code");
                String msg = json.optString("message");
                // optInt yields 0 when "code" is missing, so a body without a code is treated like
                // success and returns early.
                if (ErrorCodeFilter.containsStringFilter(request.url)
                        || logicCode == 0
                        || StringUtils.isBlank(msg)) {
                    return result;
                }
                // Codes marked silent by ErrorCodeFilter are not toasted. All other codes show the
                // message.
                boolean isSilentError = ErrorCodeFilter.isSilentCode(logicCode);
                if (!isSilentError) {
                    AppManager.getInstance().showToastAction(context, msg);
                }
            } catch (Exception e) {
                // 防止解析数据异常
                e.printStackTrace();
            }
        }

        return result;
    }

    @Override
    public RequestInfo beforeExecute(RequestInfo store) {
        try {
            // Requests with no URL or protocol still go through super.beforeExecute and are
            // otherwise left as they are.
            if (store == null || store.url == null || store.protocol == null) {
                super.beforeExecute(store);
                return store;
            }
            // The protocol is replaced by the one cloneForDomain returns for this URL before any
            // headers are changed.
            store.protocol = SignatureUtils.cloneForDomain(store.url, store.protocol);
            if (store.protocol instanceof BizHttpProtocol) {
                BizHttpProtocol header = (BizHttpProtocol) store.protocol;
                HttpCommomHeaderController.getInstance().getExtraHeaders(store.url, header.getHeaders(), null);
                // Excluded URLs never carry a statinfo header, even one already present.
                if (StatInfoFilter.INSTANCE.isExcluded(store.url)) {
                    if (header.getHeaders().containsKey(STAT_INFO_KEY)) {
                        header.getHeaders().remove(STAT_INFO_KEY);
                    }
                } else {
                    // 统计信息经 AspectjUtil 切面获取
                    if (header.getHeaders().containsKey(STAT_INFO_KEY)) {
                        header.getHeaders().remove(STAT_INFO_KEY);
                        Context appContext = AppContextProvider.getContext();
                        String url = store.url;
                        // The join point carries this interceptor, no target, and the context and
                        // URL as arguments. The closure carries the same values. The advice's
                        // return value, cast to String, becomes the header. The branch with an
                        // existing header uses closure A, and the branch without one uses closure
                        // B.
                        JoinPoint joinPoint = Factory.makeJP(statInfoCallPart0, this, null, appContext, url);
                        header.getHeaders().put(STAT_INFO_KEY, (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                                new StatInfoClosureA(new Object[]{this, appContext, url, joinPoint}).linkClosureAndJoinPoint(4096)));
                    } else {
                        Context appContext = AppContextProvider.getContext();
                        String url = store.url;
                        JoinPoint joinPoint = Factory.makeJP(statInfoCallPart1, this, null, appContext, url);
                        header.getHeaders().put(STAT_INFO_KEY, (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(
                                new StatInfoClosureB(new Object[]{this, appContext, url, joinPoint}).linkClosureAndJoinPoint(4096)));
                    }
                }
            }

            // Both this step and the header step below skip agents that already contain
            // QuavoLixClient.
            if (appendChannelEnabled && store.protocol instanceof BizHttpProtocol) {
                BizHttpProtocol protocol = (BizHttpProtocol) store.protocol;
                if (protocol.isAppendChannel() && !StringUtils.isEmpty(protocol.getUserAgent())
                        && !protocol.getUserAgent().contains("QuavoLixClient")) {
                    protocol.setUserAgent(protocol.getUserAgent() + UserAgentUtil.getChannelSuffix(context));
                }
            }
            // BizHttpProtocol exposes its own header map, which is edited directly. Other
            // protocols supply a map from generate().
            Map<String, String> headerMap = store.protocol instanceof BizHttpProtocol ? ((BizHttpProtocol) store.protocol).getHeaders() : store.protocol.generate();
            // Requests without a user agent get the default one before the channel suffix step.
            if (!headerMap.containsKey(HttpConstants.USER_AGENT_KEY)) {
                headerMap.put(HttpConstants.USER_AGENT_KEY, HttpConstants.DEFAULT_USER_AGENT);
            }
            if (appendChannelEnabled && !StringUtils.isBlank(headerMap.get(HttpConstants.USER_AGENT_KEY))
                    && store.protocol instanceof BizHttpProtocol
                    && ((BizHttpProtocol) store.protocol).isAppendChannel()
                    && !headerMap.get(HttpConstants.USER_AGENT_KEY).contains("QuavoLixClient")) {
                String ua = headerMap.get(HttpConstants.USER_AGENT_KEY) + UserAgentUtil.getChannelSuffix(context);
                // The key is removed before being put again with the suffixed value.
                headerMap.remove(HttpConstants.USER_AGENT_KEY);
                headerMap.put(HttpConstants.USER_AGENT_KEY, ua);
            }

            // 添加 is-em 头部
            UserInfoProvider<String> converter = ConfigHolder.getInstance().getEmInfo(context);
            // An existing "is-em" header is never overwritten.
            if (converter != null && converter.isValid() && !headerMap.containsKey("is-em")) {
                headerMap.put("is-em", converter.getValue());
            }
            // Values from the protocol's map replace same-named entries already in store.headers.
            if (store.headers != null) {
                store.headers.putAll(headerMap);
            } else {
                store.headers = headerMap;
            }

            // The params are copied into a new map before being appended to the URL.
            if (store.params != null && store.params.isAppendToUrl()) {
                Map<String, String> params = new HashMap<String, String>();
                params.putAll(store.params.getParamMap());
                store.url = UrlParamUtil.appendParams(store.url, params, "UTF-8");
            }

            if (store.headers != null) {
                // The flag is matched case-insensitively. It is then taken out of the headers so
                // it is not sent, and recorded as Boolean true in extras.
                if (store.headers.containsKey(RN_REQUEST_KEY) && store.headers.get(RN_REQUEST_KEY).equalsIgnoreCase("true")) {
                    store.headers.remove(RN_REQUEST_KEY);
                    store.extras.put(RN_REQUEST_KEY, true);
                }
            }

            // 添加 young 头部
            if (AppManager.getInstance().isYoungMode()) {
                if (!store.headers.containsKey("young")) {
                    store.headers.put("young", "1");
                }
            } else {
                if (store.headers.containsKey("young")) {
                    store.headers.remove("young");
                }
            }

            // 添加 hometype 头部
            try {
                int errorState = HttpStateHolder.getErrorState();
                // Only state 1 adds hometype "1". Any other value, including the default 0,
                // removes it.
                if (errorState == 1) {
                    if (!store.headers.containsKey("hometype")) {
                        store.headers.put("hometype", "1");
                    }
                } else {
                    if (store.headers.containsKey("hometype")) {
                        store.headers.remove("hometype");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 添加 oaid 到头部
            try {
                String oaid = AppManager.getInstance().getOaid();
                // An empty oaid removes any existing oaid header, and a present one is added only
                // if the header is absent.
                if (!TextUtils.isEmpty(oaid)) {
                    if (!store.headers.containsKey("oaid")) {
                        store.headers.put("oaid", oaid);
                    }
                } else {
                    if (store.headers.containsKey("oaid")) {
                        store.headers.remove("oaid");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even after an exception above, so the base class always sees the request.
        super.beforeExecute(store);
        return store;
    }

    @Override
    public String getUniqueName() {
        return TAG;
    }

    @Override
    public int level() {
        return Integer.MAX_VALUE;
    }

    /**
     * Target closure for StatInfoClosureA. The interceptor and join point arguments are not used,
     * and the result depends only on the context and URL.
     */
    static final String getStatInfoCached(V2Interceptor tar, Context context, String url, JoinPoint joinPoint) {
        return ChannelUtil.getStatInfoByUrl(context, url);
    }

    /**
     * Target closure for StatInfoClosureB. It uses the same lookup as getStatInfoCached.
     */
    static final String getStatInfo(V2Interceptor tar, Context context, String url, JoinPoint joinPoint) {
        return ChannelUtil.getStatInfoByUrl(context, url);
    }
}

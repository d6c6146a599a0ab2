/*
 * Keeps three url lists read from remote config JSON, answers match queries against them, and
 * builds the common parameters that pages receive as a query string or as request headers. The
 * lists are the open-app black list, the open-app white list and the web black list. loadAllLists
 * refreshes them; all three start empty, so each matcher returns false until they are loaded.
 * Common parameters come from buildCommonParams and are added only for trusted domains whose url
 * lacks my_normal_url=1 and noparams=1. Interceptors in the two static lists are shared by every
 * instance and consulted on each query-string or header build.
 */
package com.oblatia.framework.ui.webview;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.app.common.door.WebViewReader;
import com.oblatia.framework.abtest.ABTestProvider;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.http.HttpCommomHeaderController;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.staticresource.StaticResourceController;
import com.oblatia.framework.ui.url.UrlStatHelper;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.framework.util.AppUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.UrlCheckUtil;
import com.oblatia.framework.util.VersionUtil;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @功能 WebView管理类
 */
public class WebViewManager {

    private static final String TAG = "WebViewManager";
    /**
     * Static join-point description used in buildCommonParams when statinfo is fetched through
     * AspectjUtil.
     */
    private static JoinPoint.StaticPart getStatisticInfoPoint;
    private Context context;
    /**
     * Static, so an interceptor added once applies to every manager; this class has no way to
     * remove one. Global interceptors supply query params for every non-skipped url, and headers
     * for trusted urls.
     */
    private static final List<WebViewInterceptor> globalInterceptors = new ArrayList<>();
    /**
     * Header interceptors receive the header map of every non-skipped url, trusted or not, and can
     * change it in place.
     */
    private static final List<WebViewInterceptor> headerInterceptors = new ArrayList<>();
    private WebViewSettings config;
    /**
     * Only stored and returned here; no matching in this class reads it.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> openAppBlackList = new ArrayList<>();
    private List<String> webBlackList = new ArrayList<>();
    private List<String> openAppWhiteList = new ArrayList<>();
    /**
     * Debug text built by buildDebugInfo; it stays null while the config is production and not
     * debug.
     */
    private String statusInfo;

    static {
        initJoinPoints();
    }

    public WebViewManager(Context context) {
        this.context = context;
    }

    public WebViewManager(Context context, WebViewSettings config) {
        this.context = context;
        this.config = config;
    }

    // AspectJ 织入 ChannelUtil.getStatisticInfo 调用所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewManager.java", WebViewManager.class);
        getStatisticInfoPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "getStatisticInfo", "com.oblatia.framework.util.ChannelUtil",
                        "android.content.Context:java.lang.String", "context:url", "", "java.lang.String"), 414);
    }

    public List<String> getUrlList() {
        return urlList;
    }

    public void setUrlList(List<String> urlList) {
        this.urlList = urlList;
    }

    public String getStatusInfo() {
        return statusInfo;
    }


    /**
     * Expects JSON like {"status":true,"data":{"list":["a","b"]}}. An empty config or a missing
     * data or list leaves the current list untouched, while a false or missing status clears it.
     * Entries are only appended, skipping empty and already-present strings, so a reload keeps
     * entries that left the config until status turns false. A parse error is printed, and items
     * added before it remain.
     */
    private void loadOpenAppBlackList() {
        try {
            String json = WebViewReader.getConfigJson("OpenAppUrlBlackList", context);
            if (StringUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.optBoolean("status")) {
                Log.d(TAG, "OpenAppUrlBlackList 关闭了状态");
                openAppBlackList.clear();
                return;
            }
            jsonObject = jsonObject.optJSONObject("data");
            if (null == jsonObject) {
                return;
            }

            JSONArray array = jsonObject.optJSONArray("list");
            if (null == array) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                if (!StringUtils.isEmpty(url) && !openAppBlackList.contains(url)) {
                    openAppBlackList.add(url);
                    Log.d(TAG, "OpenAppUrlBlackList add url:" + url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format and rules as loadOpenAppBlackList, applied to the OpenAppUrlWhiteList config.
     */
    private void loadOpenAppWhiteList() {
        try {
            String json = WebViewReader.getConfigJson("OpenAppUrlWhiteList", context);
            if (StringUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.optBoolean("status")) {
                Log.d(TAG, "mOpenAppWhiteList 关闭了状态");
                openAppWhiteList.clear();
                return;
            }
            jsonObject = jsonObject.optJSONObject("data");
            if (null == jsonObject) {
                return;
            }

            JSONArray array = jsonObject.optJSONArray("list");
            if (null == array) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                if (!StringUtils.isEmpty(url) && !openAppWhiteList.contains(url)) {
                    openAppWhiteList.add(url);
                    Log.d(TAG, "mOpenAppWhiteList add url:" + url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same format and rules as loadOpenAppBlackList, applied to the WebBlackList config.
     */
    private void loadWebBlackList() {
        try {
            String json = WebViewReader.getConfigJson("WebBlackList", context);
            if (StringUtils.isEmpty(json)) {
                return;
            }
            JSONObject jsonObject = new JSONObject(json);
            if (!jsonObject.optBoolean("status")) {
                Log.d(TAG, "WebBlackList 关闭了状态");
                webBlackList.clear();
                return;
            }
            jsonObject = jsonObject.optJSONObject("data");
            if (null == jsonObject) {
                return;
            }

            JSONArray array = jsonObject.optJSONArray("list");
            if (null == array) {
                return;
            }

            for (int i = 0; i < array.length(); i++) {
                String url = array.optString(i);
                if (!StringUtils.isEmpty(url) && !webBlackList.contains(url)) {
                    webBlackList.add(url);
                    Log.d(TAG, "OpenAppUrlBlackList add url:" + url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * webview黑名单
     *
     * @param urlOriginal
     * @return
     */
    public boolean matchesWebBlackList(String urlOriginal) {
        if (StringUtils.isEmpty(urlOriginal)) {
            return false;
        }

        for (String url : webBlackList) {
            if (urlOriginal.contains(url)) {
                return true;
            }
        }
        return false;
    }


    /**
     * True when the web view must not load url (it is on the web black list).
     */
    public boolean handleUrl(String url) {
        return matchesWebBlackList(url);
    }

    /**
     * Same substring rule as matchesWebBlackList, over the open-app black list.
     */
    public boolean matchesOpenAppBlackList(String urlOriginal) {
        if (StringUtils.isEmpty(urlOriginal)) {
            return false;
        }

        for (String url : openAppBlackList) {
            if (urlOriginal.contains(url)) {
                return true;
            }
        }
        return false;
    }

    public List<String> getOpenAppWhiteList() {
        return openAppWhiteList;
    }

    /**
     * Each loader catches its own exceptions, so a broken config for one list does not stop the
     * other two from loading.
     */
    public void loadAllLists() {
        loadOpenAppBlackList();
        loadWebBlackList();
        loadOpenAppWhiteList();
    }

    /**
     * Null is logged and dropped, and an interceptor already present by equals is not added again;
     * interceptors run in the order they were first added.
     */
    public static void addGlobalInterceptor(WebViewInterceptor interceptor) {
        if (interceptor == null) {
            LogUtils.logErrorFormatted(TAG, "Cannot add null interceptor!");
            return;
        }
        if (!globalInterceptors.contains(interceptor)) {
            globalInterceptors.add(interceptor);
        }
    }

    /**
     * Same null and duplicate rules as addGlobalInterceptor.
     */
    public static void addHeaderInterceptor(WebViewInterceptor interceptor) {
        if (interceptor == null) {
            LogUtils.logErrorFormatted(TAG, "Cannot add null interceptor!");
            return;
        }
        if (!headerInterceptors.contains(interceptor)) {
            headerInterceptors.add(interceptor);
        }
    }

    /**
     * 打开App白名单开关是否开启
     *
     * @return
     */
    public boolean isOpenAppWhiteListEnabled() {
        // Reads the switch through ConfigReader, apart from the status field that
        // loadOpenAppWhiteList checks.
        return ConfigReader.isEnabled(AppContextProvider.getContext(), "OpenAppUrlWhiteList");
    }

    /**
     * 是否匹配打开App白名单
     *
     * @param urlOriginal
     * @return
     */
    public boolean matchesOpenAppWhiteList(String urlOriginal) {
        if (StringUtils.isEmpty(urlOriginal)) {
            return false;
        }

        Uri uri = Uri.parse(urlOriginal);
        String host = uri.getHost();
        String scheme = uri.getScheme();
        int schemeEnd = urlOriginal.indexOf("://");
        // A url without :// has no stripped form, so only the whole-url prefix test applies to it.
        String noScheme = schemeEnd >= 0 ? urlOriginal.substring(schemeEnd + 3) : null;
        for (String url : openAppWhiteList) {
            if (urlOriginal.startsWith(url) || (noScheme != null && noScheme.startsWith(url))) {
                return true;
            }
            if (host != null && (host.equalsIgnoreCase(url) || host.toLowerCase().endsWith("." + url.toLowerCase()))) {
                return true;
            }
            if (scheme != null && scheme.equalsIgnoreCase(url)) {
                return true;
            }
        }
        return false;

    }

    /**
     * Fills a flat string map with platform, version, device, app, user, screen and recommendation
     * values. oaid, exp and isol are added only when non-empty, recomm=0 only when personal
     * recommendation is off, and the two open-person keys are always 1 for on or 2 for off. The
     * map then goes through HttpCommomHeaderController.getExtraHeaders, whose result is returned.
     * Any exception returns the map filled so far, without that last step.
     */
    private static Map<String, String> buildCommonParams(Context context, String url) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            map.put("platform", "android");

            // app的version
            map.put("v", VersionUtil.parseVersionCode(AppUtil.getVersionName(context)) + "");
            // 设备的oaid
            String oaid = AppManager.getInstance().getOaid();
            if (!TextUtils.isEmpty(oaid)) {
                map.put("oaid", oaid);
            }

            // app的bundle
            map.put("bundleid", ChannelUtil.getBundleId(context));
            BizHelper appManager = BizHelper.getInstance();
            map.put("mode", appManager.getMode() + "");
            // 应用的标识码
            map.put("app_id", appManager.getAppId() + "");
            // statinfo is left out for urls that UrlStatHelper excludes or that contain
            // nostatinfo=1.
            if (!UrlStatHelper.Companion.isExcludedUrl(url) && !url.contains("nostatinfo=1")) {
                // statinfo 经 AspectJ 切面获取
                JoinPoint joinPoint = Factory.makeJP(getStatisticInfoPoint, null, null, context, url);
                AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                // The order matches buildChannelInfo's parameters (context, url, join point);
                // whatever handleGlobalGetDeviceInfo returns is stored as statinfo.
                Object[] state = {context, url, joinPoint};
                map.put("statinfo", (String) aspectjUtil.handleGlobalGetDeviceInfo(
                        new ChannelInfoAroundClosure(state).linkClosureAndJoinPoint(0)));
            }
            map.put("myclient", ChannelUtil.getClientId(context));
            // 登录用户的id
            map.put("myuid", BizHelper.getInstance().getUserId() + "");
            map.put("tbuid", appManager.getTbUid());

            map.put("sdkversion", Build.VERSION.SDK_INT + "");
            // Width and height joined by a comma, for example 1080,2340.
            map.put("resolution", DensityUtils.getDisplayWidth(context) + "," + DensityUtils.getDisplayHeight(context));

            String abExp = ABTestProvider.getInstance().getExp();
            String abIsol = ABTestProvider.getInstance().getIsol();
            if (!TextUtils.isEmpty(abExp)) {
                map.put("exp", abExp);
            }

            if (!TextUtils.isEmpty(abIsol)) {
                map.put("isol", abIsol);
            }

            // 关闭个性化推荐时传递
            if(!AppManager.getInstance().isOpenPersonalRecommand()){
                map.put("recomm", "0");
            }
            if(!AppManager.getInstance().isOpenAdRecommand()){
                map.put("open-person-ad", 2 + "");
            }else{
                map.put("open-person-ad", 1 + "");
            }
            if(!AppManager.getInstance().isOpenEcoRecommend()){
                map.put("open-person-eb-recomm", 2 + "");
            }else{
                map.put("open-person-eb-recomm", 1 + "");
            }

            return HttpCommomHeaderController.getInstance().getExtraHeaders(url, map, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }

    private static boolean shouldSkipParams(String originUrl) {
        try {
            // Both markers are plain substring tests, so they count anywhere in the url, the
            // fragment included; a null url is not skipped.
            if (originUrl == null) return false;
            //当url中含有my_normal_url=1或noparams=1时，不进行任何前段通用参数补充
            if (originUrl.contains("my_normal_url=1")) {
                return true;
            }
            if (originUrl.contains("noparams=1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Returns text to append to the url: empty, or starting with ? when the url has none and &
     * otherwise. For trusted domains that UrlCheckUtil does not skip, it uses the common params
     * minus statinfo, sv, exp, isol and recomm, plus a token and themeid, then drops any key the
     * url's query already has. Global interceptor params are then added for every url and
     * overwrite keys of the same name, even ones already in the url. Any exception gives an empty
     * string.
     */
    public String buildQueryString(String url, int requestType) {
        try {
            if (shouldSkipParams(url)) {
                return "";
            }
            HashMap<String, String> params = new HashMap<>();

            // 通用参数只给可信域名
            if (DomainManager.getInstance().isTrustedDomain(url) && !UrlCheckUtil.isSkipParams(url)) {
                Map<String, String> map = buildCommonParams(context, url);

                if (map != null && map.containsKey("statinfo")) {
                    map.remove("statinfo");
                }

                if (map != null && map.containsKey("sv")) {
                    map.remove("sv");
                }

                if (map != null && map.containsKey("exp")) {
                    map.remove("exp");
                }
                if (map != null && map.containsKey("isol")) {
                    map.remove("isol");
                }
                if (map != null && map.containsKey("recomm")) {
                    map.remove("recomm");
                }

                AppManager appManager = BizHelper.getInstance();
                String auth = appManager.getRealToken();
                String virtuAuth = appManager.getVirtualToken();
                boolean isRealTokenAdded = false;
                // auth认证
                if (!StringUtils.isEmpty(auth) && !url.contains("&auth=") && !url.contains("?auth=")) {
                    map.put("auth", URLEncoder.encode(auth, "utf-8"));
                    isRealTokenAdded = true;
                }
                // 虚拟Token认证参数
                if (!isRealTokenAdded && !StringUtils.isEmpty(virtuAuth)) {
                    map.put("v_auth", URLEncoder.encode(virtuAuth, "utf-8"));
                }

                // 加上用户的主题id到里面去
                if ((config != null) && (config.getMode() > 0))
                    map.put("themeid", config.getMode() + "");

                HashMap<String, String> paramMap = (HashMap<String, String>) UrlUtils.parseEncodedQuery(Uri.parse(url));
                if (paramMap == null) {
                    paramMap = new HashMap<>();
                }
                if (paramMap.size() == 0) {
                    params.putAll(map);
                } else {
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        if (!paramMap.containsKey(key)) {
                            params.put(key, value);
                        }
                    }
                }
            }

            // Runs for every non-skipped url, trusted or not; with putAll a later interceptor
            // overwrites an earlier one's key.
            for (WebViewInterceptor interceptor : globalInterceptors) {
                Map<String, String> globalParams = interceptor.getParams(url);
                if (globalParams != null) {
                    params.putAll(globalParams);
                }
            }

            // build query
            StringBuilder builder = new StringBuilder();
            if (params.size() > 0) {
                if (!url.contains("?")) {
                    builder.append("?");
                } else {
                    builder.append("&");
                }
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    // Right after the leading ? or & the first pair is appended directly; each
                    // later pair is preceded by &.
                    if (builder.toString().endsWith("?")) {
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    } else {
                        if (!builder.toString().endsWith("&")) {
                            builder.append("&");
                        }
                        builder.append(key);
                        builder.append("=");
                        builder.append(value);
                    }
                }
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    @NonNull
    public static HashMap<String, String> getHeaders(Context context, String url) {
        return getHeaders(context, url, -1);
    }

    @NonNull
    public static HashMap<String, String> getHeaders(Context context, String url, int requestType) {
        HashMap<String, String> headers = new HashMap<>();
        try {
            //当url中含有my_normal_url=1或noparams=1时，不进行任何前段通用参数补充
            if (shouldSkipParams(url)) {
                return headers;
            }
            if (DomainManager.getInstance().isTrustedDomain(url)) {
                headers.putAll(buildCommonParams(context, url));

                AppManager appManager = BizHelper.getInstance();

                String realToken = appManager.getRealToken();
                String virtualToken = appManager.getVirtualToken();
                if (!StringUtils.isEmpty(realToken)) {
                    headers.put("Authorization", "XDS " + realToken);
                }
                if (!StringUtils.isEmpty(virtualToken)) {
                    headers.put("Authorization-Virtual", "VDS " + virtualToken);
                }

                for (WebViewInterceptor interceptor : globalInterceptors) {
                    Map<String, String> globalHeaders = interceptor.getHeaders(url);
                    if (globalHeaders != null) {
                        headers.putAll(globalHeaders);
                    }
                }
            }
            for (WebViewInterceptor interceptor : headerInterceptors) {
                interceptor.interceptHeaders(url, headers, requestType);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return headers;
    }

    /**
     * Target of the statinfo around closure; returns ChannelUtil's stat info for this url.
     */
    static final String buildChannelInfo(Context context, String url, JoinPoint jsp) {
        return ChannelUtil.getStatInfoByUrl(context, url);
    }

    /**
     * Only when the config is not production, or is debug, is statusInfo rebuilt from the template
     * flags, name, config json, resource url and extra text; otherwise it keeps its previous
     * value. An empty resourceUrl is replaced by the resource url that StaticResourceController
     * has for templateName.
     */
    public void buildDebugInfo(boolean isUseOnlyFileTemplate, boolean isUseTemplate, String templateName, String configJson, String resourceUrl, String otherInfo) {
        try {
            if ((!ConfigManager.getInstance(AppContextProvider.getContext()).isProduct() || ConfigManager.getInstance(AppContextProvider.getContext()).isDebug())) {
                if (StringUtils.isEmpty(resourceUrl)) {
                    resourceUrl = StaticResourceController.getInstance().getResourceUrl(AppContextProvider.getContext(), templateName);
                }
                statusInfo = "\n" +
                        "是否使用模板：" + (isUseOnlyFileTemplate || isUseTemplate) + "\n\n" +
                        "是否使用onlyFile模板：" + isUseOnlyFileTemplate + "\n\n" +
                        "当前模板名称：" + templateName + "\n\n" +
                        "正在使用的资源包地址：" + "\n" + resourceUrl + "\n\n" +
                        "模板config.json的配置信息：" + "\n" + configJson + "\n\n" +
                        "其他信息：" + otherInfo + "\n\n";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

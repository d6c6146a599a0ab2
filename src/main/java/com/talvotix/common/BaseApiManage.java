/*
 * Builds request URLs for several service hosts and sends click statistics to a stat host. Each
 * base-URL getter reads the session's HTTPS switch on every call and rebuilds the host URL in its
 * own reused StringBuffer; the endpoint getters append a fixed path to the gw base. The logo URLs
 * and the prefix in mImgProtocal are cached on first use, so they keep the scheme chosen then.
 * There are two reporting paths. The deprecated recordClickData overloads funnel into one that
 * builds RequestParams and sends a GET. uploadStatisticsData fills a map, adds the common device,
 * session, user, channel and version fields in getUploadStatisticsMap, and sends that map through
 * another GET overload.
 */
package com.talvotix.common;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.alibaba.fastjson.JSON;
import com.talvotix.callback.ResponseCallBack;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.UmsAgentUtil;
import com.library.util.CollectionUtil;
import com.library.util.NetUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.framework.util.ChannelUtil;

import java.util.HashMap;

import org.apache.http.Header;

/**
 * http请求管理basicUrl
 */
public class BaseApiManage {

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built instance.
     */
    private static volatile BaseApiManage instance;
    /**
     * Reused by getBaseUrlM, which resets it to length 0 and refills it on each call after the
     * first creates it.
     */
    protected StringBuffer buffer;
    protected StringBuffer passPortBuffer;
    protected StringBuffer gwBuffer;
    protected StringBuffer tbSearchBuffer;
    protected StringBuffer trackBuffer;
    protected StringBuffer userServiceBuffer;
    /**
     * Static, so every constructor call overwrites it with the application context. The
     * notification-permission checks, network checks and session-id lookups all read it.
     */
    protected static Context mContext;

    /**
     * Scheme prefixes; the HTTPS switch in the session decides which one goes in front of each
     * host.
     */
    protected final String HTTP_PREF = "http://";
    protected final String HTTPS_PREF = "https://";
    //请求域名
    protected final String API_BASE_URL_GW = "gw.rebate.example";
    protected final String API_BASE_URL_M = "m.rebate.example";
    protected final String API_BASE_URL_TBSEARCH = "tbsearch.rebate.example";
    protected final String API_BASE_URL_PASSPOOT = "passport.rebate.example";
    protected final String API_BASE_URL_TRACKUPIN = "tracker.tracking.example";
    protected final String API_BASE_URL_STAT_UPIN = "stat.tracking.example";
    protected final String API_BASE_URL_USER_SERVICE = "userservice.rebate.example";
    /**
     * Empty until getHttpProtocal first fills it; after that it keeps that scheme even if the
     * session switch later changes. Stat URLs from getRecordClickUrl and getBaseStatUpin therefore
     * lag behind the other hosts, which re-read the switch every time.
     */
    protected String mImgProtocal = "";
    //授权
    public static final String AUTHORIZATION = "Authorization";
    public static final String SIGN = "lgfz";
    public static final String AND_SYMBOL = "&";

    /**
     * Public and not final, so any code can reassign it, and getUpdatedInfomation picks up the new
     * path on its next call.
     */
    public static String UPDATED_INFOMATION = "/Notification/GetUpdatedInfomation";
    public static String UPDATED_JINRIHAOHUO_INFOMATION = "/Notification/GetJrUpdatedInfomation";

    private final String HTML5_LOGO = "cdn.tracking.example/images/logo.png";
    private final String HTML5_HAOHUO_LOGO = "cdn.tracking.example/images/haohuo/logo_haohuo.png";
    private final String DYNAMIC_ENCRYPTION = "/my/EncryptUnidString";

    private final String WEB_AD = "/home/adstring";
    public static String AD_ACTION = "advertdata";
    //记录点击
    public static final String RECORD_CLICK_URL = "/track?";
    private final String ADD_TRACK_ORDER = "/my/addtrackorder";

    private final String GET_CONVER_TO_LINK_TB = "/converLink/GetConverToLinktb";
    private final String GET_CONVER_TO_LINK_JD = "/Converlink/GetConvertToLinkJD";
    private final String ACCOUNT_INFO = "/my/AccountInfo";
    //监控上报
    public static final String ADD_MONITOR_LOG = "/Log/AddMonitoringLog?";
    //配置开关
    private final String GET_CONFIG_BY_CODE = "/common/GetConfigByCodeV2";
    /**
     * Built once by getHtml5Logo and never cleared, so the logo URL keeps the scheme in force on
     * its first call.
     */
    private StringBuffer logoBuffer;
    private StringBuffer logoHaohuoBuffer;

    /**
     * Always taken from Session.getInstance() in the constructor; every scheme decision reads it.
     */
    protected Session session;

    public String getWebAd() {
        return new StringBuffer().append(getBaseUrlGw()).append(WEB_AD).toString();
    }

    /**
     * 获取加密unid字符串的接口
     */
    public String getDynamicEncryption() {
        return new StringBuffer().append(getBaseUrlGw()).append(DYNAMIC_ENCRYPTION).toString();
    }


    /**
     * 获取配置信息
     */
    public String getConfigByCode() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_CONFIG_BY_CODE).toString();
    }

    /**
     * 上报点击流
     */
    public String getRecordClickUrl() {
        return new StringBuffer().append(getHttpProtocal()).append(API_BASE_URL_STAT_UPIN).append(RECORD_CLICK_URL).toString();
    }


    /**
     * 创建追单的请求接口
     */
    public String getAddTrackOrder() {
        return new StringBuffer().append(getBaseUrlGw()).append(ADD_TRACK_ORDER).toString();
    }

    /**
     * 获取淘宝返利转链接口
     */
    public String getConverToLinkTbUrl() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_CONVER_TO_LINK_TB).toString();
    }

    /**
     * 获取京东返利转链接口
     */
    public String getConverToLinkJDUrl() {
        return new StringBuffer().append(getBaseUrlGw()).append(GET_CONVER_TO_LINK_JD).toString();
    }

    /**
     * 获取账户信息接口
     */
    public String getAccountInfoUrl() {
        return getBaseUrlGw() + ACCOUNT_INFO;
    }

    /**
     * 获取更新信息接口
     */
    public String getUpdatedInfomation() {
        return getBaseUrlGw() + UPDATED_INFOMATION;
    }

    /**
     * 获取今日好货更新信息
     */
    public String getUpdatedJinrihaohuoInfomation() {
        return getBaseUrlGw() + UPDATED_JINRIHAOHUO_INFOMATION;
    }

    public String getAddMonitorLog() {
        return new StringBuffer().append(getBaseUrlGw()).append(ADD_MONITOR_LOG).toString();
    }


    /**
     * Serialises a two-entry map to JSON, e.g. {"channel_id":"<channel>","is_push":"1"}, then
     * Base64-encodes the bytes. If any step throws, the trace is printed. The result is "" if the
     * JSON step failed, or the unencoded JSON if only the Base64 step failed.
     */
    private String getChannelInfo() {
        String result = "";
        try {
            HashMap<String, String> channelMap = new HashMap<>(2);
            String channelId = Session.getInstance().getChannel();
            // "1" when the app may post notifications, otherwise "0".
            boolean isPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            channelMap.put("channel_id", channelId);
            channelMap.put("is_push", isPush ? "1" : "0");
            result = JSON.toJSONString(channelMap);
            result = new String(Base64Str.encode(result.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The session argument is ignored; the instance always binds to the Session singleton, so
     * passing null from getInstance is harmless.
     */
    public BaseApiManage(Session session) {
        mContext = AppContextProvider.getContext();
        this.session = Session.getInstance();
    }

    /**
     * 获取单例
     */
    public static BaseApiManage getInstance() {
        // The first check skips locking once the instance exists; the second, under the class
        // lock, stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (BaseApiManage.class) {
                if (instance == null) {
                    instance = new BaseApiManage(null);
                }
            }
        }
        return instance;
    }


    /**
     * 获得webview需要使用到的logo的
     */
    public String getHtml5Logo() {
        // Lazily built on first call only; later switch changes are not reflected in the returned
        // URL.
        if (logoBuffer == null) {
            logoBuffer = new StringBuffer();
            if (session.isOpenHttpsSwitch()) {
                logoBuffer.append(HTTPS_PREF).append(HTML5_LOGO);
            } else {
                logoBuffer.append(HTTP_PREF).append(HTML5_LOGO);
            }
        }
        return logoBuffer.toString();
    }

    /**
     * Same one-time caching as getHtml5Logo, but for the second logo path and its own buffer.
     */
    public String getHaohuoHtml5Logo() {
        if (logoHaohuoBuffer == null) {
            logoHaohuoBuffer = new StringBuffer();
            if (session.isOpenHttpsSwitch()) {
                logoHaohuoBuffer.append(HTTPS_PREF).append(HTML5_HAOHUO_LOGO);
            } else {
                logoHaohuoBuffer.append(HTTP_PREF).append(HTML5_HAOHUO_LOGO);
            }
        }

        return logoHaohuoBuffer.toString();
    }

    /**
     * 获得图片的请求头
     */
    public String getHttpProtocal() {
        // The scheme is picked only while mImgProtocal is reported empty, so the first caller
        // fixes it for the life of the singleton.
        if (!CollectionUtil.isNotEmpty(mImgProtocal)) {
            if (session.isOpenHttpsSwitch()) {
                mImgProtocal = HTTPS_PREF;
            } else {
                mImgProtocal = HTTP_PREF;
            }
        }
        return mImgProtocal;
    }

    /**
     * 获得gw的url请求
     */
    public String getBaseUrlGw() {
        // The buffer is created once and cleared on reuse, so stale host text never accumulates.
        // toString returns a new String, so a URL already handed out does not change when the
        // buffer is refilled.
        if (gwBuffer == null) {
            gwBuffer = new StringBuffer();
        } else {
            gwBuffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            gwBuffer.append(HTTPS_PREF).append(API_BASE_URL_GW);
        } else {
            gwBuffer.append(HTTP_PREF).append(API_BASE_URL_GW);
        }
        return gwBuffer.toString();
    }


    /**
     * 获得m域名的url请求
     */
    public String getBaseUrlM() {
        // Same reset-and-refill pattern as getBaseUrlGw, for the m host.
        if (buffer == null) {
            buffer = new StringBuffer();
        } else {
            buffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            buffer.append(HTTPS_PREF).append(API_BASE_URL_M);
        } else {
            buffer.append(HTTP_PREF).append(API_BASE_URL_M);
        }
        return buffer.toString();
    }

    /**
     * 获得passport域名的url请求
     */
    public String getBasePassPort() {
        // Same pattern for the passport host, with its own buffer.
        if (passPortBuffer == null) {
            passPortBuffer = new StringBuffer();
        } else {
            passPortBuffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            passPortBuffer.append(HTTPS_PREF).append(API_BASE_URL_PASSPOOT);
        } else {
            passPortBuffer.append(HTTP_PREF).append(API_BASE_URL_PASSPOOT);
        }
        return passPortBuffer.toString();
    }

    /**
     * 获得tracker域名的url请求
     */
    public String getBaseUrlUpin() {
        // Same pattern for the tracker host.
        if (trackBuffer == null) {
            trackBuffer = new StringBuffer();
        } else {
            trackBuffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            trackBuffer.append(HTTPS_PREF).append(API_BASE_URL_TRACKUPIN);
        } else {
            trackBuffer.append(HTTP_PREF).append(API_BASE_URL_TRACKUPIN);
        }
        return trackBuffer.toString();
    }

    /**
     * 获得userservice域名的url请求
     */
    public String getBaseUserService() {
        // Same pattern for the userservice host.
        if (userServiceBuffer == null) {
            userServiceBuffer = new StringBuffer();
        } else {
            userServiceBuffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            userServiceBuffer.append(HTTPS_PREF).append(API_BASE_URL_USER_SERVICE);
        } else {
            userServiceBuffer.append(HTTP_PREF).append(API_BASE_URL_USER_SERVICE);
        }
        return userServiceBuffer.toString();
    }

    /**
     * 获得stat域名的url请求
     */
    public String getBaseStatUpin() {
        // Unlike its siblings, this uses the cached prefix from getHttpProtocal and a fresh local
        // buffer, so it does not re-read the switch after the first use.
        StringBuffer statUpinBuffer = new StringBuffer();
        statUpinBuffer.append(getHttpProtocal()).append(API_BASE_URL_STAT_UPIN);
        return statUpinBuffer.toString();
    }

    /**
     * 获得tbsearch域名的url请求
     */
    public String getBaseTbSearch() {
        // Same reset-and-refill pattern for the tbsearch host.
        if (tbSearchBuffer == null) {
            tbSearchBuffer = new StringBuffer();
        } else {
            tbSearchBuffer.setLength(0);
        }
        if (session.isOpenHttpsSwitch()) {
            tbSearchBuffer.append(HTTPS_PREF).append(API_BASE_URL_TBSEARCH);
        } else {
            tbSearchBuffer.append(HTTP_PREF).append(API_BASE_URL_TBSEARCH);
        }
        return tbSearchBuffer.toString();
    }


    public String getFlkDefaultShareUrl() {
        return getBaseUrlM() + "?sharesource=1";
    }


    /**
     * Mutates and returns the same params object, adding statinfo and channelinfo. The channel
     * JSON and Base64 step is inlined here without getChannelInfo's try/catch, so a failure
     * propagates to the caller.
     */
    public RequestParams addParams(RequestParams params) {
        params.put("statinfo", AppUtils.getStatInfo());
        // 通知栏信息
        HashMap<String, String> channelMap = new HashMap<>(2);
        String channelId = Session.getInstance().getChannel();
        boolean isPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        channelMap.put("channel_id", channelId);
        channelMap.put("is_push", isPush ? "1" : "0");
        String channelInfo = JSON.toJSONString(channelMap);
        channelInfo = new String(Base64Str.encode(channelInfo.getBytes()));
        params.put("channelinfo", channelInfo);
        return params;
    }


    /**
     * 为兼容老的统计方法而提供的
     * 上报用户的点击数据
     *
     * @param action    点击事件
     * @param itemId    特殊值除外，填入的是该条目本身的id（当前页面url可取，如果是淘宝转链则需要用户填入）
     * @param mixId     混排id
     * @param position  当前模块在混排中的位置
     * @param index     本窗口内本类型的模块的序号
     * @param label     标签
     * @param origin    从什么地方进入，比如搜索页面点击就需要填写搜索页面的url（当前页面url可取）
     */
    @Deprecated
    public void recordClickData(final String action, final String uid, String itemId, String mixId, String position, String index, String label, String origin) {
        // Delegates with type 0, productType "" and handle null. The next overload then passes ""
        // for productId and recommendStat, so type and productType end up omitted from the
        // request.
        recordClickData(action, uid, itemId, mixId, position, index, label, origin, 0, "", null);
    }

    /**
     * A null cArgs is replaced with a new map; otherwise the caller's map is modified in place and
     * keeps the added keys afterwards.
     */
    public void uploadStatisticsData(String action, String itemId, String mixId, String position, String index, String label,
                                     String origin, int type, String productType, String productId, String recommendStat, String handle, String items, HashMap<String, Object> cArgs) {

        if (null == cArgs) {
            cArgs = new HashMap<>();
        }
        // These keys are always put, even when the value is null; the optional ones below are
        // added only when non-empty.
        cArgs.put("action", action);
        cArgs.put("itemid", itemId);
        cArgs.put("mixid", mixId);
        cArgs.put("position", position);
        cArgs.put("index", index);
        cArgs.put("productid", productId);
        cArgs.put("items", items);
        // The recommendation data goes out under the key meetyoutj, and only when non-empty.
        if (CollectionUtil.isNotEmpty(recommendStat)) {
            cArgs.put("meetyoutj", recommendStat);
        }
        cArgs.put("label", label);
        if (CollectionUtil.isNotEmpty(origin)) {
            cArgs.put("origin", origin);
        }
        // A type of 0 or below is omitted, e.g. the 0 passed by the shortest recordClickData
        // overload.
        if (type > 0) {
            cArgs.put("type", type);
        }
        if (CollectionUtil.isNotEmpty(productType)) {
            cArgs.put("productType", productType);
        }
        if (CollectionUtil.isNotEmpty(handle)) {
            cArgs.put("handle", handle);
        }
        // Hands off to the private overload, which adds the common fields and sends the request.
        uploadStatisticsData(cArgs);
    }


    /**
     * 为兼容老的统计方法而提供的
     * 上报用户的点击数据
     *
     * @param action      点击事件
     * @param itemId      特殊值除外，填入的是该条目本身的id（当前页面url可取，如果是淘宝转链则需要用户填入）
     * @param mixId       混排id
     * @param position    当前模块在混排中的位置
     * @param index       本窗口内本类型的模块的序号
     * @param label       标签
     * @param origin      从什么地方进入，比如搜索页面点击就需要填写搜索页面的url（当前页面url可取）
     * @param productType true 特卖部分，false, 返利部分
     */
    @Deprecated
    public void recordClickData(final String action, final String uid, String itemId, String mixId, String position, String index, String label,
                                String origin, int type, String productType, String handle) {
        // Supplies "" for productId and recommendStat, so meetyoutj is skipped downstream while
        // productid is still sent as "".
        recordClickData(action, uid, itemId, mixId, position, index, label, origin, type, productType, "", "", handle);

    }

    /**
     * 为兼容老的统计方法而提供的
     * 上报用户的点击数据
     *
     * @param action        点击事件
     * @param itemId        特殊值除外，填入的是该条目本身的id（当前页面url可取，如果是淘宝转链则需要用户填入）
     * @param mixId         混排id
     * @param position      当前模块在混排中的位置
     * @param index         本窗口内本类型的模块的序号
     * @param label         标签
     * @param origin        从什么地方进入，比如搜索页面点击就需要填写搜索页面的url（当前页面url可取）
     * @param productType   true 特卖部分，false, 返利部分
     * @param mProductId    产品id
     * @param recommendStat 推荐数据上报
     */
    @Deprecated
    public void recordClickData(final String action, final String uid, String itemId, String mixId, String position, String index, String label,
                                String origin, int type, String productType, String mProductId, String recommendStat, String handle) {
        // Device and session ids are fetched before the network check, so they are read even when
        // nothing is sent.
        final String cid = UmsAgentUtil.getDeviceInfo();
        final String sid = UmsAgentUtil.getSessionId(mContext);

        // With no network the method returns silently and the click is not queued or retried.
        if (NetUtil.checkNetwork(mContext, true)) {
            final RequestParams params = new RequestParams();
            params.put("action", action);
            params.put("appid", AppSettingUtil.getInstance().getAnalyticsAppId());
            params.put("cid", cid);
            params.put("sid", sid);
            // uid comes from the caller here, while the map path in getUploadStatisticsMap uses
            // the session's user id.
            params.put("uid", uid);
            params.put("itemid", itemId);
            params.put("mixid", mixId);
            params.put("position", position);
            params.put("index", index);
            params.put("productid", mProductId);
            if (CollectionUtil.isNotEmpty(recommendStat)) {
                params.put("meetyoutj", recommendStat);
            }
            String versionName = Session.getInstance().getVersionName();
            params.put("version", versionName);
            params.put("label", label);
            if (CollectionUtil.isNotEmpty(origin)) {
                params.put("origin", origin);
            }
            if (type > 0) {
                params.put("type", type);
            }

            if (CollectionUtil.isNotEmpty(productType)) {
                params.put("productType", productType);
            }
            // 该调用由 AspectjUtil 切面拦截处理
            String statInfo = ChannelUtil.getStatisticInfo(mContext, false);
            // statinfo here comes from ChannelUtil.getStatisticInfo, whereas addParams and
            // getUploadStatisticsMap use AppUtils.getStatInfo.
            params.put("statinfo", statInfo);

            // Same channel JSON and Base64 encoding as getChannelInfo, inlined without a
            // try/catch.
            HashMap<String, String> channelMap = new HashMap<>(2);
            String channelId = Session.getInstance().getChannel();
            boolean isPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
            channelMap.put("channel_id", channelId);
            channelMap.put("is_push", isPush ? "1" : "0");
            String channelInfo = JSON.toJSONString(channelMap);
            channelInfo = new String(Base64Str.encode(channelInfo.getBytes()));
            params.put("channelinfo", channelInfo);
            if (CollectionUtil.isNotEmpty(handle)) {
                params.put("handle", handle);
            }

            // Sends the request through the context-taking get overload. The caller never sees the
            // outcome, and a failure response is dropped without logging or retry.
            HttpClientUtil.getInstance().get(mContext, getRecordClickUrl(), params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    if (CollectionUtil.isNotEmptyArray(responseBody)) {
                        String res = new String(responseBody);
                        CollectionUtil.isNotEmpty(res);
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                      Throwable error) {
                }
            });

        }

    }

    /**
     * 上报点击数据
     */
    private void uploadStatisticsData(HashMap<String, Object> cArgs) {
        // The try block covers map building as well as request dispatch, so any exception in
        // either is printed and swallowed.
        try {
            // Offline means nothing is sent and the caller is not told.
            if (!NetUtil.isNetworkAvailable(mContext)) {
                return;
            }
            // Adds the common fields into the same map before it is sent.
            cArgs = getUploadStatisticsMap(cArgs);
            // Uses the map-and-ResponseCallBack get overload, which takes no context, unlike the
            // recordClickData path. Both callbacks are empty, so results are discarded.
            HttpClientUtil.getInstance().get(getRecordClickUrl(), cArgs, new ResponseCallBack() {

                @Override
                public void onSuccess(int statusCode, String response) {

                }

                @Override
                public void onFailure(int statusCode, String message, Throwable error) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null input gets a fresh map. Because HashMap.put overwrites, a caller-supplied appid, cid,
     * sid, uid, statinfo, channelinfo or version is replaced by the value computed here.
     */
    private HashMap<String, Object> getUploadStatisticsMap(HashMap<String, Object> hashMap) {
        if (null == hashMap) {
            hashMap = new HashMap<>();
        }
        hashMap.put("appid", AppSettingUtil.getInstance().getAnalyticsAppId());
        hashMap.put("cid", UmsAgentUtil.getDeviceInfo());
        hashMap.put("sid", UmsAgentUtil.getSessionId(mContext));
        // The user id is read from the session at send time, not passed by the caller.
        hashMap.put("uid", Session.getInstance().getUserId());
        hashMap.put("statinfo", AppUtils.getStatInfo());
        // 通知栏信息
        HashMap<String, String> channelMap = new HashMap<>(2);
        String channelId = Session.getInstance().getChannel();
        boolean isPush = NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        channelMap.put("channel_id", channelId);
        channelMap.put("is_push", isPush ? "1" : "0");
        // Uses getChannelInfo, so an encoding failure yields "" or raw JSON instead of an
        // exception.
        String channelInfo = getChannelInfo();
        hashMap.put("channelinfo", channelInfo);
        String versionName = Session.getInstance().getVersionName();
        // The version name is read from the session on every upload, matching the recordClickData
        // path.
        hashMap.put("version", versionName);
        return hashMap;
    }


}

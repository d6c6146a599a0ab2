/*
 * Wraps the Alibaba Baichuan trade and login SDKs in a lazily built singleton so screens can log
 * users in to Taobao, read the Taobao session and open Taobao or Tmall pages, either through
 * AlibcTrade or as plain WebView loads. Most page-opening paths check AlibcLogin and log in first
 * when needed, fetch an encrypted unid through BaseUtil.GetEncryptUnidString, merge it with a
 * channel code in getUnid, write it into the url, then call the private openByUrl with params from
 * initAlibcShowParams and count the jump with uploadClickEvent. The showH5Page overloads choose
 * between that SDK route and LoadUrlManager using isTaobaoUrl and a Session switch. Shared state
 * is the one-shot mClientType, read and cleared by every initAlibcShowParams call, and the curUrl
 * field, rewritten inside the unid callbacks.
 */
package com.talvotix.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ali.auth.third.core.MemberSDK;
import com.ali.auth.third.login.LoginService;
import com.ali.auth.third.ui.context.CallbackContext;
import com.alibaba.alibclogin.AlibcLogin;
import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.param.AlibcBizParams;
import com.alibaba.alibcprotocol.param.AlibcDegradeType;
import com.alibaba.alibcprotocol.param.AlibcShowParams;
import com.alibaba.alibcprotocol.param.AlibcTaokeParams;
import com.alibaba.alibcprotocol.param.OpenType;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;
import com.alibaba.baichuan.trade.common.security.AlibcSecurityGuard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.baichuan.nb_trade.AlibcTrade;
import com.baichuan.nb_trade.callback.AlibcTradeInitCallback;
import com.baichuan.nb_trade.core.AlibcTradeSDK;

import com.talvotix.R;
import com.talvotix.callback.EncryptyUnidCallBack;
import com.talvotix.callback.FhAlibcLoginCallback;
import com.talvotix.callback.TbAuthCallBack;
import com.talvotix.callback.TbConverLinkCallback;
import com.talvotix.callback.TradeCallback;
import com.talvotix.common.BaseApiManage;
import com.talvotix.protocol.IActivityJump;
import com.talvotix.protocol.IBaiChuan;
import com.talvotix.utils.statistics.UploadStatisticsUtil;
import com.talvotix.view.LoadingView;
import com.library.util.CollectionUtil;
import com.library.util.LogUtil;
import com.library.util.exception.ExceptionUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.AppUtil;
import com.randy.alibcextend.auth.AuthCallback;
import com.randy.alibcextend.auth.TopAuth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 淘宝
 */

public class TaobaoUtil {
    /**
     * App Session singleton, captured when the instance is built; it supplies the switches that
     * pick a route (isOpenAliBCSwitch, getCloseBCWebviewSwitch, getGoTmallApp), the version name
     * sent as isv_code, the app user id and the cached encrypted unid.
     */
    Session mSession = Session.getInstance();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile TaobaoUtil instance;
    /**
     * One-shot client choice: setClientType stores a value, and the next initAlibcShowParams call
     * reads it and resets it to null, so it only affects the next page opened through the SDK.
     */
    private String mClientType;
    public static String TAG = "alibaba";
    /**
     * Extra key/value params handed to AlibcTrade by showAliPage4Url and showAliPageUrlWithSwitch;
     * it is passed as it stands at the moment of each call.
     */
    private Map<String, String> exParams;
    /**
     * Built with the no-argument constructor, so it binds to the Looper of the thread that first
     * calls getInstance; it is used to post the delayed activity.finish() in showTb4UrlWithUnid.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private TaobaoUtil() {
    }

    public static TaobaoUtil getInstance() {
        // The first check skips the lock once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (TaobaoUtil.class) {
                if (instance == null) {
                    instance = new TaobaoUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Takes effect only for the next initAlibcShowParams call, which clears it, so it must be set
     * again before each page that should open in Tmall.
     */
    public void setClientType(String clientType) {
        this.mClientType = clientType;
    }

    public String getClientType() {
        return this.mClientType;
    }

    /**
     * Values passed to AlibcShowParams.setClientType; CLIENT_TYPE_TMALL is also what
     * initAlibcShowParams compares mClientType with.
     */
    public static final String CLIENT_TYPE_TB = "taobao";
    public static final String CLIENT_TYPE_TMALL = "tmall";

    /**
     * Static so it can run at application start without the singleton; asyncInit returns at once
     * and reports through the callback, whose two branches only log.
     */
    public static void initAlibcSdk() {
        try {
            // 初始化接口，SDK会在init函数中进行异步调用
            Map map = new HashMap<>();
            // Init options passed as given to asyncInit.
            map.put("open4GDownload", true);
            Application mAppContext = AppContextProvider.getApplication();
            // Uses the Application from AppContextProvider rather than an Activity, so the SDK
            // holds no screen-scoped context.
            AlibcTradeSDK.asyncInit(mAppContext, map, new AlibcTradeInitCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    // 初始化失败，可以根据code和msg判断失败原因，详情见错误码
                    LogUtil.log(TAG + "==>initAlibcSdk onFailure code:" + code + ",msg:" + msg);
                }

                @Override
                public void onSuccess() {
                    LogUtil.log(TAG + "==>initAlibcSdk onSuccess");
                }
            });
            // Runs right after asyncInit is started, not inside onSuccess, so it does not wait for
            // the trade SDK to finish.
            AlibcSecurityGuard.getInstance().init();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //检测是否安装天猫
    public boolean checkIsInstallTmall(Activity mActivity) {
        // Looks the Tmall client up by its package name through AppUtils.isAppInstalled.
        return AppUtils.isAppInstalled(mActivity, "com.tmall.wireless");
    }

    //检测是否安装淘宝
    public boolean checkIsInstallTb(Activity mActivity) {
        // Looks the Taobao client up by its package name through AppUtils.isAppInstalled.
        return AppUtils.isAppInstalled(mActivity, "com.taobao.taobao");
    }

    /**
     * True only when the Taobao client is installed and the url text passes isTbOrTmall; the Tmall
     * client plays no part, so a url containing 'tmall' on a device with only Tmall installed
     * gives false.
     */
    public boolean checkIsTmallOrTb(Activity mActivity, String url) {
        boolean mIsInstallTb = checkIsInstallTb(mActivity);
        boolean mIsTbOrTmall = isTbOrTmall(url);
        return mIsInstallTb && mIsTbOrTmall;
    }

    /**
     * 登录
     */
    public void login() {
        // Both callbacks are empty, so the outcome of a login started here is not observed.
        login(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(String userId, String userNick) {
            }
        });
    }

    /**
     * 登出
     */
    public void logout() {
        logout(new AlibcLoginCallback() {
            @Override
            public void onFailure(int code, String msg) {
                LogUtil.log("Taobao:logout fallure");
            }

            @Override
            public void onSuccess(String userId, String userNick) {
                LogUtil.log("Taobao:logout success");
            }
        });
    }

    /**
     * 登录
     */
    public void login(AlibcLoginCallback callback) {
        // When a Taobao session already exists nothing happens and the callback is never called,
        // so callers that continue in onSuccess must only use this when isLogin is false.
        IAlibcLoginProxy mAlibcLogin = AlibcLogin.getInstance();
        if (!mAlibcLogin.isLogin()) {
            mAlibcLogin.showLogin(callback);
        }
    }

    /**
     * 登出
     */
    public void logout(AlibcLoginCallback callback) {
        // When no session exists nothing happens and the callback is never called.
        IAlibcLoginProxy mAlibcLogin = AlibcLogin.getInstance();
        if (mAlibcLogin.isLogin()) {
            mAlibcLogin.logout(callback);
        }
    }

    /**
     * 登录
     */
    public void login(FhAlibcLoginCallback callback) {
        // Unlike the AlibcLoginCallback overload, this shows the login page without checking
        // isLogin, and does nothing at all when callback is null. Success is forwarded as
        // onSuccess(0); the Taobao user id and nick are only logged.
        if (callback != null) {
            AlibcLoginCallback mLoginCallback = new AlibcLoginCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                }

                @Override
                public void onSuccess(String userId, String userNick) {
                    if (callback != null) {
                        callback.onSuccess(0);
                    }
                    LogUtil.logTag(TAG, "获取淘宝用户信息 userId: " + userId);
                    LogUtil.logTag(TAG, "获取淘宝用户信息 userNick: " + userNick);
                }
            };
            AlibcLogin.getInstance().showLogin(mLoginCallback);
        }
    }

    /**
     * 登出
     */
    public void logout(FhAlibcLoginCallback callback) {
        // Delegates to logout(AlibcLoginCallback), so when no session exists the callback is never
        // called; a null callback skips the logout entirely.
        if (callback != null) {
            logout(new AlibcLoginCallback() {
                @Override
                public void onFailure(int code, String msg) {
                    if (callback != null) {
                        callback.onFailure(code, msg);
                    }
                    LogUtil.log("Taobao:logout fallure");
                }

                @Override
                public void onSuccess(String userId, String userNick) {
                    if (callback != null) {
                        callback.onSuccess(0);
                    }
                    LogUtil.log("Taobao:logout success");
                }
            });
        }
    }

    /**
     * 获取淘宝用户登录名
     */
    public String getTbUserName() {
        // Returns the empty string when not logged in; any exception while reading the nick,
        // including a null session, is caught and also gives the empty string.
        String mUserName = "";
        try {
            if (AlibcLogin.getInstance().isLogin())
                mUserName = getTbSession().nick;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserName;
    }

    /**
     * 获取淘宝用户id
     */
    public String getTbUserId() {
        String mUserId = "";
        try {
            // Reads the id only while logged in and the session is non-null; every other case,
            // including an exception, returns the empty string.
            if (AlibcLogin.getInstance().isLogin()) {
                com.ali.auth.third.core.model.Session session = getTbSession();
                if (session != null) {
                    mUserId = session.userid;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mUserId;
    }

    /**
     * 获取淘宝用户头像
     */
    public String getTbUserAvatarUrl() {
        // Unlike the name and id getters, this skips the isLogin check and relies on getTbSession
        // returning null when there is no session, which leaves the empty string.
        String mHeadUrl = "";
        try {
            com.ali.auth.third.core.model.Session session = getTbSession();
            if (session != null) {
                mHeadUrl = session.avatarUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHeadUrl;
    }

    /**
     * 获取淘宝是否登录
     */
    public boolean isAlibcLogin() {
        // Any exception from the SDK reads as logged out, so callers that branch on this fall into
        // the login path.
        boolean mIsAlibcLogin = false;
        try {
            mIsAlibcLogin = AlibcLogin.getInstance().isLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mIsAlibcLogin;
    }

    /**
     * 获取淘宝用户session
     */
    public com.ali.auth.third.core.model.Session getTbSession() {
        // Returns null when MemberSDK has no LoginService or the service has no session, so every
        // caller must null-check the result.
        LoginService loginService = MemberSDK.getService(LoginService.class);
        if (loginService != null) {
            com.ali.auth.third.core.model.Session session = loginService.getSession();
            if (session != null) {
                return session;
            }
        }
        return null;
    }

    /**
     * 处理淘宝登录页面回调
     */
    public void onActivityResultFromTaobao(int requestCode, int resultCode, Intent data) {
        // Forwards the hosting Activity's onActivityResult to the auth SDK's CallbackContext,
        // which handles results of pages the login SDK started.
        CallbackContext.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Case-sensitive substring test on the whole string, covering the two Chinese names and the
     * two latin words; a url containing 'tmall' is true, one containing only 'TMALL' is false, and
     * null or empty is false.
     */
    public boolean isTbOrTmall(String url) {
        return CollectionUtil.isNotEmpty(url) && (url.contains("天猫") || url.contains("淘宝") || url.contains("tmall") || url.contains("taobao"));
    }

    //用于是否跳转到淘宝app
    public boolean isNeedOpenTb(Context context, Object obj) {
        // Casts context to Activity; a non-Activity context throws ClassCastException, which is
        // caught, so the method returns false.
        boolean isOpen = false;
        try {
            isOpen = showTaobaoDetail((Activity) context, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isOpen;
    }

    //检测是否进行淘宝跳转
    public boolean openTaobaoDetail(Activity activity, Object obj, boolean isOpen) {
        // isOpen gates the call: when false, IBaiChuan is never reached and the result is false.
        if (!isOpen) {
            return false;
        }
        return showTaobaoDetail(activity, obj);
    }

    public boolean showTaobaoDetail(Activity activity, Object obj) {
        // Resolves the IBaiChuan implementation through ProtocolInterpreter on every call and
        // returns whatever it reports.
        return ProtocolInterpreter.getDefault().create(IBaiChuan.class).showTaobaoDetail(activity, obj);
    }

    /**
     * Adds only non-empty arguments, so a missing key means the value was not given; all-empty
     * input yields an empty map, never null.
     */
    public Map<String, String> getExtMap(String couponActivityId, String vegasCode, String pageType, String flRate,
                                         String dlRate, String maxDlRate, String isvUserId) {
        Map<String, String> extMap = new HashMap<>();
        if (CollectionUtil.isNotEmpty(couponActivityId)) {
            extMap.put("couponActivityId", couponActivityId);
        }
        if (CollectionUtil.isNotEmpty(vegasCode)) {
            extMap.put("vegasCode", vegasCode);
        }
        if (CollectionUtil.isNotEmpty(pageType)) {
            extMap.put("pageType", pageType);
        }
        if (CollectionUtil.isNotEmpty(flRate)) {
            extMap.put("flRate", flRate);
        }
        if (CollectionUtil.isNotEmpty(dlRate)) {
            extMap.put("dlRate", dlRate);
        }
        if (CollectionUtil.isNotEmpty(maxDlRate)) {
            extMap.put("maxDlRate", maxDlRate);
        }
        if (CollectionUtil.isNotEmpty(isvUserId)) {
            extMap.put("isvUserId", isvUserId);
        }
        return extMap;
    }

    /**
     * Null or empty input returns null before decoding; otherwise the string goes through
     * DecodeUtil.decode and fastjson parses it into a String map. Any decode or parse exception is
     * printed and also returns null, so null covers both no input and unusable input.
     */
    public Map<String, String> jsonToExtParams(String jsonStr) {
        try {
            if (!CollectionUtil.isNotEmpty(jsonStr)) {
                return null;
            }
            jsonStr = com.oblatia.dilutions.util.DecodeUtil.decode(jsonStr);
            return JSON.parseObject(jsonStr,
                    new TypeReference<Map<String, String>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Null or empty objects return null; otherwise the object is serialised and parsed again so
     * fastjson turns every value into a String, with parse errors printed and returning null.
     */
    public Map<String, String> jsonToExtParams(com.alibaba.fastjson.JSONObject ext_params) {
        if (ext_params == null) {
            return null;
        }
        try {
            if (ext_params.isEmpty()) {
                return null;
            }
            return JSON.parseObject(ext_params.toJSONString(),
                    new TypeReference<Map<String, String>>() {
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * A non-empty openTbPid always wins. Otherwise channel 1 picks the ADZONEID1 value, channels
     * 2, 3, 8, 9 and 10 the ADZONEID2 value, and every other channel, 5 included, keeps the
     * initial ADZONEID3 value. For example getPid(9, null) gives the ADZONEID2 value and getPid(5,
     * "") gives the ADZONEID3 value.
     */
    public String getPid(int openTbChannel, String openTbPid) {
        String pid = "mm_MEMBERID_SITEID_ADZONEID3";
        if (CollectionUtil.isNotEmpty(openTbPid)) {
            pid = openTbPid;
        } else if (openTbChannel == 1) {
            pid = "mm_MEMBERID_SITEID_ADZONEID1";
        } else if (openTbChannel == 2 || openTbChannel == 3
                || openTbChannel == 8 || openTbChannel == 9 || openTbChannel == 10) {
            pid = "mm_MEMBERID_SITEID_ADZONEID2";
        } else if (openTbChannel == 5 && CollectionUtil.isNotEmpty(openTbPid)) {
            pid = openTbPid;
        }
        return pid;
    }

    /**
     * 判断是否是淘宝或者天猫的地址
     *
     * @param url
     * @return
     */
    public static boolean isTaobaoUrl(String url, String title) {
        // True when the url contains 'tmall' or 'taobao', or the title contains either word or a
        // Chinese name, unless the url holds the ai.m.taobao.com search page path. A null url with
        // title 'tmall' is true; that search page url with title '淘宝' is false.
        if ((CollectionUtil.isNotEmpty(url) && (url.contains("tmall") || url.contains("taobao"))) || (CollectionUtil.isNotEmpty(title) && (title.contains("天猫") || title.contains("淘宝") || title.contains("tmall") || title.contains("taobao")))) {
            if (url == null || !url.contains("ai.m.taobao.com/search.html"))
                return true;
        }
        return false;
    }

    /**
     * checkIsTmallOrTb already requires the Taobao client, so the result equals
     * checkIsTmallOrTb(mActivity, url).
     */
    public boolean isOpenTbRecord(Activity mActivity, String url, String title) {
        boolean mIsOpen = false;
        boolean mIsTmallOrTb = checkIsTmallOrTb(mActivity, url);
        boolean mIsInstallTb = checkIsInstallTb(mActivity);
        if (mIsTmallOrTb && mIsInstallTb) {
            mIsOpen = true;
        }
        return mIsOpen;
    }

    /**
     * True only when the Taobao client is installed, the url looks like Taobao or Tmall, and
     * productType is one of the three values checkKeepDialogProductType accepts.
     */
    public boolean isNeedKeepDialog(Activity activity, String url, String productType) {
        boolean mIsTmallOrTb = checkIsTmallOrTb(activity, url);
        boolean mIsInstallTb = checkIsInstallTb(activity);
        boolean mIsKeepDialogType = checkKeepDialogProductType(productType);
        return mIsTmallOrTb && mIsInstallTb && mIsKeepDialogType;
    }

    /**
     * Same conditions as the three-argument form, with the caller's isKeep flag as a further
     * requirement.
     */
    public boolean isNeedKeepDialog(Activity activity, String url, String productType, boolean isKeep) {
        boolean mIsTmallOrTb = checkIsTmallOrTb(activity, url);
        boolean mIsInstallTb = checkIsInstallTb(activity);
        boolean mIsKeepDialogType = checkKeepDialogProductType(productType);
        return mIsTmallOrTb && mIsInstallTb && mIsKeepDialogType && isKeep;
    }

    /**
     * Substring match against the Session white list: the first non-empty entry contained in the
     * url returns true. A null or empty url, a null or empty list, or any exception gives false;
     * for example, list ['/item/'] and a url ending in '/item/12' gives true.
     */
    public boolean checkWhiteList(String url) {
        if (!CollectionUtil.isNotEmpty(url)) {
            return false;
        }
        try {
            List<String> tbLinkWhiteList = mSession.getTbLinkWhiteList();
            if (tbLinkWhiteList == null) {
                return false;
            }
            if (tbLinkWhiteList.size() == 0) {
                return false;
            }
            for (int i = 0; i < tbLinkWhiteList.size(); i++) {
                String whiteLink = tbLinkWhiteList.get(i);
                if (CollectionUtil.isNotEmpty(whiteLink) && url.contains(whiteLink)) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Sends a GET with tbid, pid, type and payPrice to the url BaseApiManage supplies. Every
     * outcome reaches callback.converToLink(data, msg) when a callback is given.
     */
    public void converToLinkTb(Activity activity, String tbid, String pid, int type, String payPrice, TbConverLinkCallback callback) {
        RequestParams params = new RequestParams();
        params.put("tbid", tbid);
        params.put("pid", pid);
        params.put("type", type);
        params.put("payPrice", payPrice);
        HttpClientUtil.getInstance().get(activity, BaseApiManage.getInstance().getConverToLinkTbUrl(), params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed request is reported as (null, null).
                if (callback != null) {
                    callback.converToLink(null, null);
                }
                LogUtil.log("==converToLinkTb==onFailure");
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                if (callback != null) {
                    String data = null;
                    String msg = null;
                    // An empty body skips parsing and is reported as (null, null).
                    if (CollectionUtil.isNotEmptyArray(responseBody)) {
                        String response = new String(responseBody);
                        try {
                            JSONObject object = new JSONObject(response);
                            // data is read only when rt is 1, while msg is read whatever rt is, so
                            // any other rt gives (null, msg) and the caller still gets the server
                            // message.
                            if (object.optInt("rt") == 1) {
                                data = object.optString("data");
                            }
                            msg = object.optString("msg");
                        } catch (JSONException e) {
                            e.printStackTrace();
                            callback.converToLink(data, null);
                            return;
                        }
                        LogUtil.log("==converToLinkTb==onFailure response:" + response);
                    }
                    callback.converToLink(data, msg);
                }
            }
        });
    }

    /**
     * 打开淘宝、天猫H5详情页
     */
    public void showH5Page(Activity mActivity, WebView mMainWeb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, String url, LoadingView mLoadingView, int type, String title) {
        try {
            // An empty url or missing WebView returns without loading anything.
            if (!CollectionUtil.isNotEmpty(url) || mMainWeb == null) {
                return;
            }
            boolean isOpenMeldatia = false;
            // The SDK route is taken only when the url or title look like Taobao and the Session
            // AliBC switch is on; otherwise the page loads in the WebView through openH5Page with
            // the given type.
            if (isTaobaoUrl(url, title)) {
                isOpenMeldatia = mSession.isOpenAliBCSwitch();
            }
            LogUtil.log(TAG + ":isOpenMeldatia:" + isTaobaoUrl(url, title));
            if (isOpenMeldatia) {
                if (mLoadingView != null) {
                    mLoadingView.setGone();
                }
                // A unid already in the url becomes the SDK channel: the channel is first set to
                // an empty value and then to that unid, and without a url unid it is only set
                // empty.
                String unid = getUrlUnid(url);
                if (CollectionUtil.isNotEmpty(unid)) {
                    AlibcTradeSDK.setChannel("0", "");
                    AlibcTradeSDK.setChannel("0", unid);
                } else {
                    AlibcTradeSDK.setChannel("0", "");
                }
                // Only the activity and url reach AlibcTrade, opening with OpenType.Auto and no
                // taoke or ext params.
                openTbPage4Url(mActivity, url, mMainWeb, mWebViewClient, mWebChromeClient, OpenType.Auto, null, null);
            } else {
                openH5Page(url, mLoadingView, mMainWeb, type);
            }
        } catch (Exception e) {
            // Any failure is printed and also reported through ExceptionUtil with the activity.
            e.printStackTrace();
            ExceptionUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * 打开淘宝、天猫H5详情页
     */
    public void showH5Page(Activity mActivity, WebView mMainWeb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, String url, LoadingView mLoadingView, int type, String title, String channelId) {
        // Same decision as the eight-argument form, but the SDK channel comes from channelId
        // rather than the url's unid. In the WebView branch, types other than 1 and 2 call loadUrl
        // without hiding mLoadingView, unlike openH5Page.
        try {
            if (!CollectionUtil.isNotEmpty(url) || mMainWeb == null) {
                return;
            }
            boolean isOpenMeldatia = false;
            if (isTaobaoUrl(url, title)) {
                isOpenMeldatia = mSession.isOpenAliBCSwitch();
            }
            if (isOpenMeldatia) {
                if (mLoadingView != null) {
                    mLoadingView.setGone();
                }
                if (CollectionUtil.isNotEmpty(channelId)) {
                    AlibcTradeSDK.setChannel("0", channelId);
                } else {
                    AlibcTradeSDK.setChannel("0", "");
                }
                openTbPage4Url(mActivity, url, mMainWeb, mWebViewClient, mWebChromeClient, OpenType.Auto, null, null);
            } else {
                if (type == 1) {
                    LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrl(mMainWeb, mLoadingView, url);
                } else if (type == 2) {
                    LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrlWithToken(mMainWeb, mLoadingView, url);
                } else {
                    mMainWeb.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * 打开淘宝、天猫H5详情页
     */
    public void showH5Page(Activity mActivity, WebView mMainWeb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, String url, LoadingView mLoadingView, int type, String title, boolean isNeedMeldatiaConverLink) {
        try {
            if (!CollectionUtil.isNotEmpty(url) || mMainWeb == null) {
                return;
            }
            boolean isOpenMeldatia = false;
            if (isTaobaoUrl(url, title)) {
                isOpenMeldatia = mSession.isOpenAliBCSwitch();
            }
            // A false isNeedMeldatiaConverLink always forces a plain WebView load, even for Taobao
            // urls.
            if (!isNeedMeldatiaConverLink) {
                isOpenMeldatia = false;
            }
            if (isOpenMeldatia) {
                if (mLoadingView != null) {
                    mLoadingView.setGone();
                }
                // The channel is set empty here; neither a url unid nor a channel id is used on
                // this path.
                AlibcTradeSDK.setChannel("0", "");
                openTbPage4Url(mActivity, url, mMainWeb, mWebViewClient, mWebChromeClient, OpenType.Auto, null, null);
            } else {
                if (type == 1) {
                    LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrl(mMainWeb, mLoadingView, url);
                } else if (type == 2) {
                    LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrlWithToken(mMainWeb, mLoadingView, url);
                } else {
                    mMainWeb.loadUrl(url);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ExceptionUtil.reportTryCatchException(mActivity, e);
        }
    }

    /**
     * 加载h5页面
     *
     * @param mMainWeb
     * @param mLoadingView
     * @param url
     * @param type         1正常加载，2Token加密加载
     */
    public void openH5Page(String url, LoadingView mLoadingView, WebView mMainWeb, int type) {
        // Types 1 and 2 hand mLoadingView to LoadUrlManager; type 2 uses its token load.
        if (type == 1) {
            LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrl(mMainWeb, mLoadingView, url);
        } else if (type == 2) {
            LoadUrlManager.getInstance(AppContextProvider.getApplication()).loadUrlWithToken(mMainWeb, mLoadingView, url);
        } else {
            // Only this fallback hides the loading view itself, right after starting a plain load.
            mMainWeb.loadUrl(url);
            if (mLoadingView != null) {
                mLoadingView.setGone();
            }
        }
    }

    /**
     * 根据 url 跳转手淘,跳转时是否需要关闭页面
     */
    public void showTaobaoDetail4Url(Activity activity, String url, String pid, String channelCode, String productId, int channel, boolean isNeedFinish, String details) {
        try {
            // When logged in to Taobao the page opens at once; otherwise only after a successful
            // login, and a login failure is silent.
            if (isAlibcLogin()) {
                showTb4UrlWithUnid(activity, url, pid, channelCode, productId, channel, isNeedFinish);
            } else {
                login(new FhAlibcLoginCallback() {
                    @Override
                    public void onSuccess(int status) {
                        showTb4UrlWithUnid(activity, url, pid, channelCode, productId, channel, isNeedFinish);
                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true for every input, including an empty url where nothing happens, and returns
     * before a login-dependent open completes, so the value says nothing about whether a page
     * opened.
     */
    public boolean showTaobaoDetail4Url(Activity activity, String url, int channel, String pid, String productId, String title) {
        if (CollectionUtil.isNotEmpty(url)) {
            if (isAlibcLogin()) {
                showTbDetail4Url(activity, url, channel, pid, productId);
                return true;
            }
            login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int status) {
                    showTbDetail4Url(activity, url, channel, pid, productId);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
        return true;
    }

    public void showTaobaoDetail4Url(Activity activity, String url, String channelCode) {
        try {
            // Both branches run the same steps: fetch the encrypted unid, merge it with
            // channelCode in getUnid, write it into the url's unid parameter, open natively with
            // isv_code and count the click. A unid or login failure opens nothing.
            if (isAlibcLogin()) {
                BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {//重新调用加密信息
                    @Override
                    public void onSuccess(String unid) {
                        Map map = new HashMap<>();
                        map.put("isv_code", mSession.getVersionName());
                        AlibcShowParams params = initAlibcShowParams(OpenType.Native);
                        // Works on the curUrl field: set from this call's url, rewritten with the
                        // merged unid, then opened.
                        curUrl = url;
                        String newUnid = getUnid(curUrl, channelCode, unid);
                        // StringUtils.replaceTokenReg puts newUnid in place of the url's unid
                        // parameter before the open.
                        curUrl = StringUtils.replaceTokenReg(curUrl, "unid", newUnid);
                        openByUrl(activity, curUrl, params, null, map);
                        uploadClickEvent();
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
            } else {
                // Reached only when not logged in, so this login overload always shows the login
                // page and calls back.
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String userId, String userNick) {
                        BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {//重新调用加密信息
                            @Override
                            public void onSuccess(String unid) {
                                Map map = new HashMap<>();
                                map.put("isv_code", mSession.getVersionName());
                                AlibcShowParams params = initAlibcShowParams(OpenType.Native);
                                curUrl = url;
                                String newUnid = getUnid(curUrl, channelCode, unid);
                                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", newUnid);
                                openByUrl(activity, curUrl, params, null, map);
                                uploadClickEvent();
                            }

                            @Override
                            public void onFail(String msg) {

                            }
                        });
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showTb4Url(Activity activity, String url) {
        // No callback, so the caller learns nothing about login or open results.
        showTb4Url(activity, url, null);
    }

    public void showTb4Url(Activity activity, String url, FhAlibcLoginCallback callback) {
        // When logged in, opens through showAliPage4Url and reports onSuccess(0) as soon as that
        // call returns, not when the page appears; otherwise logs in first and forwards a login
        // failure to the callback.
        if (isAlibcLogin()) {
            showAliPage4Url(activity, url);
            if (callback != null) {
                callback.onSuccess(0);
            }
        } else {
            login(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String userId, String userNick) {
                    showAliPage4Url(activity, url);
                    if (callback != null) {
                        callback.onSuccess(0);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (callback != null) {
                        callback.onFailure(i, s);
                    }
                }
            });
        }
    }

    public void showTbDetailUrl(Activity activity, String url) {
        // Opens through showAliPageUrlWithSwitch, logging in first when needed; a login failure is
        // silent.
        if (isAlibcLogin()) {
            showAliPageUrlWithSwitch(activity, url);
        } else {
            login(new FhAlibcLoginCallback() {
                @Override
                public void onSuccess(int status) {
                    showAliPageUrlWithSwitch(activity, url);
                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    public void showTbDetailUrl(Activity activity, String url, FhAlibcLoginCallback callback) {
        // Same flow as showTb4Url with a callback, but routed through showAliPageUrlWithSwitch so
        // oauth and browser-switch rules apply.
        if (isAlibcLogin()) {
            showAliPageUrlWithSwitch(activity, url);
            if (callback != null) {
                callback.onSuccess(0);
            }
        } else {
            login(new AlibcLoginCallback() {
                @Override
                public void onSuccess(String userId, String userNick) {
                    showAliPageUrlWithSwitch(activity, url);
                    if (callback != null) {
                        callback.onSuccess(0);
                    }
                }

                @Override
                public void onFailure(int i, String s) {
                    if (callback != null) {
                        callback.onFailure(i, s);
                    }
                }
            });
        }
    }

    private void showTb4UrlWithUnid(Activity activity, String url, String openTbPid, String channelCode, String productId, int openTbChannel,
                                    boolean isNeedFinish) {
        // On unid success this records the product click, merges the unid, sets the SDK channel to
        // it, rewrites the url, opens natively, counts the click and, if isNeedFinish, finishes
        // the activity one second later on mHandler.
        BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {//重新调用加密信息
            @Override
            public void onSuccess(String unid) {
                SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());//打开详情页事件：友盟
                Map map = new HashMap<>();
                map.put("isv_code", mSession.getVersionName());
                getPid(openTbChannel, openTbPid);
                AlibcShowParams params = initAlibcShowParams(OpenType.Native);
                curUrl = url;
                String newUnid = getUnid(curUrl, channelCode, unid);
                // The channel is set to an empty value first and then to the merged unid.
                AlibcTradeSDK.setChannel("0", "");
                AlibcTradeSDK.setChannel("0", newUnid);
                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", newUnid);
                openByUrl(activity, curUrl, params, null, map);
                uploadClickEvent();
                if (isNeedFinish && mHandler != null) {
                    mHandler.postDelayed(() -> activity.finish(), 1000L);
                }
            }

            @Override
            public void onFail(String msg) {
                // On unid failure the cached Session.getEncryptUnid is merged instead; this branch
                // neither sets the SDK channel nor finishes the activity.
                SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());//打开详情页事件：友盟
                Map map = new HashMap<>();
                map.put("isv_code", mSession.getVersionName());
                AlibcShowParams params = initAlibcShowParams(OpenType.Native);
                curUrl = url;
                String unid = mSession.getEncryptUnid();
                String newUnid = getUnid(url, channelCode, unid);
                curUrl = StringUtils.replaceTokenReg(curUrl, "unid", newUnid);
                openByUrl(activity, curUrl, params, null, map);
                uploadClickEvent();
            }
        });
    }

    /**
     * Scratch url shared by the unid callbacks: each sets it from its own url, rewrites its unid
     * and opens it.
     */
    String curUrl;

    /**
     * Returns the last '_'-separated segment when there are at least four segments, else the empty
     * string; 'mm_1_2_3' splits into four parts and gives '3', while 'mm_1_2' gives ''.
     */
    private String getAdzoneid(String openTbPid) {
        String tk = "";
        try {
            if (CollectionUtil.isNotEmpty(openTbPid)) {
                String[] tempTk = openTbPid.split("_");
                if (tempTk != null && tempTk.length > 3) {
                    tk = tempTk[tempTk.length - 1];
                }
            }
        } catch (Exception e) {
        }
        return tk;
    }

    /* 获取url 中的unid */
    private String getUrlUnid(String curUrl) {
        // Empty string for an empty url; otherwise the unid query value as
        // GendanManager.getParaNameValue returns it.
        if (!CollectionUtil.isNotEmpty(curUrl)) return "";
        String unid = GendanManager.getParaNameValue(curUrl, "unid");
        return unid;
    }

    private boolean checkIsValidUrl(String tempUrl) {
        return CollectionUtil.isNotEmpty(tempUrl) && tempUrl.startsWith("http");
    }

    private String getAndroidVersion() {
        try {
            // Release string of the running Android version, or the empty string if reading it
            // throws.
            return Build.VERSION.RELEASE;
        } catch (Exception e) {
        }
        return "";
    }

    private boolean checkPidType(String openTbPid) {
        // True when the pid contains MEMBERID, which makes initTakeParams choose the platform app
        // key.
        if (!CollectionUtil.isNotEmpty(openTbPid)) {
            return false;
        }
        if (openTbPid.contains("MEMBERID")) {//平台
            return true;
        }
        return false;
    }

    /**
     * pid is set through both the constructor and the field. With isPutAppKey, taokeAppkey is
     * added, using the platform key when checkPidType passes; for example getPid(1, null) contains
     * MEMBERID, so it gets the platform key.
     */
    private AlibcTaokeParams initTakeParams(String pid, boolean isPutAppKey) {
        AlibcTaokeParams params = new AlibcTaokeParams(pid);
        params.pid = pid;
        String appKey = checkPidType(pid) ? "YOUR_PLATFORM_TAOKE_APP_KEY" : "YOUR_TAOKE_APP_KEY";
        if (isPutAppKey) {
            getAdzoneid(pid);
            params.extParams.put("taokeAppkey", appKey);
        }
        return params;
    }

    private void uploadClickEvent() {
        // Sends a click statistic tagged jump_tb with all other fields empty; the url-based opens
        // in this class call it after AlibcTrade is invoked.
        UploadStatisticsUtil.getInstance().uploadStatisticsData("click", "", "", "jump_tb", "", "", "", 0, "", "", "", "", "", null);
    }

    private void setErrorPage(AlibcShowParams params) {
        // The degrade url is set only when Session.getActivityNewerUrl is non-empty; for the
        // isXiYouApp package an empty degrade url is set instead.
        if (params != null) {
            String cllBack = Session.getInstance().getActivityNewerUrl();
            if (CollectionUtil.isNotEmpty(cllBack)) {//如果手淘不匹配此url，则跳转h5兜底
                params.setDegradeUrl(isXiYouApp() ? "" : cllBack);
            }
        }
    }

    /**
     * Builds show params for every SDK open: Tmall client only when
     * setClientType(CLIENT_TYPE_TMALL) ran since the previous call, a fixed back url, H5 degrade
     * by default, and the error page from setErrorPage.
     */
    private AlibcShowParams initAlibcShowParams(OpenType openType) {
        AlibcShowParams params = new AlibcShowParams();
        params.setOpenType(openType);
        //指定手淘客户端
        if (CLIENT_TYPE_TMALL.equals(mClientType)) {//天猫入口进入，指定打开天猫app
            params.setClientType(CLIENT_TYPE_TMALL);
        } else {
            params.setClientType(CLIENT_TYPE_TB);
        }
        // Clearing here makes setClientType one-shot; a second page opened without a new
        // setClientType goes to Taobao.
        mClientType = null;
        params.setBackUrl("backexampleapp://");
        AlibcDegradeType degrade = AlibcDegradeType.H5;
        // The isXiYouApp package uses the Download degrade type instead of H5.
        if (isXiYouApp()) {//西柚app走降级策略预下载手淘
            degrade = AlibcDegradeType.Download;
        }
        params.setDegradeType(degrade);
        setErrorPage(params);
        return params;
    }

    private boolean isXiYouApp() {
        // Compares the running package name with a fixed package name; initAlibcShowParams and
        // setErrorPage branch on it.
        return AppContextProvider.getContext().getPackageName().equals("com.velnenex.menstrualcycle");
    }

    public void openTbPage4Url(Activity activity, String url, WebView mainweb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, OpenType openType, AlibcTaokeParams taokePrams, Map<String, String> ext_params) {
        // Builds show params for the given open type, passes the taoke and ext params through to
        // AlibcTrade and counts the click.
        openByUrl(activity, url, initAlibcShowParams(openType), taokePrams, ext_params);
        uploadClickEvent();
    }

    private void openTbPage4UrlWithUnid(Activity activity, String url, WebView mainweb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient,
                                        String unidTemp, int openTbChannel, String openTbPid, String channelCode, boolean isNeedMeldatiaConverLink) {
        // Unid choice: the given unidTemp first; else the url's own unid when
        // StringUtils.isNumeric rejects it; else a fresh encrypted unid is fetched.
        if (!CollectionUtil.isNotEmpty(unidTemp)) {
            String unidUrl = getUrlUnid(url);
            if (CollectionUtil.isNotEmpty(unidUrl) && !StringUtils.isNumeric(unidUrl)) {//url中的unid不是数字时使用
                unidTemp = unidUrl;
            }
        }
        if (CollectionUtil.isNotEmpty(unidTemp)) {
            openTbPage4UrlWithUnid(activity, url, mainweb, mWebViewClient, mWebChromeClient, openTbChannel, openTbPid, unidTemp, isNeedMeldatiaConverLink);
        } else {
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {//重新调用加密信息
                @Override
                public void onSuccess(String unid) {
                    String curUrl = url;
                    // With a channel code, the fetched unid gets it appended and is written into
                    // the url; channel 'A1' and unid 'xyz' give 'xyzA1'.
                    if (CollectionUtil.isNotEmpty(channelCode)) {//有渠道号时拼接到unid，并替换url中的unid
                        unid = unid + channelCode;
                        curUrl = StringUtils.replaceTokenReg(url, "unid", unid);
                    }
                    openTbPage4UrlWithUnid(activity, curUrl, mainweb, mWebViewClient, mWebChromeClient, openTbChannel, openTbPid, unid, isNeedMeldatiaConverLink);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    private void openTbPage4UrlWithUnid(Activity activity, String url, WebView mainweb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient,
                                        int openTbChannel, String openTbPid, String unid, boolean isNeedMeldatiaConverLink) {
        AlibcTaokeParams params = null;
        Map map = new HashMap<>();
        // The SDK channel is set to the chosen unid before the open.
        AlibcTradeSDK.setChannel("0", unid);
        // Taoke params with pid and app key are attached only when isNeedMeldatiaConverLink is
        // true; the ext params are always an empty map.
        if (isNeedMeldatiaConverLink) {
            String pid = getPid(openTbChannel, openTbPid);
            params = initTakeParams(pid, true);
        }
        openTbPage4Url(activity, url, mainweb, mWebViewClient, mWebChromeClient, OpenType.Auto, params, map);
    }

    public void openTbByUrl(Activity activity, String url) {
        // Public entry that goes through the isv_code variant of openByUrl.
        openByUrl(activity, url);
    }

    /**
     * 直接打开手淘页面
     *
     * @param activity
     * @param url
     * @param taokePramms
     */
    private void openByUrl(Activity activity, String url, AlibcShowParams params, AlibcTaokeParams taokePramms, Map<String, String> ext_params) {
        AlibcTrade.openByUrl(activity,
                url,
                params,
                taokePramms,
                ext_params,
                new TradeCallback());
    }

    public void openByUrl(Activity activity, String url) {
        // Opens natively with isv_code and taoke params carrying an empty pid; no click statistic
        // is sent here.
        Map<String, String> map = new HashMap<>();
        map.put("isv_code", mSession.getVersionName());
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("");
        openByUrl(activity, url, initAlibcShowParams(OpenType.Native), taokeParams, map);
    }

    public void openByCode(Activity mActivity, String type, String id, String itemId, String pid, String relationId,
                           String materialSourceUrl, Map<String, String> params) {
        // Public entry for opening by code; all arguments pass straight to openTbByCode.
        openTbByCode(mActivity, type, id, itemId, pid, relationId, materialSourceUrl, params);
    }

    private void openTbByCode(Activity mActivity, String type, String id, String itemId, String pid, String relationId,
                              String materialSourceUrl, Map<String, String> params) {
        AlibcBizParams bizParams = new AlibcBizParams();
        // itemId becomes the biz id only when non-empty.
        if (CollectionUtil.isNotEmpty(itemId)) {
            bizParams.setId(itemId);
        }

        AlibcShowParams showParams = initAlibcShowParams(OpenType.Native);

        // 淘客相关参数
        AlibcTaokeParams taokeParams = new AlibcTaokeParams("");
        // pid, relationId and materialSourceUrl are set on the taoke params only when non-empty.
        if (CollectionUtil.isNotEmpty(pid)) {
            taokeParams.pid = pid;
        }
        if (CollectionUtil.isNotEmpty(relationId)) {
            taokeParams.relationId = relationId;
        }
        if (CollectionUtil.isNotEmpty(materialSourceUrl)) {
            taokeParams.materialSourceUrl = materialSourceUrl;
        }
        // The platform app key is always attached on the code path.
        taokeParams.extParams.put("taokeAppkey", "YOUR_PLATFORM_TAOKE_APP_KEY");//传递appKey

        // A separate empty map is passed as the SDK ext params; the caller's entries travel inside
        // bizParams instead.
        Map<String, String> extParams = new HashMap<String, String>(16);

        // A null params map is replaced by a new one; a non-null map is the caller's own and gets
        // 'id' added to it.
        if (params == null) {
            params = new HashMap<>();
        }
        if (CollectionUtil.isNotEmpty(id)) {
            params.put("id", id);
        }
        bizParams.setExtParams(params);
        AlibcTrade.openByCode(mActivity, type, bizParams, showParams, taokeParams, extParams, new TradeCallback());
    }


    public boolean isOauthUrl(String url) {
        try {
            // Substring test: any url containing 'oauth.taobao.com' or 'taobao.com/authorize' is
            // treated as an authorisation page; null, empty or throwing input is false.
            if (!CollectionUtil.isNotEmpty(url)) {
                return false;
            }
            Uri.parse(url).getHost();
            if (url.contains("oauth.taobao.com/authorize") || url.contains("taobao.com/authorize") || url.contains("oauth.taobao.com")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void showTaobaoShopDetail(Activity activity, String url, String channelCode) {
        try {
            // Logs in to Taobao first when needed, then opens through openTbWithUnid; a login
            // failure is silent.
            if (isAlibcLogin()) {
                openTbWithUnid(activity, url, channelCode);
            } else {
                login(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(String userId, String userNick) {
                        openTbWithUnid(activity, url, channelCode);
                    }

                    @Override
                    public void onFailure(int i, String s) {
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openTbWithUnid(Activity mActivity, String url, String channelId) {
        // The app's own Session login decides the route: logged-in app users get the unid-merged
        // url, others open the raw url through showAliPage4Url. A unid fetch failure opens
        // nothing.
        if (Session.getInstance().isLogin()) {
            BaseUtil.GetEncryptUnidString(mActivity, new EncryptyUnidCallBack() {
                @Override
                public void onSuccess(String unid) {
                    Map map = new HashMap<>();
                    map.put("isv_code", mSession.getVersionName());
                    AlibcShowParams params = initAlibcShowParams(OpenType.Native);
                    curUrl = url;
                    String newUnid = getUnid(curUrl, channelId, unid);
                    curUrl = StringUtils.replaceTokenReg(curUrl, "unid", newUnid);
                    if (isOauthUrl(curUrl)) {
                        openByUrl(mActivity, curUrl, params, null, map);
                    } else {
                        openByUrl(mActivity, curUrl, params, null, map);
                    }
                    uploadClickEvent();
                }

                @Override
                public void onFail(String msg) {

                }
            });
        } else {
            showAliPage4Url(mActivity, url);
        }
    }

    private void showTbDetail4Url(Activity activity, String url, int channel, String pid, String productId) {
        // Records the product click and opens the url natively with isv_code and no taoke params;
        // the url is not rewritten with a unid.
        SetUmengAnalytics.addProductClick(activity, SetUmengAnalytics.OPEN_TAOBAO, productId, mSession.getUserId());//打开详情页事件：友盟
        Map map = new HashMap<>();
        map.put("isv_code", mSession.getVersionName());
        AlibcShowParams params = initAlibcShowParams(OpenType.Native);
        AlibcTaokeParams taokeParams = null;
        openByUrl(activity, url, params, taokeParams, map);
        uploadClickEvent();
    }

    public void showAliPage4Url(Activity mActivity, String url) {
        try {
            // Opens natively with exParams and counts the click; any exception is printed and
            // swallowed.
            AlibcShowParams params = initAlibcShowParams(OpenType.Native);
            openByUrl(mActivity, url, params, null, exParams);
            uploadClickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAliPageUrlWithSwitch(Activity mActivity, String url) {
        try {
            AlibcShowParams params = initAlibcShowParams(OpenType.Native);
            // Authorisation urls always go to the SDK. Other urls open in the in-app browser
            // activity when the Session close-BC-webview switch is on, otherwise in the SDK.
            if (isOauthUrl(url)) {//授权走网页，买东西走淘宝
                openByUrl(mActivity, url, params, null, exParams);
            } else {
                if (Session.getInstance().getCloseBCWebviewSwitch()) {
                    QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(url, "", "");
                } else {
                    openByUrl(mActivity, url, params, null, exParams);
                }
            }
            // The click is counted on all three routes, including the in-app browser.
            uploadClickEvent();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showAuthDialog(Activity activity, TbAuthCallBack callBack) {
        String appName = AppUtil.getAppName(AppContextProvider.getContext());
        // TopAuth shows the authorisation dialog with the app name and getTbAppKey; both results
        // are posted to the UI thread and dropped when the activity is null or finishing.
        TopAuth.showAuthDialog(activity, R.drawable.xiyou_use_logo, appName, getTbAppKey(), new AuthCallback() {
            @Override
            public void onError(String code, String message) {
                if (activity != null && !activity.isFinishing()) {
                    activity.runOnUiThread(() -> {
                        if (callBack != null) {
                            callBack.onError(code, message);
                        }
                        LogUtil.log(TAG + "==>showAuthDialog onError code:" + code + ",message:" + message);
                        // On error the message is also shown as a short toast.
                        ToastUtil.getInstance().showShort(message);
                    });
                }
            }

            @Override
            public void onSuccess(String accessToken, String expireTime) {
                try {
                    if (activity != null && !activity.isFinishing()) {
                        activity.runOnUiThread(() -> {
                            if (callBack != null) {
                                callBack.onSuccess(accessToken, expireTime);
                            }
                            LogUtil.log(TAG + "==>showAuthDialog onSuccess expireTime:" + expireTime);
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public boolean isWakenTmallClient(Activity activity, String name) {
        boolean isTmallApp = false;
        boolean isOpenTmall = mSession.getGoTmallApp();
        // Only the exact names '天猫' or 'tmall' count as the Tmall tab.
        boolean isTabName = "天猫".equals(name) || "tmall".equals(name);
        //天猫入口，开关打开，未安装手淘且已安装天猫时唤起天猫
        if (isTabName && isOpenTmall && !checkIsInstallTb(activity) && checkIsInstallTmall(activity)) {
            isTmallApp = true;
        }
        return isTmallApp;
    }

    public void showCart(Activity context, WebView webview, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient) {
    }

    /**
     * 打开h5页面
     *
     * @param activity
     * @param webview
     * @param mWebViewClient
     * @param mWebChromeClient
     * @param openTbChannel    渠道号
     * @param loadH5Type       1正常加载，2Token加密加载
     * @param url              地址
     * @param mLoadingView
     * @param title            淘宝、天猫TAG标题
     * @param openTbPid
     * @param openType         打开方式
     */
    public void showH5Page(Activity activity, WebView webview, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, String unid, String productId,
                           int openTbChannel, int loadH5Type, String url, LoadingView mLoadingView, String title, String openTbPid, String openTbPrefix, int type, boolean needId, String channelId, int openType) {
        try {
            // Channel 7 skips all other routing and uses the eight-argument showH5Page with type
            // 1.
            if (openTbChannel == 7) {
                showH5Page(activity, webview, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, title);
                return;
            }

            // Urls carrying useFhRelation go the same way with the title forced to 'taobao', so
            // isTaobaoUrl passes unless the url is the ai.m.taobao.com search page, and the AliBC
            // switch decides.
            if (CollectionUtil.isNotEmpty(url) && url.contains("useFhRelation")) {
                showH5Page(activity, webview, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, "taobao");
                return;
            }

            boolean isOpenSDK = false;
            if (isTaobaoUrl(url, title)) {
                isOpenSDK = mSession.isOpenAliBCSwitch();
            }
            LogUtil.log(TAG + ":isOpenMeldatia:" + isOpenSDK);
            // openType 2 always goes through showUrlDetail4Meldatia, with taoke params, whatever
            // the switch says.
            if (openType == 2) {
                showUrlDetail4Meldatia(activity, webview, mWebViewClient, mWebChromeClient, unid, openTbChannel, openTbPid, productId, url, channelId);
                if (mLoadingView != null) {
                    mLoadingView.setGone();
                }
            } else if (openType == 3) {
                if (isOpenSDK) {
                    openTbPage4UrlWithUnid(activity, url, webview, mWebViewClient, mWebChromeClient, unid, openTbChannel, openTbPid, channelId, false);
                    if (mLoadingView != null) {
                        mLoadingView.setGone();
                    }
                } else {
                    AlibcTradeSDK.setChannel("0", "");
                    openH5Page(url, mLoadingView, webview, loadH5Type);
                }
            } else if (openType == 1) {

                if (isOpenSDK) {
                    showUrlDetail4Meldatia(activity, webview, mWebViewClient, mWebChromeClient, unid, openTbChannel, openTbPid, productId, url, channelId);
                    if (mLoadingView != null) {
                        mLoadingView.setGone();
                    }
                } else {
                    AlibcTradeSDK.setChannel("0", "");
                    openH5Page(url, mLoadingView, webview, loadH5Type);
                }
            } else {
                if (isOpenSDK) {
                    // Any other openType with the switch on returns silently for urls not starting
                    // with http, else defers to the eight-argument showH5Page.
                    if (!CollectionUtil.isNotEmpty(url) || !checkIsValidUrl(url)) return;
                    showH5Page(activity, webview, mWebViewClient, mWebChromeClient, url, mLoadingView, 1, title);
                } else {
                    AlibcTradeSDK.setChannel("0", "");
                    openH5Page(url, mLoadingView, webview, loadH5Type);
                }
            }
        } catch (Exception e) {
            // Exceptions are printed only, unlike the shorter overloads that also report them.
            e.printStackTrace();
        }


    }

    private void showUrlDetail4Meldatia(Activity activity, WebView webview, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient, String unidF, int openTbChannel, String openTbPid, String productId, String url, String channelId) {
        // Same unid choice as openTbPage4UrlWithUnid: given unid, then a url unid that isNumeric
        // rejects, then a freshly fetched one with channelId appended and written into the url.
        String unidTemp = unidF;
        if (!CollectionUtil.isNotEmpty(unidTemp)) {
            String unidUrl = getUrlUnid(url);
            if (CollectionUtil.isNotEmpty(unidUrl) && !StringUtils.isNumeric(unidUrl)) {//url中的unid不是数字时使用
                unidTemp = unidUrl;
            }
        }
        if (CollectionUtil.isNotEmpty(unidTemp)) {
            showDetailUrl4Meldatia(activity, unidTemp, openTbChannel, openTbPid, url, webview, mWebViewClient, mWebChromeClient);
        } else {
            BaseUtil.GetEncryptUnidString(activity, new EncryptyUnidCallBack() {//重新调用加密信息
                @Override
                public void onSuccess(String unid) {
                    String curUrl = url;
                    if (CollectionUtil.isNotEmpty(channelId)) {//有渠道号时拼接到unid，并替换url中的unid
                        unid = unid + channelId;
                        curUrl = StringUtils.replaceTokenReg(url, "unid", unid);
                    }
                    showDetailUrl4Meldatia(activity, unid, openTbChannel, openTbPid, curUrl, webview, mWebViewClient, mWebChromeClient);
                }

                @Override
                public void onFail(String msg) {

                }
            });
        }
    }

    public String getTbAppKey() {
        // App key passed to TopAuth in showAuthDialog.
        return "YOUR_TB_APP_KEY";
    }

    /**
     * 打开淘宝、天猫H5详情页
     *
     * @param activity
     * @param unid
     * @param channel
     * @param pid
     * @param url
     */
    private void showDetailUrl4Meldatia(Activity activity, String unid, int channel, String pid, String url, WebView mainweb, WebViewClient mWebViewClient, WebChromeClient mWebChromeClient) {
        // Always attaches taoke params with the pid from getPid and the app key, sets the SDK
        // channel to unid and opens with OpenType.Auto.
        Map<String, String> map = new HashMap<>();
        AlibcTradeSDK.setChannel("0", unid);
        AlibcTaokeParams params = initTakeParams(getPid(channel, pid), true);
        openByUrl(activity, url, initAlibcShowParams(OpenType.Auto), params, map);
        uploadClickEvent();
    }

    private String getUnid(String url, String channelCode, String unid) {
        // A url unid of four or more characters wins outright. Otherwise, with a channelCode,
        // channels isSpecialChannelId accepts get getFanhuanChannelId(channelCode, userId) and
        // others get unid + channelCode. A short url unid without channelCode is appended to unid,
        // and no url unid with no channelCode returns unid.
        String unidUrl = GendanManager.getParaNameValue(url, "unid");
        String unidTemp = unid;
        if (CollectionUtil.isNotEmpty(unidUrl)) {
            // For example unid 'u' and url unid 'abcd' gives 'abcd'; url unid '12' with a
            // non-special channel 'X9' gives 'uX9'; url unid '12' with no channel gives 'u12'.
            if (unidUrl.length() >= 4) {
                unidTemp = unidUrl;
            } else if (CollectionUtil.isNotEmpty(channelCode)) {
                if (com.oblatia.sdk.core.StringUtils.isSpecialChannelId(channelCode)) {
                    unidTemp = StringUtils.getFanhuanChannelId(channelCode, mSession.getUserId());
                } else {
                    unidTemp = unid + channelCode;
                }
            } else {
                unidTemp = unid + unidUrl;
            }
        } else {
            if (CollectionUtil.isNotEmpty(channelCode)) {
                if (com.oblatia.sdk.core.StringUtils.isSpecialChannelId(channelCode)) {
                    unidTemp = StringUtils.getFanhuanChannelId(channelCode, mSession.getUserId());
                } else {
                    unidTemp = unid + channelCode;
                }
            }
        }
        return unidTemp;
    }

    public void showTbDetail(Activity activity, String pid, String title, String details, String productId, String channelCode, String url, int moduleType, int type) {
        // Delegates with needId false.
        showTbDetail(activity, pid, title, details, productId, channelCode, url, moduleType, type, false);
    }

    public void showTbDetail(Activity activity, String pid, String title, String details, String productId, String channelCode, String url, int moduleType, int type, boolean needId) {
        // Forwards url, pid, channelCode, productId and moduleType as the channel, with
        // isNeedFinish false, to the login-aware showTaobaoDetail4Url.
        showTaobaoDetail4Url(activity, url, pid, channelCode, productId, moduleType, false, details);
    }

    private boolean checkKeepDialogProductType(String PRODUCT_TYPE) {
        // Exact match against three product types; null gives false.
        return "chaogaofan".equals(PRODUCT_TYPE) || "fanhuan".equals(PRODUCT_TYPE) || "putongfan".equals(PRODUCT_TYPE);
    }

    public boolean isNeedIdWithPid() {
        // True only when the Session phone-Taobao switch is exactly 1.
        return mSession.getOpenPhoneTBSwitch() == 1;
    }

    public boolean isLQJNeedIdWithPid() {
        // True only when the Session open type is exactly 2.
        int type = mSession.getLQJOpenType();
        return type == 2;
    }

    public boolean isLQJProductType(String productType) {
        // Exact, case-sensitive match; null gives false.
        if ("lingquanjian".equals(productType)) {
            return true;
        }
        return false;
    }

    public boolean checkProductTypeSwitch(String PRODUCT_TYPE, String closeCharge) {
        // closeCharge must be non-null, since equals is called on it; a null PRODUCT_TYPE just
        // gives false.
        return closeCharge.equals(PRODUCT_TYPE);
    }
}

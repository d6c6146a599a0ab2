/*
 * Hosts shopping pages in a WebView, pulling order-tracking data out of each URL and consuming
 * special links before they load. onPageStarted and onPageFinished record the current view and
 * parse item ids, a tracking id (gendanId) and a channel value from URL parameters into fields.
 * After each finished page it posts a delayed script injection and runs page-side queries through
 * window.DOCUMENT. shouldOverrideUrlLoading runs an ordered chain of handlers (schemes, login,
 * order and cart pages, share, support, payment, interception, configured links), returning true
 * once one consumes the URL. Payment URLs carrying an order id, while a gendanId is known, trigger
 * addTrackOrder, which posts a signed order record.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvotix.callback.FetchDataCallBack;
import com.talvotix.common.BaseApiManage;
import com.talvotix.entity.Result;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.protocol.IQiYu;
import com.talvotix.protocol.ISwitchLogin;
import com.talvotix.utils.AppSettingUtil;
import com.talvotix.utils.BaseMD5Util;
import com.talvotix.utils.BaseUtil;
import com.talvotix.utils.GendanManager;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.InterceptUtil;
import com.talvotix.utils.RegexUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.talvotix.utils.ToastUtil;
import com.talvotix.utils.UmsAgentUtil;
import com.talvotix.view.LoadingView;
import com.library.util.CollectionUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.library.util.NetUtil;
import com.library.util.analytics.AnalyticsUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.velnenex.framework.context.ContextHolder;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.PackageUtil;
import com.orhanobut.logger.Logger;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * web基类:WebViewClient
 *
 */
public class BaseWebViewClient extends WebViewClient {
    /**
     * Needed by nearly every step: Session lookups, resolving and starting intents, toasts,
     * analytics and finishing the page.
     */
    private Activity mActivity;
    /**
     * Scripts injected after each finished page; replaced in initBaseWebViewClient by the Session
     * list when that list parses to a non-empty result.
     */
    private ArrayList<WebAdJsInfo> javaScriptList;
    private IwebReadTitle iwebReadTitle;
    private LoadingView mLoadingView;
    /**
     * Set true by onPageFinished; readShareFromHtml refuses to share until it is true, so the
     * page's share fields exist before they are read.
     */
    private boolean isLoaded = false;
    private int openTbType;
    private String gendanId;
    private String userNick;
    /**
     * Cleared on each onPageStarted and set by showLoaddingView, so isWebError reports only
     * failures of the current load.
     */
    protected boolean mIsWebError;
    /**
     * Last non-empty item id parsed from a detail URL; an empty parse keeps the previous value.
     * addTrackOrder uses it only when no cart ids and no Session product id exist.
     */
    private String productId = "";
    /**
     * Channel sent as Channel with each tracked order; derived from the trailing lowercase part of
     * a unid, or from its last character.
     */
    private  String taobaoChannel;
    /**
     * Together with firstUrl, captures the first URL that reaches shouldOverrideUrlLoading; an
     * interception reloads that URL.
     */
    boolean isFirstUrl = true;
    private FetchDataCallBack fetchDataCallBack = null;
    private String firstUrl;
    /**
     * finishActivity closes the page only when this is true, after a scheme link has launched
     * another app.
     */
    private boolean isFinishSelf = false;
    /*商城分流 规则配置*/
    private String sourceMall;
    private String currentUrl;
    /**
     * Milliseconds between page finish and script injection; setDelayTime changes it for later
     * posts only.
     */
    private int delayTime = 1000;
    /**
     * Time of the last order submission, used to drop repeat submissions arriving within 3000 ms.
     */
    private long mLastBackTime = 0;

    /**
     * Target of every javascript: URL this class loads; refreshed on page start and on each
     * overridden navigation.
     */
    private WebView currentWebView;

    /**
     * Optional bar hidden by showLoaddingView when the error view takes over.
     */
    protected View mRlProductBar;
    /**
     * 注册路由之后的拦截链接
     */
    private ArrayList<String> mWebInterceptLinks;

    /**
     * Last result of the geofence check; once true, each navigation is tested by
     * InterceptUtil.interceptGo until an interception fires.
     */
    boolean isNeedIntercept = false;
    /**
     * Allows the geofence check to run again; cleared after a match and set again after an
     * interception reloads firstUrl.
     */
    boolean isFirstNeedIntercept = true;
    /**
     * Comma-separated product ids from the cart order page; preferred over other ids in
     * addTrackOrder and emptied after a successful submission.
     */
    StringBuffer buffer = new StringBuffer();

    /**
     * Constructor without a shop source: sourceMall becomes the empty string and no fetch callback
     * is kept.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptLists, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        fetchDataCallBack = null;
        initBaseWebViewClient(mActivity, javaScriptLists, "");
    }

    /**
     * Null or empty sourceMall is normalised to the empty string before initialisation.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptLists, String sourceMall, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        fetchDataCallBack = null;
        if (!CollectionUtil.isNotEmpty(sourceMall))
            sourceMall = "";
        initBaseWebViewClient(mActivity, javaScriptLists, sourceMall);
    }


    /**
     * Here sourceMall refers to the field, which is still unset, so it becomes the empty string;
     * the given callback is kept.
     */
    public BaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptLists, FetchDataCallBack fetchDataCallBack, LoadingView mLoadingView) {
        this.mLoadingView = mLoadingView;
        if (!CollectionUtil.isNotEmpty(sourceMall))
            sourceMall = "";
        initBaseWebViewClient(mActivity, javaScriptLists, sourceMall, fetchDataCallBack);
    }

    /**
     * Clears the callback and delegates with null, so constructors using this path never report
     * page finishes.
     */
    private void initBaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptLists, String sourceMall) {
        fetchDataCallBack = null;
        if (!CollectionUtil.isNotEmpty(sourceMall))
            sourceMall = "";
        initBaseWebViewClient(mActivity, javaScriptLists, sourceMall, null);
    }

    /**
     * Shared initialisation; resetting runnable makes the first onPageFinished build a fresh
     * injection task bound to its view.
     */
    private void initBaseWebViewClient(Activity mActivity, ArrayList<WebAdJsInfo> javaScriptLists, String sourceMall, FetchDataCallBack fetchDataCallBack) {
        this.mActivity = mActivity;
        this.javaScriptList = javaScriptLists;
        this.fetchDataCallBack = fetchDataCallBack;
        runnable = null;
        this.sourceMall = sourceMall;
        // A Session-stored script list takes precedence over the constructor argument, but only
        // when it parses to at least one entry.
        String js_jsList = Session.getInstance().getJsList();
        if (js_jsList != null && js_jsList != "") {
            ArrayList<WebAdJsInfo> jsList = WebViewUtil.parseJson(js_jsList);
            if (jsList != null && jsList.size() > 0) {
                javaScriptList = jsList;
            }
        }
        getWebInterceptLinksData();
    }

    /**
     * Runs once per instance: the Session value is read as a JSON array of strings. A failed parse
     * is only printed, leaving whatever entries were added before it.
     */
    private void getWebInterceptLinksData() {
        if (mWebInterceptLinks == null) {
            String strWebInterceptLinks = Session.newInstance(mActivity).getWebInterceptLinks();
            if (CollectionUtil.isNotEmpty(strWebInterceptLinks)) {
                mWebInterceptLinks = new ArrayList<String>();
                try {
                    JSONArray jsonArray = new JSONArray(strWebInterceptLinks);
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            String str = jsonArray.getString(i);
                            mWebInterceptLinks.add(str);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * One task reused across page finishes; stopJsLoad and a finishing activity remove its pending
     * posts.
     */
    Runnable runnable;

    /**
     * 页面结束加载
     */
    @Override
    public void onPageFinished(final WebView view, String url) {
        // Images may have been held back while loading; they are re-enabled unless the sourceMall
        // filter applies, and network images are always unblocked.
        super.onPageFinished(view, url);
        LogUtil.log("baseclientUrlonPageFinished:" + url);
        if (!view.getSettings().getLoadsImagesAutomatically() && !WebViewUtil.geIsFilter(sourceMall)) {
            view.getSettings().setLoadsImagesAutomatically(true);
            LogUtil.log("isNeedFilter:auto");
        }
        if (view.getSettings().getBlockNetworkImage()) {
            view.getSettings().setBlockNetworkImage(false);
        }
        if (view != null) {
            // Remembered so stopJsLoad can remove pending injections from the view they were
            // posted to.
            mWebView = view;
            if (!mActivity.isFinishing()) {
                // The task captures the view of the first finish; later finishes post the same
                // instance again, and each post queues another run after delayTime.
                if (runnable == null) {
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            if (view != null) {
                                WebViewUtil.loadJavaScript(javaScriptList, view);
                            }
                        }
                    };
                }
                view.postDelayed(runnable, delayTime);
            } else {
                view.removeCallbacks(runnable);
                runnable = null;
            }
        }

        // Order matters: isLoaded enables sharing, then the two page queries run, then the
        // callback receives the activity with a null result.
        isLoaded = true;
        readEnterTypeFromHtml();
        readIsNeedPrvFromHtml();
        if (null != fetchDataCallBack) {
            fetchDataCallBack.onResult(mActivity, null);
        }

        /**
         * 正则获取id
         */
        getProductId(url);
        /**
         * 从unid参数获取gendanId和渠道
         */
        getUnidChannelCommon(url);
        //从ttid参数获取gendanId和渠道
        getUnidChannelBaseBaichuan(url);
    }

    /**
     * 正则获取id
     *
     * @param url
     */
    private void getProductId(String url) {
        // Reads the id parameter from either of two item-detail URL patterns; if a URL matches
        // both, the second pattern's value wins. Empty values leave productId unchanged.
        if (CollectionUtil.isNotEmpty(url) && url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item")) {
            String productId1 = "";
            if (url.contains("taobao.com/awp/core/detail") && url.contains("id=")) {
                productId1 = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                if (CollectionUtil.isNotEmpty(productId1)) {
                    productId = productId1;
                }
                if (CollectionUtil.isNotEmpty(productId)) {
                    LogUtil.log("productId1:" + productId);
                }
            }
            String productId2 = "";
            if (url.contains("detail.m.tmall.com/item") && url.contains("id=")) {
                productId2 = GendanManager.getInstance(mActivity).getParaNameValue(url, "id");
                if (CollectionUtil.isNotEmpty(productId2)) {
                    productId = productId2;
                }
                if (CollectionUtil.isNotEmpty(productId)) {
                    LogUtil.log("productId:" + productId);
                }
            }
        }
    }

    /**
     * 从unid参数获取gendanId和渠道
     *
     * @param url
     */
    private void getUnidChannelCommon(String url) {
        // The unid test runs on the decoded URL while the value is read from the raw one. When
        // RegexUtil.getLastLowCase yields nothing, the last character becomes the channel: unid
        // "abc123" gives channel "3".
        String gendanId1 = "";
        if (CollectionUtil.isNotEmpty(url)) {
            String decodeUrl = Uri.decode(url);
            if (decodeUrl.contains("unid")) {
                String unidLast = GendanManager.getInstance(mActivity).getParaNameValue(url, "unid");
                if (CollectionUtil.isNotEmpty(unidLast)) {
                    gendanId1 = unidLast;
                    gendanId = gendanId1;
                    String taobaoChannel1 = RegexUtil.getLastLowCase(unidLast);
                    if (CollectionUtil.isNotEmpty(taobaoChannel1)) {
                        taobaoChannel = taobaoChannel1;
                    } else {
                        taobaoChannel = "" + unidLast.charAt(unidLast.length() - 1);
                    }
                }
            }
        }
    }

    /**
     * 从ttid参数解析unid、gendanId和渠道
     *
     * @param url
     */
    private void getUnidChannelBaseBaichuan(String url) {
        // Takes the ttid parameter, extracts a unid via RegexUtil.getUnid and stores
        // RegexUtil.getMixUnid of it as gendanId. A numeric trailing value returns early, keeping
        // the earlier channel while gendanId is already replaced.
        String dcodeUrl = Uri.decode(url);
        if (dcodeUrl.contains("ttid=")) {
            String gendanId1 = "";
            String ttid = GendanManager.getInstance(mActivity).getParaNameValue(url, "ttid");
            if (CollectionUtil.isNotEmpty(ttid)) {
                String unid = RegexUtil.getUnid(ttid);
                if (CollectionUtil.isNotEmpty(unid)) {
                    gendanId1 = RegexUtil.getMixUnid(unid);
                    gendanId = gendanId1;
                    String lastLowCaseString = RegexUtil.getLastLowCase(unid);
                    if (StringUtils.isNumeric(lastLowCaseString)) {
                        return;
                    }
                    if (CollectionUtil.isNotEmpty(lastLowCaseString)) {
                        taobaoChannel = lastLowCaseString;
                    } else {
                        taobaoChannel = "" + unid.charAt(unid.length() - 1);
                    }
                }
            }
        }
    }

    private static int API = Build.VERSION.SDK_INT;

    /**
     * 页面开始加载
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Resetting the error flag here lets a retried load clear the error state; the unid is
        // parsed at start so tracking data exists before the page finishes.
        mIsWebError = false;
        currentUrl = url;
        LogUtil.log("baseclientUrlonPageStarted:" + url);
        currentWebView = view;
        getUnidChannelCommon(url);
        super.onPageStarted(view, url, favicon);
    }

    /**
     * 没有网络或者异常的时候回调用(access and error)
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Legacy error callback: failures of the bridge handshake URL are ignored, and only http
        // or https failures replace the page with the loading view.
        super.onReceivedError(view, errorCode, description, failingUrl);
        LogUtil.log("BaseWebViewClient==>onReceivedError errorCode:" + errorCode);
        if (CollectionUtil.isNotEmpty(description)) {
            LogUtil.log("BaseWebViewClient==>onReceivedError description:" + description);
        }

        if (CollectionUtil.isNotEmpty(failingUrl)) {
            LogUtil.log("BaseWebViewClient==>onReceivedError failingUrl:" + failingUrl);
        }

        if (CollectionUtil.isNotEmpty(failingUrl)) {
            if ("wvjbscheme://__BRIDGE_LOADED__".equals(failingUrl)) {
                return;
            }
            Logger.d("onReceivedError:failingurl:" + failingUrl, new Object[0]);
            if (failingUrl.startsWith("http://") || failingUrl.startsWith("https://")) {
                showLoaddingView();
            }
            //错误信息
            StringBuffer errorCurrent = new StringBuffer();
            errorCurrent.append(currentWebView.getUrl()).append("|").append(errorCode);
        }
    }

    /**
     * Does nothing once the activity is finishing or without a loading view. The shown state
     * depends on NetUtil.checkNetworkAvailable: failure when the network is available, no-network
     * otherwise.
     */
    public void showLoaddingView() {
        if (!mActivity.isFinishing() && mLoadingView != null) {
            mIsWebError = true;
            if (mRlProductBar != null && mRlProductBar.getVisibility() == View.VISIBLE) {
                mRlProductBar.setVisibility(View.GONE);
            }
            if (NetUtil.checkNetworkAvailable(mActivity, true)) {
                mLoadingView.showLoadFailed();
            } else {
                mLoadingView.showNoNetwork();
            }
            mLoadingView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 资源错误的回调(api 23)
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Only main-frame http(s) failures show the error view, so a failing image or script
        // inside a page leaves the page visible.
        super.onReceivedError(view, request, error);
        if (error != null) {
            LogUtil.log("BaseWebViewClient==>onReceivedError:" + error.toString());      //这里错误明细
        }
        if (request != null && error != null) {
            if (request.isForMainFrame()) {
                String errorurl = request.getUrl().toString();
                if (CollectionUtil.isNotEmpty(errorurl) && (errorurl.startsWith("http://") || errorurl.startsWith("https://"))) {
                    showLoaddingView();
                }
            }
            //错误信息
            StringBuffer errorCurrent = new StringBuffer();
            errorCurrent.append(request.getUrl()).append("|").append(error.getErrorCode());
        }
    }

    /**
     * 资源请求拦截
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // No interception; every resource is loaded by the default client.
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * HTTP错误的回调 (api 21)
     */
    @RequiresApi(api = 21)
    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        // Main-frame HTTP status errors change nothing beyond the default handling.
        super.onReceivedHttpError(view, request, errorResponse);
        if (request != null) {
            if (request.isForMainFrame()) {
            }
        }
    }

    /**
     * 页面加载返回true或false
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handlers run in order and the first that returns true consumes the navigation;
        // reordering changes which one wins for URLs matching several checks.
        this.currentWebView = view;
        LogUtil.log("baseclientUrl:" + url);

        /**
         * 宿主app的自定义scheme
         */
        if (schemeOpenAppByXiyou(url)) {
            return true;
        }
        /**
         * 记录firstUrl
         */
        if (isFirstUrl) {
            firstUrl = url;
            isFirstUrl = false;
        }

        //宿主app不做以下处理
        if ((isXiyoudayimaApp())) {
            return super.shouldOverrideUrlLoading(view, url);
        }
        /**
         * 地理围栏拦截
         */
        if (!NetUtil.isNetworkConnected(mActivity)) {
            NetUtil.updateNetworkState(mActivity);
            if (isFirstNeedIntercept) {
                String geoFenceStr = Session.newInstance(mActivity).getLastGeofenceStr();
                //拦截地址列表
                List lstUrls = Session.newInstance(mActivity).getCommonInterceptConfigs();
                if (CollectionUtil.isNotEmpty(geoFenceStr)) {
                    isNeedIntercept = InterceptUtil.isNeedIntercept(geoFenceStr, url, lstUrls);
                }

                if (isNeedIntercept) {
                    isFirstNeedIntercept = false;    //第一次需要拦截
                }
            }
        }
        // Anonymous users reaching the login path are sent to the native login screen and the web
        // page never loads.
        if (!Session.newInstance(mActivity).isLogin()) {
            //用户未登录时拦截登录链接
            if (CollectionUtil.isNotEmpty(url) && url.contains("shopapp/login")) {       //到登录页
                ProtocolInterpreter.getDefault().create(ISwitchLogin.class).switchToLoginActivity(mActivity, false);
                return true;
            }
        }

        /**
         * 订单页获取userNick
         */
        if (CollectionUtil.isNotEmpty(url) && url.contains("buy.m.tmall.com/order")) {
            Session.newInstance(mActivity).setProductId("");    //置空
            userNick = "";
            userNick = getUserNick(url);
        }

        String productId1 = "";
        /**
         * 正则获取id
         */
        if (CollectionUtil.isNotEmpty(url)) {
            if (url.contains("taobao.com/awp/core/detail") || url.contains("detail.m.tmall.com/item")) {
                if (url.contains("taobao.com/awp/core/detail") && url.contains("id=")) {
                    productId1 = GendanManager.getParaNameValue(url, "id");
                    if (CollectionUtil.isNotEmpty(productId1)) {
                        productId = productId1;
                    }
                    if (CollectionUtil.isNotEmpty(productId)) {
                        LogUtil.log("productId1:" + productId);
                    }
                }
                productId1 = "";
                if (CollectionUtil.isNotEmpty(url)) {
                    if (url.contains("detail.m.tmall.com/item") && url.contains("id=")) {
                        productId1 = GendanManager.getParaNameValue(url, "id");
                        if (CollectionUtil.isNotEmpty(productId1)) {
                            productId = productId1;
                        }
                        if (CollectionUtil.isNotEmpty(productId)) {
                            LogUtil.log("productId:" + productId);
                        }
                    }
                }
            }
        }

        //从ali_trackid链接获取gendanId
        if (CollectionUtil.isNotEmpty(url) && url.contains("ali_trackid")) {
            List<String> lstIds = StringUtils.getBetweenString(",", ":", url);
            if (CollectionUtil.hasItems(lstIds)) {
                String unionId = lstIds.get(0);
                if (CollectionUtil.isNotEmpty(unionId)) {
                    gendanId = unionId;
                }
            }
        }

        /**
         * 添加gendan
         */
        String decodeUrl = url;
        // Payment URLs: order id comes from pay_order_id, or else from bizOrderId inside
        // return_url.
        if (CollectionUtil.isNotEmpty(url) && url.contains("pay_order_id") || url.contains("trade_pay") || url.contains("batch_payment.do")) {
            String orderId = "";
            GendanManager.getInstance(mActivity);
            String payOrderId = GendanManager.getParaNameValue(url, "pay_order_id");
            orderId = payOrderId;
            LogUtil.log("orderId:" + orderId);
            if (!CollectionUtil.isNotEmpty(orderId)) {
                // Three decoding rounds unwrap a return_url nested inside several encoded layers:
                // "%25253D" becomes "%253D", then "%3D", then "=".
                for (int i = 0; i < 3; i++) {
                    decodeUrl = Uri.decode(decodeUrl);
                }
                orderId = "";
                String returnUrl = GendanManager.getParaNameValue(decodeUrl, "return_url");
                if (returnUrl != null) {
                    orderId = GendanManager.getParaNameValue(returnUrl, "bizOrderId");
                    LogUtil.log("decode:bizOrderId:" + orderId);
                }
                if (!CollectionUtil.isNotEmpty(orderId)) {
                    orderId = payOrderId;
                }
            }
            if (CollectionUtil.isNotEmpty(orderId) && CollectionUtil.isNotEmpty(gendanId)) {
                long currentTime = System.currentTimeMillis();
                // Throttle: a submission at t=0 blocks another at t=1500 ms; one at t=3000 ms goes
                // through and becomes the new reference time.
                if (mLastBackTime == 0 || currentTime - mLastBackTime >= 3000) {
                    mLastBackTime = currentTime;
                    addTrackOrder(orderId, productId, gendanId, taobaoChannel, url);
                }
            }
        }
        //从unid参数获取gendanId和渠道
        getUnidChannelCommon(url);

        /**
         * 购物车下单页获取productId和userNick
         */
        if (CollectionUtil.isNotEmpty(url) && url.contains("h5.m.taobao.com/cart/order")) {
            buffer.setLength(0);
            userNick = "";
            userNick = getUserNick(url);
            String productIds = calcProductId(url);
            if (CollectionUtil.isNotEmpty(productIds)) {
                buffer.append(productIds);
            }
        }

        /**
         * h5邀请好友
         */
        if (CollectionUtil.isNotEmpty(url) && url.contains("/invite?copy")) {      //复制邀请码
            if (url.contains("txt=") && url.indexOf("txt=") + 4 > 0) {
                String txt = url.substring(url.indexOf("txt=") + 4, url.length());
                txt = URLDecoder.decode(txt);
                StringUtils.copy(txt, mActivity);
                ToastUtil.getInstance(mActivity).showShort("复制成功");
            }

            return true;
        }
        // Each share channel passes its own channel code and from=1 to readShareFromHtml. A click
        // within 1000 ms of the last one is not consumed and continues down the chain.
        if (CollectionUtil.isNotEmpty(url) && url.contains("sharechannel=friend")) {         // 微信分享到朋友
            if (!BaseUtil.isFastClick(1000)) {
                return readShareFromHtml(9, 1);
            }
        }
        if (CollectionUtil.isNotEmpty(url) && url.contains("sharechannel=weixin")) {        //分享到微信
            if (!BaseUtil.isFastClick(1000)) {
                return readShareFromHtml(7, 1);
            }
        }
        if (CollectionUtil.isNotEmpty(url) && url.contains("sharechannel=qzone")) {        //分享到qq空间
            if (!BaseUtil.isFastClick(1000)) {
                return readShareFromHtml(8, 1);
            }
        }
        if (CollectionUtil.isNotEmpty(url) && url.contains("sharechannel=qq")) {               //分享到QQ
            if (!BaseUtil.isFastClick(1000)) {
                return readShareFromHtml(2, 1);
            }
        }
        if (CollectionUtil.isNotEmpty(url) && url.contains("sharechannel=weibo")) {          //分享到weibo
            if (!BaseUtil.isFastClick(1000)) {
                return readShareFromHtml(3, 1);
            }
        }
        // Support chat links open the native support screen through IQiYu after logging an
        // analytics event.
        if (CollectionUtil.isNotEmpty(url) && url.contains("/meiqia.com/chat")) {           //联系客服
            AnalyticsUtil.onEvent(mActivity, "my_dd_lxkf");
            ProtocolInterpreter.getDefault().create(IQiYu.class).switchToQiYu(mActivity, null, null);
            return true;
        }

        //拉起微信支付
        if (openWechatPay(url)) {
            return true;
        }
        //拉起支付宝支付
        if (openAliPay(url)) {
            return true;
        }
        /**
         * 链接跳转拦截
         */
        if (isNeedIntercept) {
            if (InterceptUtil.interceptGo(Session.newInstance(mActivity).getLastGeofenceStr(), url, Session.newInstance(mActivity).getCommonInterceptConfigs())) {
                currentWebView.loadUrl(firstUrl);
                isFirstNeedIntercept = true;      //重置是否需要第一次拦截参数
                return true;
            }
        }
        //白名单中的scheme打开app
        if (schemeOpenApp(url)) {
            return true;
        }
        //拦截配置的链接
        if (mWebInterceptLinks != null && mWebInterceptLinks.size() > 0) {
            for (int i = 0; i < mWebInterceptLinks.size(); i++) {
                String links = mWebInterceptLinks.get(i);
                if (CollectionUtil.isNotEmpty(links)) {
                    if (url.startsWith(links) || url.contains(links)) {
                        return true;
                    }
                }
            }
        }

        return super.shouldOverrideUrlLoading(view, url);
        // 返回true的时候就说明在拦截的别的地方进行了相关的页面跳转，以及后面的相关的操作，你就只需要在拦截的地方完善后面的一些实现
        // 返回false的时候就说明你没有拦截到，然后执行了默认的操作
    }


    /**
     * 从cookie获取userNick
     *
     * @param url 按照url的字符串开获取
     * @return
     */
    public String getUserNick(String url) {
        // Reads cookies for the URL and tries lgc, then _nk_, then tracknick, returning the first
        // non-empty value; any exception yields the empty string.
        try {
            CookieManager cookieManager = CookieManager.getInstance();
            if (CollectionUtil.isNotEmpty(url)) {
                String cookieStr = cookieManager.getCookie(url);
                String lgc = RegexUtil.getParamValue(cookieStr, "lgc");
                if (CollectionUtil.isNotEmpty(lgc)) {
                    return lgc;
                }
                lgc = RegexUtil.getParamValue(cookieStr, "_nk_");
                if (CollectionUtil.isNotEmpty(lgc)) {
                    return lgc;
                }
                lgc = RegexUtil.getParamValue(cookieStr, "tracknick");
                if (CollectionUtil.isNotEmpty(lgc)) {
                    return lgc;
                }
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    /**
     * 提交gendan订单
     *
     * @param orderId    订单号
     * @param productId  商品id
     * @param gendanId   种草id
     * @param openTbType 渠道
     * @param sourceUrl  orderSourceUrl (Recommend_Url)
     */
    private void addTrackOrder(final String orderId, final String productId, final String gendanId, final String openTbType, String sourceUrl) {
        // Nothing is sent while the network is unavailable. The openTbType parameter is sent as
        // Channel; callers pass taobaoChannel.
        if (NetUtil.isNetworkAvailable(mActivity)) {
            final Session session = Session.newInstance(mActivity);
            final String legalProductId = session.getProductId();
            AnalyticsUtil.onEvent(mActivity, "gmcg");
            String token = session.getToken();
            RequestParams c = new RequestParams();
            // Decoding before encoding normalises the id: both "a b" and "a%20b" are sent as
            // "a%20b".
            String orderIdEncode = Uri.encode(Uri.decode(orderId));
            c.put("OrderId", orderIdEncode);
            String deviceId = session.getDeviceId();
            c.put("DeviceId", !CollectionUtil.isNotEmpty(deviceId) ? UmsAgentUtil.getDeviceInfo() : deviceId);
            c.put("SessionId", UmsAgentUtil.getSessionId(mActivity));
            c.put("AppId", AppSettingUtil.getInstance().getAnalyticsAppId());
            //对sourceurl进行base64
            String sourceUrlUrlEncode = sourceUrl;
            if (CollectionUtil.isNotEmpty(sourceUrlUrlEncode)) {
                sourceUrlUrlEncode = StringUtils.getBase64(sourceUrlUrlEncode);      //base64
            }
            c.put("OrderSourceUrl", sourceUrlUrlEncode);

            String md5 = "";
            //优先使用购物车中的productId列表
            if (buffer != null && buffer.length() > 0) {
                c.put("ProductId", buffer.toString());
                md5 = BaseMD5Util.getOrderSign(orderIdEncode, buffer.toString(), sourceUrlUrlEncode);
            } else {
                if (CollectionUtil.isNotEmpty(legalProductId)) {      //使用Session中保存的productId
                    //id字段传递商品id,productid
                    c.put("ProductId", legalProductId);
                    md5 = BaseMD5Util.getOrderSign(orderIdEncode, legalProductId, sourceUrlUrlEncode);
                } else if (!CollectionUtil.isNotEmpty(productId)) {      //productId为空时不提交
                    return;
                } else {
                    c.put("ProductId", productId);
                    md5 = BaseMD5Util.getOrderSign(orderIdEncode, productId, sourceUrlUrlEncode);
                }
            }
            c.put("Channel", openTbType);
            LogUtil.log("md5:" + md5);
            c.put("Sign", md5);
            c.put("Unid", gendanId);
            c.put("Platform", AppSettingUtil.getInstance().getAppPlatform());
            /**
             * userNick需要解码后提交
             */
            if (CollectionUtil.isNotEmpty(userNick)) {
                // Decoded twice and written back to the field, so a later call decodes the stored
                // value again.
                for (int i = 0; i < 2; i++) {
                    userNick = Uri.decode(userNick);    //统一解码2次
                }
            }
            c.put("UserNick", userNick);
            HttpClientUtil httpClientUtil = HttpClientUtil.getInstance();
            httpClientUtil.post(mActivity, BaseApiManage.getInstance().getAddTrackOrder(), c, token, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                    CollectionUtil.printBytes("onFailure:", bytes);
                }

                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    // Only a response with rt equal to 1 clears the Session product id and the
                    // cart buffer; failures just log the bytes, keeping the ids for a later
                    // attempt.
                    if (CollectionUtil.hasData(bytes)) {
                        String json = new String(bytes);
                        if (CollectionUtil.isNotEmpty(json)) {
                            Result result = JsonUtil.fromJson(json, Result.class);
                            if (result != null && result.getRt() == 1) {
                                session.setProductId("");
                                buffer.setLength(0);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 从buyParam参数计算productId列表，以逗号分隔
     */
    public String calcProductId(String url) {
        // Splits the buyParam value on commas, maps each part through RegexUtil.getProductId and
        // joins the results with commas, so "x,y" gives "id(x),id(y)". A missing parameter throws
        // inside the try and yields "".
        StringBuffer productId = new StringBuffer();
        try {
            String buyParam = GendanManager.getParaNameValue(url, "buyParam");
            String[] arrIds = buyParam.split(",");
            if (arrIds != null && arrIds.length > 0) {
                for (int i = 0; i < arrIds.length; i++) {
                    String productIdEncodeStr = arrIds[i];
                    String productId1 = RegexUtil.getProductId(productIdEncodeStr);
                    if (i == 0) {
                        productId.append(productId1);
                    } else {
                        productId.append("," + productId1);
                    }

                }
            }
        } catch (Exception e) {
            return "";
        }
        return productId.toString();
    }

    /**
     * 宿主app中自定义scheme打开
     *
     * @param url 跳转的链接
     * @return
     */
    private boolean schemeOpenAppByXiyou(String url) {
        // Only inside the host app: non-http(s) URLs are launched as ACTION_VIEW intents. True is
        // returned even when no app resolves, so the WebView does not try to load the scheme.
        try {
            if (isXiyoudayimaApp()) {
                if (!CollectionUtil.isNotEmpty(url))
                    return false;
                /**
                 * 以http以及https开头的不用处理(包括网页和二维码扫出来的网页)
                 */
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                LogUtil.log("BaseWebViewClient==>schemeOpenAppByXiyou:" + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {       //已安装
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                    finishActivity();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
        return false;
    }

    /**
     * 拉起支付宝支付
     *
     * @param url 跳转的链接
     * @return
     */
    private boolean openAliPay(String url) {
        try {
            if (CollectionUtil.isNotEmpty(url)) {
                if (url.startsWith("alipays://")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        return true;
                    } else {
                        ToastUtil.getInstance(mActivity).showShort("未安装支付宝客户端");
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
            return false;
        }
        return false;
    }


    /**
     * 拉起微信支付
     *
     * @param url 跳转的链接
     * @return
     */
    private boolean openWechatPay(String url) {
        try {
            if (CollectionUtil.isNotEmpty(url)) {
                if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(url);
                    intent.setData(content_url);
                    if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            AnalyticsUtil.reportTryCatchException(mActivity, e);
            return false;
        }
        return false;
    }


    /**
     * 读取HTML页面上的分享信息并交给window.DOCUMENT.setShare
     *
     * @return 返回true时阻止WEBVIEW继续加载
     */
    public boolean readShareFromHtml(int channel, int from) {
        // Every path returns true, so share links never load. Before the page has finished, a
        // toast asks the user to retry.
        try {
            if (!isLoaded) {
                ToastUtil.getInstance(mActivity).showShort("操作太快咯，请稍后再试");
                return true;
            }
            if (currentWebView != null) {
                // Reads seven share fields by element id, falling back to content, src or href
                // where given. On any script error setShare still receives empty strings with the
                // same channel and from.
                final String javaScript = "javascript:try{" + "window.DOCUMENT.setShare("
                        + "(document.getElementById(\"sharetype\") && document.getElementById(\"sharetype\").value) || ''"
                        + ",(document.getElementById(\"shareimglist\") && document.getElementById(\"shareimglist\").value) || ''"
                        + ",(document.getElementById(\"sharetext\") && document.getElementById(\"sharetext\").value) || ''"
                        + ",(document.getElementById(\"sharecontent\") && (document.getElementById(\"sharecontent\").value || document.getElementById(\"sharecontent\").content)) || ''"
                        + ",(document.getElementById(\"shareimg\") && (document.getElementById(\"shareimg\").value || document.getElementById(\"shareimg\").src)) || ''"
                        + ",(document.getElementById(\"shareurl\") && (document.getElementById(\"shareurl\").value || document.getElementById(\"shareurl\").href)) || ''"
                        + ",(document.getElementById(\"sharetitle\") && (document.getElementById(\"sharetitle\").value || document.getElementById(\"sharetitle\").content)) || ''"
                        + "," + channel + "," + from + ");}" + "catch(e){" + "window.DOCUMENT.setShare('','','','','','','',"
                        + channel + "," + from + ")" + "}";
                currentWebView.loadUrl(javaScript);
            }
            return true;
        } catch (Exception e) {
            LogUtil.log("BaseWebViewClient readShareFromHtml error:" + e.getMessage());
            AnalyticsUtil.reportTryCatchException(mActivity, e);
            return true;
        }

    }


    /**
     * 页面错误或者点击没有网络重新刷新
     */
    public boolean isWebError() {
        // Read by callers deciding whether a refresh is needed after a failed load.
        return mIsWebError;
    }

    /**
     * 读取HTML页面上的entertype并交给window.DOCUMENT.setBottomMenuType
     */
    public void readEnterTypeFromHtml() {
        // A missing entertype element throws inside the script's try, so setBottomMenuType
        // receives '' instead.
        try {
            if (currentWebView != null) {
                final String enterTypeJavaScript = "javascript:try{" + "window.DOCUMENT.setBottomMenuType(document.getElementById(\"entertype\").value || '');}catch(e){window.DOCUMENT.setBottomMenuType('');}";
                currentWebView.loadUrl(enterTypeJavaScript);
            }
        } catch (Exception e) {
            LogUtil.log("BaseWebViewClient readEnterTypeFromHtml error:" + e.getMessage());
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
    }


    /**
     * 读取HTML页面上的isneedprv并交给window.DOCUMENT.getParamIsNeedPrv
     */
    public void readIsNeedPrvFromHtml() {
        // Same pattern as readEnterTypeFromHtml, passing the isneedprv value, or '' when absent,
        // to getParamIsNeedPrv.
        try {
            if (currentWebView != null) {
                final String enterTypeJavaScript = "javascript:try{" +
                        "window.DOCUMENT.getParamIsNeedPrv(document.getElementById(\"isneedprv\").value || '');}catch(e){window.DOCUMENT.getParamIsNeedPrv('');}";
                currentWebView.loadUrl(enterTypeJavaScript);
            }
        } catch (Exception e) {
            LogUtil.log("BaseWebViewClient readIsNeedPrvFromHtml error:" + e.getMessage());
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
    }


    /**
     * 白名单中的scheme打开对应app
     */
    private boolean schemeOpenApp(String url) {
        // Whitelisted schemes are consumed even when no app resolves; a launched app may also
        // close this page through finishActivity.
        try {
            LogUtil.log("BaseWebViewClient==>schemeOpenApp:" + url);
            if (isWhiteScheme(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (intent.resolveActivity(mActivity.getPackageManager()) != null) {       //已安装
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mActivity.startActivity(intent);
                    finishActivity();
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AnalyticsUtil.reportTryCatchException(mActivity, e);
        }
        return false;
    }


    /**
     * 从动态获取白名单
     *
     * @return
     */
    private ArrayList<String> getWhiteList() {
        // The list is read from Session on every call, so updates apply to the next navigation.
        return Session.getInstance().getAppLinkWhiteArryForMall();
    }


    /**
     * 判断链接是否以白名单中的scheme开头
     *
     * @param url
     * @return
     */
    private boolean isWhiteScheme(String url) {
        // Prefix match against each non-empty entry; errors are printed and treated as no match.
        try {
            ArrayList<String> schems = getWhiteList();
            if (schems != null && schems.size() > 0) {
                for (int i = 0; i < schems.size(); i++) {
                    String scheme = schems.get(i);
                    if (CollectionUtil.isNotEmpty(scheme)) {
                        if (CollectionUtil.isNotEmpty(url) && url.startsWith(scheme)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 关闭当前页面
     */
    public void finishActivity() {
        // Closes the hosting activity only when setIsFinishSelf(true) was called and it is not
        // already finishing.
        if (isFinishSelf) {
            if (mActivity != null && !mActivity.isFinishing()) {
                mActivity.finish();
            }
        }
    }

    /**
     * 停止runnable
     */
    public void stopJsLoad() {
        // Has an effect only after at least one page finish has set mWebView; removes queued
        // injections and forces a new task on the next finish.
        if (mWebView != null) {
            mWebView.removeCallbacks(runnable);
            runnable = null;
        }
    }

    private WebView mWebView;

    /**
     * Callback type stored through setIwebReadTitle, receiving the WebView.
     */
    public interface IwebReadTitle {
        void onBackReadTitle(WebView view);
    }

    /**
     * 判断是否是指定的宿主app
     *
     * @return
     */
    public boolean isXiyoudayimaApp() {
        // Compares the current package name with one fixed host package; without a global context
        // it reports false.
        if (ContextHolder.getContext() == null)
            return false;
        String packageName = PackageUtil.getPackageInfo(ContextHolder.getContext()).packageName;
        if (packageName.equals("com.velnenex.menstrualcycle")) {
            return true;
        }
        return false;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    public void setIsLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }

    public void setIwebReadTitle(IwebReadTitle iwebReadTitle) {
        this.iwebReadTitle = iwebReadTitle;
    }


    public void setFetchDataCallBack(FetchDataCallBack fetchDataCallBack) {
        this.fetchDataCallBack = fetchDataCallBack;
    }

    public void setIsFinishSelf(boolean isFinishSelf) {
        this.isFinishSelf = isFinishSelf;
    }

    /**
     * 设置unid和渠道
     */
    public void setUnidAndChannel(String gendanId1, String taobaoChannel1) {
        gendanId = gendanId1;
        taobaoChannel = taobaoChannel1;
        LogUtil.log("url:gendanId:" + gendanId + ",taobaoChannel:" + taobaoChannel);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }


    public void setRlProductBar(View rlProductBar) {
        this.mRlProductBar = rlProductBar;
    }

    /**
     * 证书校验失败时的处理
     *
     * @param webView
     * @param handler
     * @param error
     */
    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
        // 证书错误时拒绝访问
        handler.cancel();
    }
}

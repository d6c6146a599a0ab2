/*
 * Runs a WebView's page lifecycle. It decides which navigations to swallow or pass to the
 * protocol, share and scheme handlers, serves static resources from a local cache when allowed,
 * and shows or hides the loading view, pull-to-refresh container and share button as pages finish
 * or fail. Navigations go through shouldOverrideUrlLoading. Resource loads go from both
 * shouldInterceptRequest overloads into interceptRequest, then canInterceptRequest and
 * handleInterceptRequest. onReceivedError sets isError, and onPageFinished reads it and then
 * resets it. When a PageLoadStatistics is supplied, onPageStarted and onPageFinished bracket one
 * load and post start and end events over EventBus with the URLs gathered in setUrls.
 */
package com.velnenex.framework.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.velnenex.framework.http.HttpManager;
import com.velnenex.framework.ui.R;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.velnenex.framework.ui.utils.EcoUrlUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.velnenex.framework.ui.webview.cache.WebCacheHelper;
import com.velnenex.framework.ui.webview.cache.WebViewCacheManager;
import com.velnenex.framework.ui.webview.protocol.OldWebViewProtocol;
import com.velnenex.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.velnenex.framework.ui.webview.util.WebViewUrlUitl;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.velnenex.framework.util.PathUtils;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.sdk.core.AssetUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.velnenex.sdk.core.StringUtil;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class McWebViewClient extends WebViewClient {
    private final static String TAG = "webview-McWebViewClient";
    public Activity mContext;
    private LoadingView mLoadingView;
    private PullToRefreshLinearlayoutView mPullRefreshView;
    private WebView mWebview;
    /**
     * Set by onReceivedError for any URL except the share action. onPageFinished uses it to decide
     * whether to reveal the content, then clears it.
     */
    public boolean isError = false;// 是否加载错误
    /**
     * Starts from the controller's isOpenCache. canInterceptRequest turns it off for the rest of
     * this client's life when it meets the imycache_off marker or an ignore-listed URL, and after
     * that no request is served from the cache.
     */
    private boolean isCacheEnable = true;
    private TextView tvTitle;// 标题显示
    /**
     * Insertion-ordered with no duplicates. It collects every URL seen during one statistics
     * window, and its last element becomes landing_url in the end event.
     */
    private Set<String> setUrls = new LinkedHashSet<String>();
    /**
     * Cleared by onReceivedError. Nothing in this class sets it back to true, so every later end
     * event from this client reports status 0.
     */
    private boolean loadSuccess = true;//页面加载状态
    /**
     * True means the next onPageStarted opens a new statistics window. It is false while a window
     * is open and set back to true when onPageFinished closes it.
     */
    private boolean startLoadStatistics = true;//记录页面网络统计
    private PageLoadStatistics pageLoad;
    private TextView mRightTv;
    private boolean bShowShare;
    private boolean needClearHistory = false;//清空历史页面
    /**
     * When true, a cache miss is not filled by downloading, and the request falls back to the
     * WebView's own loading.
     */
    private boolean isSkipCacheIfNotHit = false;//未命中缓存是否跳过，不再加载
    private boolean isNeedToastWithoutNetWork;//WebView是否显示 无网络环境下返回 toast提示，默认不提示

    /**
     * Holds only values that passed setCurrentUrl's http-prefix check.
     */
    public String mCurrentUrl;

    /**
     * Set in onPageStarted. canInterceptRequest checks this page address, not each resource URL,
     * against HttpManager.isCacheAllowed, so caching is decided per page.
     */
    private String mWebUrl = "";//正在加载的webview地址

    public boolean isSkipCacheIfNotHit() {
        return isSkipCacheIfNotHit;
    }

    public void setSkipCacheIfNotHit(boolean skipCacheIfNotHit) {
        this.isSkipCacheIfNotHit = skipCacheIfNotHit;
    }

    public boolean isError() {
        return this.isError;
    }

    public void setIsError(boolean isError) {
        this.isError = isError;
    }

    public void setRightTv(TextView v) {
        this.mRightTv = v;
    }

    public void setBShowShare(boolean bShowShare) {
        this.bShowShare = bShowShare;
    }

    public boolean isNeedClearHistory() {
        return needClearHistory;
    }

    public void setNeedClearHistory(boolean needClearHistory) {
        this.needClearHistory = needClearHistory;
    }

    public McWebViewClient(Activity context, WebView webview) {
        this.mContext = context;
        this.mWebview = webview;
        this.startLoadStatistics = true;
        // The cache switch is read from the controller once, so later changes to the controller do
        // not reach an existing client.
        isCacheEnable = WebViewController.getInstance().isOpenCache();
    }

    public McWebViewClient(Activity context, WebView webview, LoadingView view) {
        this(context, webview);
        this.mLoadingView = view;
    }

    public McWebViewClient(Activity context, WebView webview, LoadingView view, PullToRefreshLinearlayoutView pull, TextView tv) {
        this(context, webview);
        this.mLoadingView = view;
        this.mPullRefreshView = pull;
        this.tvTitle = tv;
    }

    /**
     * Only this constructor sets pageLoad. With the other constructors, or with null here, all
     * page-load statistics are skipped.
     */
    public McWebViewClient(Activity context, WebView webview, LoadingView view, PullToRefreshLinearlayoutView pull, TextView tv, PageLoadStatistics pageLoadStatistics) {
        this(context, webview, view, pull, tv);
        this.pageLoad = pageLoadStatistics;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        try {
            // Only logs the error; the base implementation decides whether the load goes on. Any
            // exception while logging or delegating is caught and printed.
            LogUtils.d(TAG, "onReceivedSslError sslError-------->:" + error.toString());
            super.onReceivedSslError(view, handler, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // Cleared before the URL check, so a failed share-action URL still marks the statistics
        // load as failed.
        loadSuccess = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            // Failures on the share action URL leave the UI alone. A null or empty failingUrl
            // counts as a real error.
            if (StringUtil.isEmpty(failingUrl) || !failingUrl.contains("MY:///share/do")) {
                isError = true;
                LogUtils.d(TAG, "onReceivedError errorCode-------->:" + errorCode + "------>description：" + description + "   failingUrl: " + failingUrl);
                if (mWebview != null) {
                    mWebview.setVisibility(View.GONE);
                }
                if (mPullRefreshView != null) {
                    mPullRefreshView.setVisibility(View.GONE);
                }
                if (this.mLoadingView != null) {
                    // No network shows the no-network status. A reachable network with a failed
                    // load shows the no-data status with a tap-to-retry text.
                    if (!NetworkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                        mLoadingView.setStatus(LoadingView.STATUS_NONETWORK);
                    } else {
                        mLoadingView.setStatusWithText(LoadingView.STATUS_NODATA, "加载失败，请点击重试~");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        super.doUpdateVisitedHistory(view, url, isReload);
        LogUtils.d(TAG, "doUpdateVisitedHistory:" + url + "==>isReload:" + isReload);
        // The flag is reset before clearing, so clearing happens once. Doing it here, after the
        // entry for the new page has been recorded, leaves that page as the only history entry.
        if (isNeedClearHistory()) {
            setNeedClearHistory(false);
            view.clearHistory();
        }
    }


    public String getCurrentUrl(WebView view) {
        // Falls back to view.getUrl() only when mCurrentUrl is empty and the view is non-null;
        // otherwise it returns mCurrentUrl, which may be null.
        return StringUtil.isEmpty(mCurrentUrl) && view != null ? view.getUrl() : mCurrentUrl;
    }

    public void setCurrentUrl(String Url) {
        // Custom schemes are ignored, so mCurrentUrl keeps the last web address; "https" also
        // passes this prefix check.
        if (!StringUtil.isEmpty(Url) && Url.startsWith("http")) {
            mCurrentUrl = Url;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Recorded before any check, so even a swallowed navigation appears in url_routes.
        if (null != pageLoad) {
            setUrls.add(url);
        }

        try {
            setCurrentUrl(url);
            LogUtils.d(TAG, "---->shouldOverrideUrlLoading:" + url);
            // Checks run in a fixed order: blacklist, .apk, old protocol, share, scheme prefixes.
            // Returning true stops the WebView from loading the URL.
            if (WebViewController.getInstance().getWebViewManager().isInBlackList(url)) {
                LogUtils.d(TAG, "---->黑名单链接：" + url);
                return true;
            } else if (url.contains(".apk")) {
                //apk下载
                handleWifiDownload(url);
                return true;
            } else {
                //旧的protocol跳转协议处理
                OldWebViewProtocol protocol = new OldWebViewProtocol(mContext, mWebview, mLoadingView, tvTitle);
                boolean isSuccess = protocol.handleShouldOverrideUrl(mContext, url);
                // A false result from the old protocol handler ends the navigation here without
                // loading.
                if (!isSuccess) {
                    LogUtils.d(TAG, "---->shouldOverrideUrlLoading：" + isSuccess);
                    return true;
                } else if (!TextUtils.isEmpty(url) && url.contains("MYecoshare:///")) {
                    try {
                        String endurl = URLDecoder.decode(url, "UTF-8");
                        WebViewDO wvdo = new WebViewDO();
                        wvdo.setUrl(view.getUrl());
                        wvdo.setObject(EcoAliTaejs.addItemIdAndOther(endurl, view.getUrl()));
                        WebViewListener webViewListener = WebViewController.getInstance().getWebViewListener();
                        if (null != webViewListener) {
                            webViewListener.handleClickShare(mContext, wvdo);
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    return true;
                } else {
                    WebViewManager manager = WebViewController.getInstance().getWebViewManager();
                    // With a non-empty prefix list, only URLs starting with one of those prefixes
                    // go to handleSchemaJump, and other URLs, non-http ones included, load
                    // normally. Without a list, every non-http URL goes to handleSchemaJump.
                    if (null != manager && null != manager.getListSchema() && manager.getListSchema().size() > 0) {
                        LogUtils.d(TAG, "服務端控制scheam拦截");
                        for (String tempUrl : manager.getListSchema()) {
                            if (null != tempUrl && url.startsWith(tempUrl)) {
                                handleSchemaJump(url);
                                return true;
                            }
                        }
                    } else {
                        LogUtils.d(TAG, "暴力拦截");
                        if (!url.startsWith("http")) {
                            handleSchemaJump(url);
                            return true;
                        }
                    }
                    //进行网页跳转
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when an exception was thrown along the chain; the navigation is then
        // swallowed.
        return true;
    }

    /**
     * The body is empty, so URLs routed here are consumed with no further action in this class.
     */
    public void handleSchemaJump(String url) {
    }

    /**
     * apk的下载
     * 1.wifi环境直接加入下载队列，不进行提示，进行下载
     * 2.非wifi环境，进行提示，点击是，加入下载队列，
     *
     * @param url
     */
    public void handleWifiDownload(final String url) {
        // Any non-Wi-Fi state, including no connection, asks for confirmation first; on Wi-Fi the
        // download starts at once.
        if (!NetworkUtils.isWifi(mContext)) {
            showIsDownloadDialog(url);
        } else {
            this.apkDownload(url);
        }
    }

    public void apkDownload(String url) {
        // Notification progress is on and broadcast progress is off. After the download starts,
        // the WebView is destroyed, so this client's view must not be used afterwards.
        DownloadConfig config = new DownloadConfig();
        config.notify_title = "正在下载";
        config.isShowNotificationProgress = true;//通知栏显示
        config.isBrocastProgress = false;
        Context context = mContext.getApplicationContext();
        config.dirPath = PathUtils.getDownloadDir(context);
        config.url = url;
        DownloadManager.getInstance().startDownload(context, config);
        ToastUtils.show(mContext, mContext.getResources().getString(R.string.mc_download_hint));
        if (mWebview != null) {
            mWebview.destroy();
        }

    }

    private void showIsDownloadDialog(final String mUrl) {
        final CustomDialog dlg = new CustomDialog(mContext, "应用下载", "您当前为非WIFI环境，点击确认继续下载。");
        dlg.setMargins(40, 0, 20, 20);
        dlg.setDialogType(Gravity.LEFT);
        dlg.setPositiveButton(R.string.confirm);
        dlg.setNegativeButton(R.string.cancel);
        // Both buttons end the WebView: OK through apkDownload, which destroys it, and cancel
        // directly.
        dlg.setClickListener(new CustomDialog.DialogClickListener() {

            @Override
            public void onOk() {
                apkDownload(mUrl);
            }

            @Override
            public void onCancle() {
                if (mWebview != null) {
                    mWebview.destroy();
                }
            }
        });
        dlg.show();
    }

    /**
     * 是否进行拦截请求
     *
     * @return
     */
    public boolean canInterceptRequest(String url, WebResourceRequest request) {
        // Returns true only when caching is still on, the method is GET (a null request from the
        // pre-Lollipop path counts as GET), the URL is not ignore-listed or rejected, isResUrl
        // accepts it, and the current page allows caching. A URL with imycache_off turns caching
        // off for good.
        boolean isCanIntercept = false;
        try {
            if (isCacheEnable) {
                //如果同时满足以下条件，可以拦截：
                //1.不是动态资源地址
                //2.是白名单地址
                //3.请求方式是get
                if (url.contains("imycache_off")) {
                    isCacheEnable = false;
                } else if (request == null || request.getMethod().equalsIgnoreCase("get")) {//local cache

                    if (WebViewController.getInstance().isInIgnoreCacheList(url)) {
                        isCacheEnable = false;
                    } else if (!isRejectUrl(url, request)) {
                        //检查是否匹配得到
                        if (WebViewUrlUitl.isResUrl(url) && HttpManager.getInstance().isCacheAllowed(mWebUrl)) {
                            isCanIntercept = true;
                            if (url.contains("imycache_on")) {
                                isCanIntercept = true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isCanIntercept;
    }

    /**
     * 黑名单拦截
     * 没有scheme、动态资源、post、ajax，以及多媒体音视频资源都拒绝
     *
     * @param url
     * @return true  拒绝拦截
     * false 可以拦截
     */
    public static boolean isRejectUrl(String url, WebResourceRequest request) {
        // A URL without a scheme, such as a relative path, is rejected, as is an empty one.
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            return true;
        } else if (url.contains("imycache_off")) {
            return true;
        } else {
            //是否包含动态资源的重要参数
            Map<String, String> paramMap = WebViewUrlUitl.getParamMapByUri(Uri.parse(url));
            // A query parameter ajax with value 1 marks a dynamic request and rejects it.
            if (paramMap.get("ajax") != null && 1 == StringUtil.toInt(paramMap.get("ajax"))) {
                return true;
            } else if (request != null && request.getMethod().equalsIgnoreCase("post")) {//不能是post方式
                return true;
            } else if (request != null && request.getRequestHeaders().get("X-Requested-With") != null) {//不能是ajax
                return true;
            } else
                return WebViewUrlUitl.isMediaUrl(url);
        }
    }


    /**
     * 5.0以下才进行拦截处理。
     * 作用是否进行拦截资源请求，如果是需要本地拦截时，进行本地缓存的获取并且返回WebResourceResponse对象给webview对象，
     * 如果返回值是null，webview则进行原来的网络请求
     */
    @TargetApi(11)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        // On API 21 and above the WebView calls the request overload instead, so this path defers
        // to super there. Below 21 it routes with a null request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(view, url);
        }

        return interceptRequest(url, view, null);

    }

    /**
     * shouldInterceptRequest 5.0以上才调用。和早期的功能一样，添加了request参数等。
     * 作用是否进行拦截资源请求，如果是需要本地拦截时，进行本地缓存的获取并且返回WebResourceResponse对象给webview对象，
     * 如果返回值是null，webview则进行原来的网络请求
     */
    @TargetApi(21)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The URL is taken from the request, and the request is kept so POST and header checks can
        // apply.
        return interceptRequest(request.getUrl().toString(), view, request);
    }

    /**
     * 拦截请求的统一处理
     *
     * @param url     请求地址
     * @param view    webview对象
     * @param request 请求参数对象（可以为null）
     * @return
     */
    private WebResourceResponse interceptRequest(String url, WebView view, WebResourceRequest request) {
        // setClickEvent has an empty body, so this call has no effect.
        setClickEvent(url);

        // On refusal, the matching super overload handles the request.
        if (canInterceptRequest(url, request)) {//是否可拦截url,如果不行直接交给新的webview去处理。否则进行本地拦截处理
            return handleInterceptRequest(url, view, request);
        } else if (request == null) {
            return super.shouldInterceptRequest(view, url);//结束
        } else {
            return super.shouldInterceptRequest(view, request);//结束
        }
    }


    private void setClickEvent(final String url) {
    }
    /**
     * 拦截请求，获取资源，处理资源结果
     */
    public WebResourceResponse handleInterceptRequest(String url,WebView view,WebResourceRequest request) {
        try {
            // The whole cache path depends on the global config. When it is off, the method
            // returns null and the WebView fetches normally.
            if (WebCacheHelper.getInstance().getConfig().enableCacheWebView) {
                // The rewritten URL is used for the lookup, the download and the mime type alike.
                url = WebViewCacheManager.interceptorUrl(url);
                Context context = mContext.getApplicationContext();
                InputStream in = WebViewCacheManager.getInstance(context).readCache(url);
                // On a miss, unless skipping is set, the resource is downloaded through the cache
                // manager. The network check only logs and does not stop the download attempt.
                if (in == null && !isSkipCacheIfNotHit()) {//cache为空
                    if(!NetworkUtils.isNetworkAvailable(context)) {
                        LogUtils.d(TAG, "cache is null And network fail,url=" + url);
                    }
                    LogUtils.d(TAG, "没有命中资源,进行下载=>>" + url);
                    in = regainIn(context, url);
                }
                // A stream, whether a cache hit or freshly downloaded, becomes the response;
                // otherwise the WebView loads the resource itself.
                if (in != null) {
                    return getResponseFromIn(url, in);

                } else if (request != null) {
                    return super.shouldInterceptRequest(view, request);//结束
                } else {
                    return super.shouldInterceptRequest(view, url);//结束
                }
            }


        }catch (Exception e) {
                e.printStackTrace();
                // Any exception yields null, which makes the WebView load the resource normally.
                return null;
            }

            //结束本地拦截处理流程
            return null;



    }


    /**
     * 根据url获取 cache数据的inputStream
     *
     * @param mContext
     * @param url
     * @return
     */
    public InputStream regainIn(Context mContext, String url) {
        InputStream in = null;

        in = regainInWhenNews(mContext, url);
        return in;
    }

    public InputStream regainInWhenNews(Context mContext, String url) {
        // Passes a null request, so only the URL-based rejection rules apply: scheme, opt-out
        // marker, ajax parameter and media type.
        return !isRejectUrl(url,null) ? WebViewCacheManager.getInstance(mContext).downloadForWebview(url) : null;
    }


    /**
     * 根据inputStream和url获取WebResourceResponse对象
     *
     * @param url
     * @param in
     * @return
     */
    public WebResourceResponse getResponseFromIn(String url, InputStream in) {
        LogUtils.d(TAG, "handleInterceptRequest 命中资源=>>" + url);
        // The mime type comes from the URL, and the encoding is fixed to UTF-8 whatever the
        // resource is.
        String mimeType = WebViewUrlUitl.getMimeType(url);
        return new WebResourceResponse(mimeType, "UTF-8", in);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Posted on every page finish, before the statistics and UI updates below.
        EventBus.getDefault().post(new WebViewEvent(103));
        // Closes only a window that onPageStarted opened. pageLoad is then dropped, so later pages
        // in this client record no statistics.
        if (null != pageLoad && !startLoadStatistics) {
            setUrls.add(url);
            endPageLoadStatistics();
            pageLoad = null;
            startLoadStatistics = true;
            setUrls.clear();
        }
        try {
            LogUtils.d(TAG, "-->onPageFinished isError:" + isError);
            if (!isError) {
                if (this.mLoadingView != null) {
                    this.mLoadingView.hide();
                }
                if (this.mWebview != null) {
                    this.mWebview.setVisibility(View.VISIBLE);
                }
                if (this.mPullRefreshView != null) {
                    this.mPullRefreshView.setVisibility(View.VISIBLE);
                }
            }
            // Reset unconditionally, so the next finish reveals the page unless a new error
            // arrives first.
            isError = false;

            // Being offline overrides the result above. With a cached copy of the URL the content
            // is shown; without one, the no-network state, an optional toast and hidden content
            // follow.
            if (!NetworkUtils.isNetworkAvailable(mContext.getApplicationContext())) {
                if (WebCacheHelper.getInstance().hasCache(url)) {
                    //判断是否有本地的网络缓存，如果有，就显示
                    if (mLoadingView != null) {
                        mLoadingView.hide();
                    }

                    if (mWebview != null) {
                        mWebview.setVisibility(View.VISIBLE);
                    }
                    if (mPullRefreshView != null) {
                        mPullRefreshView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (this.mLoadingView != null) {
                        this.mLoadingView.setStatus(LoadingView.STATUS_NONETWORK);
                    }
                    if (isNeedToastWithoutNetWork) {
                        ToastUtils.show(mContext, mContext.getResources().getString(R.string.network_broken));
                    }
                    if (this.mWebview != null) {
                        this.mWebview.setVisibility(View.GONE);
                    }
                    if (this.mPullRefreshView != null) {
                        this.mPullRefreshView.setVisibility(View.GONE);
                    }
                }
            }

            if (EcoUrlUtils.isEcoTeaItem(url)) {
                if (mWebview != null) {
                    mWebview.loadUrl("javascript:function getPsEcoTeaItemPrice(){var p=document.getElementById('item-price-line').getElementsByTagName('ins')[0];var p1=p.childNodes;var p2=p.getElementsByClassName('lp');var txt='';for(i=0;i<p1.length;i++){if(i%2==0) {txt=txt+p1[i].nodeValue;}else{if(i==1) {txt=txt+p2[0].innerHTML;}else{txt=txt+p2[1].innerHTML;}}};return txt;}function getPsEcoTeaItemImage(){return document.getElementsByClassName('dt-slider-cont')[0].getElementsByClassName('dt-slct-ul')[0].firstChild.firstChild.src;}function getPsEcoTeaItemName(){return document.getElementsByClassName('dtif-h')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaItemPrice();var v3=getPsEcoTeaItemImage();var v1=getPsEcoTeaItemName();}catch(e){}window.location.href='MYecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + v1 + '\"}';}");
                }
                updateRightShareTv(View.VISIBLE);
            } else if (EcoUrlUtils.isTmallItem(url)) {
                if (mWebview != null) {
                    mWebview.loadUrl("javascript:function getPsEcoTeaTmallItemPrice(){var txt='';var price=document.getElementById('s-price').getElementsByClassName('item price-bar pnormal')[0].getElementsByClassName('mui-price big')[0];var rmb=price.getElementsByClassName('mui-price-rmb')[0].innerHTML;txt=txt+rmb;var integer=price.getElementsByClassName('mui-price-integer')[0].innerHTML;txt=txt+integer;return txt;}function getPsEcoTeaTmallItemImage(){return document.getElementsByClassName('itbox main')[0].getElementsByClassName('item')[0].children[0].src;}function getPsEcoTeaTmallItemName(){return document.getElementById('s-title').getElementsByClassName('main')[0].getElementsByTagName('h1')[0].innerHTML;}function PsEcoTaeshare(){try{var v2=getPsEcoTeaTmallItemPrice();var v3=getPsEcoTeaTmallItemImage();var v1=getPsEcoTeaTmallItemName()}catch(e){}window.location.href='MYecoshare:///{\"price\":\"' + v2 + '\",\"imageURL\":\"' + v3 + '\",\"title\":\"' + v1 + '\"}';}");
                }
                updateRightShareTv(View.VISIBLE);
            } else if (EcoUrlUtils.isShareHideUrl(url)) {
                updateRightShareTv(View.GONE);
            }

            // The blank page gets no bridge injection.
            if (!url.contains("about:blank")) {
                loadJs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    /**
     * 加载JS的地方
     */
    private void loadJs() {
        try {
            //根据静态资源的网页加载
            if (HttpManager.getInstance().isCacheAllowed(mWebview.getOriginalUrl())) {
                String loadJsStr = "var script = document.createElement('script');";
                loadJsStr += "script.type = 'text/javascript';";
                loadJsStr += "window.hasMcURIBridge = 1;";
                // runURIAction packs path and params into a JSON string and passes it to
                // tlsj.callURIBridge.
                loadJsStr += "function runURIAction(path, params) { var data = new Object(); data['path'] = path; data['params'] = params; tlsj.callURIBridge(JSON.stringify(data)); };";
                loadJsStr += "document.body.appendChild(script);";
                mWebview.loadUrl("javascript:" + loadJsStr);
                mWebview.loadUrl("javascript:window.isAndroid=1;");
                // Sends the page's performance.timing, serialized as JSON, to tlsj.collectWebPref.
                mWebview.loadUrl("javascript: var temp =JSON.stringify(window.performance.timing); tlsj.collectWebPref(temp);");
                // The bridge script is read in the task: first the cached copy for a fixed script
                // URL, then the bundled bridge.js asset. onFinish injects it only when non-empty.
                TaskExecutor.execute(mContext, "", new TaskExecutor.TaskCallback() {
                    @Override
                    public Object onExcute() {
                        String value = WebViewCacheManager.getInstance(mContext).readCacheString("http://js.app.example/sdk/bridge.js");
                        if (StringUtil.isEmpty(value)) {
                            //如果读取不到缓存，加载本地。
                            value = AssetUtils.readAssetString(mContext.getApplicationContext(), "bridge.js");
                            LogUtils.d(TAG, "没有获取到js缓存，开始加载JS:\n" + value);
                        } else {
                            LogUtils.d(TAG, "获取到缓存，开始加载JS:\n" + value);
                        }
                        return value;
                    }

                    @Override
                    public void onFinish(Object result) {
                        String value = (String) result;
                        if (!StringUtil.isEmpty(value)) {
                            LogUtils.d(TAG, "开始加载JS:\n" + value);
                            mWebview.loadUrl("javascript:" + value);
                        }else {
                            LogUtils.d(TAG, "发送异常了，获取js为空:\n" + value);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void updateRightShareTv(int type) {
        // When bShowShare is false the button is always hidden, whatever type asks for. A null
        // mRightTv makes this a no-op.
        if (null != mRightTv && bShowShare) {
            mRightTv.setVisibility(type);
        } else if (null != mRightTv && !bShowShare) {
            mRightTv.setVisibility(View.GONE);
        }
    }


    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        // Recorded as the page address that canInterceptRequest checks for cache permission.
        this.mWebUrl = url;
        view.getSettings();

        // The first start after a window opens posts the start event. Later starts, such as
        // redirects, only add their URL to setUrls.
        if (null != pageLoad && !TextUtils.isEmpty(url)) {
            if (startLoadStatistics) {
                startLoadStatistics = false;
                startPageLoadStatistics(url);
            }
            setUrls.add(url);
        }
    }

    /**
     * [开始]网页加载性能统计
     */
    private void startPageLoadStatistics(String url) {
        if (null != pageLoad && !TextUtils.isEmpty(url)) {
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            // A JSONException is ignored, so a partly filled object can still be posted.
            try {
                obj.put("position", pageLoad.position);
                obj.put("ordinal", pageLoad.ordinal);
                obj.put("plan_id", pageLoad.planid);
                obj.put("extraparam", pageLoad.getExtraParam());
                obj.put("type", "start");
                obj.put("landing_url", url);
            } catch (JSONException e) {
            }
            array.put(obj);
            EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, array.toString()));
        }
    }

    /**
     * [结束]网页加载性能统计
     */
    private void endPageLoadStatistics() {

        if (null != pageLoad) {
            // Status is 1 when no error was received and 0 otherwise.
            int status = loadSuccess ? 1 : 0;
            JSONArray array = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.put("position", pageLoad.position);
                obj.put("ordinal", pageLoad.ordinal);
                obj.put("plan_id", pageLoad.planid);
                obj.put("extraparam", pageLoad.getExtraParam());
                obj.put("status", status);
                obj.put("type", "end");
                JSONArray array1 = new JSONArray();
                String url = null;
                Iterator<String> it = setUrls.iterator();
                // url ends as the last inserted element. For example, routes A, B, C give
                // landing_url C and url_routes [A, B, C]. An empty set gives an empty route list
                // and no landing_url.
                while (it.hasNext()) {
                    url = it.next();
                    array1.put(url);
                }
                if (null != url) {
                    obj.put("landing_url", url);
                }
                obj.put("url_routes", array1);
            } catch (JSONException e) {
            }
            array.put(obj);
            EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, array.toString()));
        }
    }

    /**
     * 页面分享事件
     */
    private void pageShareStatistics(String url) {
        if (null != pageLoad) {
            try {
                Uri uri = Uri.parse(url);

                // Only a params value that parses as JSON with type 0 and a non-empty fromURL is
                // forwarded; any parse or lookup failure is swallowed.
                String params = (String) WebViewUrlUitl.getParamMap(uri).get("params");
                if (params != null) {
                    JSONObject ob = new JSONObject(params);
                    if (ob.has("type") && ob.getInt("type") == 0) {
                        String fromURL = ob.getString("fromURL");
                        if (!TextUtils.isEmpty(fromURL)) {
                            WebViewFragment.pageShareStatistics(pageLoad, fromURL);
                        }
                    }
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Defaults to false, so without this call onPageFinished shows no toast when offline without a
     * cached copy.
     */
    public void setNeedToastWithoutNetWork(boolean isNeedToastWithoutNetWork) {
        this.isNeedToastWithoutNetWork = isNeedToastWithoutNetWork;
    }

}

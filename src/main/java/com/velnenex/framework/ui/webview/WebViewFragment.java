/*
 * Hosts one web page inside an activity. It reads the target URL and display options from the
 * intent or the fragment arguments, builds the title bar, loading view, progress bar and
 * pull-to-refresh container, and hands the WebView and its clients to a filler before loading.
 * Loading branches on the URL: package downloads go to the download manager, web and file URLs are
 * loaded (most only after request parameters and headers are computed on a background task), and
 * other schemes are passed to the client before the activity closes. Events from the event bus
 * drive reloads, closing, JavaScript callbacks, login follow-up and night mode, and only the top
 * web view registered with the protocol UI manager reacts to login and web view events. Back
 * presses combine web history, launch flags and values the page writes through a JavaScript
 * object, with a short delay so the page can report first.
 */
package com.velnenex.framework.ui.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.event.LoginEvent;
import com.velnenex.framework.common.UserSession;
import com.velnenex.framework.context.ContextHolder;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadManager;
import com.velnenex.framework.http.HttpManager;
import com.velnenex.framework.skin.SkinChangeEvent;
import com.oblatia.framework.skin.SkinManager;
import com.velnenex.framework.skin.SkinHelper;
import com.velnenex.framework.ui.R;
import com.velnenex.period.base.LgFragment;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.velnenex.framework.ui.utils.IntentUtil;
import com.velnenex.framework.ui.utils.UrlChecker;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.framework.ui.url.UrlReplacer;
import com.velnenex.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.views.LoadingView;
import com.velnenex.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.velnenex.framework.ui.webview.protocol.model.SharePageInfo;
import com.velnenex.framework.ui.widgets.dialog.CustomDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.velnenex.framework.util.FileUtil;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.sdk.core.DeviceUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtil;
import com.velnenex.sdk.core.StringUtil;
import com.velnenex.sdk.core.UrlUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnClickListener only for the share button; every other view gets an anonymous
 * listener in setListener.
 */
public class WebViewFragment extends LgFragment implements View.OnClickListener {
    public static final String JS_NAME = "tlsj";
    public static final String JS_NAME_NEW = "native";
    public static final String CONTENT = "content";
    public static final String OBJECT = "object";
    public static final String SUB_CONTENT = "sub_content";
    public static final String URL = "url";
    public static final String BUTTONURI = "buttonURI";
    public static final String TITLE = "title";
    public static final String TITLE_USE_WEB = "title_use_web"; // 是否使用web内嵌的js传来的title
    public static final String SHOW_BACKBUTTON = "show_back_button"; // 是否显示左上角返回
    /**
     * Read from the intent, not the bundle; a URL containing "#top" forces back-to-close whatever
     * this flag says.
     */
    public static final String BACK_FINHSH = "BACK_FINISH"; // 后退时是否直接关闭activity
    public static final String IS_FROM_STREET = "is_from_street";
    /**
     * Read from the bundle; when true, handleShowNightMengban hides both overlays instead of
     * showing one.
     */
    public static final String IS_IGNORE_NIGHT = "isIgnoreNight";  // 是否忽略夜间模式
    public static final String IS_FEEDBACK = "is_feedback";
    /**
     * Even when true, a URL containing "dontrefresh=1" turns pull-to-refresh off again in
     * initWebView.
     */
    public static final String IS_FRESH = "isfresh"; // 是否支持下拉刷新
    /**
     * Only read on the bundle path of getIntentData; a launch found by IntentUtil keeps the
     * default of true.
     */
    public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar"; // 是否显示标题栏，默认显示

    public static final String SHARE_IMAGE_URL = "SHARE_IMAGE_URL";  // 自定义分享的图片地址
    public static final String SHARE_TITLE = "SHARE_TITLE";          // 自定义分享的标题
    public static final String SHARE_CONTENT = "SHARE_CONTENT";      // 自定义分享的内容
    public static final String SHARE_URL = "SHARE_URL";              // 自定义分享的URL
    public static final String SHARE_LOCATION = "SHARE_LOCATION"; // 分享位置
    public static final String IS_NEW_MSG = "is_new_msg";
    /**
     * When present, each pull-to-refresh also passes this string to a method on a class looked up
     * by name.
     */
    public static final String APP_STATIC = "AppStatics"; // 埋点参数
    /**
     * A SharePageInfo under this key takes priority over the separate SHARE_* values when the
     * share button is tapped.
     */
    public static final String SHARE_PAGE_INFO = "SHARE_PAGE_INFO"; // 分享面板

    /**
     * Read as an int; 1 hides the title bar's bottom line, but only when the nav style is "white".
     */
    public static final String HIDE_NAVBAR_BOTTOM_LINE = "mHideNavBarBottomLine"; // 隐藏导航栏线
    public static final String NAVBAR_STYLE = "navBarStyle"; // 导航栏样式
    /**
     * A PageLoadStatistics under this key goes to the web view client and feeds share statistics;
     * values of other types are ignored.
     */
    public static final String PAGE_LOAD = "PAGE_LOAD";
    /**
     * Read from the intent and passed on to the web view client.
     */
    public static final String SKIP_CACHE_IF_NOT_HIT = "SKIP_CACHE_IF_NOT_HIT"; // 未命中缓存时跳过缓存
    private static final String TAG = "WebViewFragment-URI";

    /**
     * Set only on the bundle path; when non-null, its fields take priority over the SHARE_*
     * strings in onClick.
     */
    SharePageInfo sharePageInfo;

    public CustomWebView mWebView;
    /**
     * Created lazily by getWebViewClient, which captures the views that exist at that moment, so
     * initUI must build them first.
     */
    public McWebViewClient mcWebviewClient;
    public McWebViewChromeClient mcWebChromeClient;
    public String mUrl;
    /**
     * In-layout overlay used only in partial night mode; full night mode adds the window overlay
     * tvMengban instead.
     */
    public ImageView ivWebViewMengban;
    private String app_statics;
    public Context mContext;
    public boolean isUseWebTitle, isIgnoreNight, bShowShare, isFresh; // 是否使用web传来的title，是否忽略夜间模式，是否显示分享按钮，是否支持下拉刷新
    public boolean showLeftButton; // 是否显示左侧返回按钮
    public String mTitle;
    /**
     * bBackFinish closes the activity on back and bBackTwice steps back two history entries. Both
     * are set in getIntentData from the URL and flags, and web view event 3 can also set
     * bBackTwice.
     */
    public boolean bBackFinish, bBackTwice;
    /**
     * Set by web view event 17 and carried into each share request built in onClick.
     */
    public boolean mIsListenShare; // 是否监听分享按钮的点击
    private String mShareUrl, mShareTitle, mShareContent, mShareLocation, mShareImageUrl;
    public RelativeLayout rl_custom_title_bar; // 自定义的titlebar
    public TextView tvRight;  // 分享按钮
    public TextView tvTitle, tvClose; // 标题
    public boolean isShowTitleBar = true; // 默认显示 标题栏
    public ImageView web_iv_left; // 左侧图标
    public PullToRefreshLinearlayoutView pull_scrollview;
    public ProgressBar pbLoadProgress; //进度条
    protected WindowManager windowManager;
    /**
     * Attached to the window, not the view tree, so it has to be removed through windowManager;
     * onDestroy removes it only while it is attached.
     */
    protected View tvMengban; // 夜间模式覆盖层
    protected WindowManager.LayoutParams lp; // 设置窗口覆盖层参数，实现夜间模式
    public LoadingView loadingView; // 加载waiting页面
    /**
     * Holds the web view, pull container and title bar together with the activity for the filler.
     */
    private WebViewUriConfig webViewUriConfig;
    private PageLoadStatistics pageLoad;
    /**
     * mUrlParams, mFinalUrl and mHashMapHeader are written by the background task in initLogic and
     * read in its onFinish callback.
     */
    private String mUrlParams; // 获取的url接口主要配置参数
    private String mFinalUrl; // 获取的最终的URL
    private HashMap mHashMapHeader;
    private boolean isSkipCacheIfNotHit;
    private String newsTopicContent;
    /**
     * True between onResume and onPause; topic events 18 and 19 are ignored while it is false.
     */
    private boolean isShowDialog; // 是否是前台运行状态
    /**
     * Set when initLogic sees a package URL; apkDownload falls back to mUrl when this is empty.
     */
    private String mDownloadUrl; // 待下载的安装包地址

    /**
     * Created in initWebView; handleClickBack reads the JavaScript object it holds.
     */
    private WebViewFiller mWebViewFiller;

    public Object mObject; // obj可以是任意对象

    /**
     * Raw BACK_FINISH extra; getIntentData copies it into bBackFinish unless the URL contains
     * "#top".
     */
    private boolean mBackFinish;
    private int mHideNavBarBottomLine;
    public String navStyle;
    /**
     * Chooses the in-layout overlay over the window overlay. Set it before initView so the first
     * night-mode check in fillUI uses it; otherwise it only takes effect at the next skin change.
     */
    protected boolean isSupportPartNightMode = false;

    public void setSupportPartNightMode(boolean isSupportPartNightMode) {
        this.isSupportPartNightMode = isSupportPartNightMode;
    }

    /**
     * Passed unchanged into every share request built in onClick.
     */
    public void setObject(Object object) {
        mObject = object;
    }

    @Override
    protected int getLayout(){
        return R.layout.layout_webview_fragment;
    }

    /**
     * Order matters: launch data is read before the UI is built because the views depend on its
     * flags. getIntentData may already have called finish for a blocked URL; isFinishing is then
     * true and nothing is loaded.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        getIntentData();
        initUI(view);
        if (!getActivity().isFinishing()) {
            initLogic(mUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Marks the page as being in the foreground for the topic events.
        isShowDialog = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tells the page through the JS bridge that it became visible; onStop sends the matching
        // hide.
        MyJSBridgeUtil.getInstance().dispatchListener(mWebView, "onPageShow", "");
    }

    @Override
    public void onPause() {
        super.onPause();
        isShowDialog = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        MyJSBridgeUtil.getInstance().dispatchListener(mWebView,"onPageHide","");
    }

    @Override
    public void onDestroy() {
        // All cleanup sits in one try block, so an exception in an early step skips the later ones
        // and is only printed.
        try {
            super.onDestroy();
            EventBus.getDefault().unregister(this);
            if( WebViewController.getInstance().getWebViewListener() != null) {
                WebViewController.getInstance().getWebViewListener().onDestroy();
            }
            if (mWebView != null) {
                // Loading is stopped before the view is destroyed, so any load in progress ends
                // before the view is released.
                mWebView.stopLoading();
                mWebView.destroy();
            }
            // Cancels the background task registered under this tag.
            TaskManager.getInstance().cancel("webview-cache");
            ProtocolUIManager.getInstance().unRegisterTitleBar(rl_custom_title_bar);
            // getParent() is non-null only while the overlay is attached to the window, so removal
            // is attempted only then.
            if (tvMengban != null && windowManager != null && tvMengban.getParent() != null) {
                windowManager.removeView(tvMengban);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * EventBus calls this on the main thread after each skin change, and it reapplies the overlay
     * for the new night-mode state.
     */
    public void onEventMainThread(SkinChangeEvent skinEvent){
        handleShowNightMengban();
    }

    /**
     * 登录事件
     *
     * @param loginEvent
     */
    public void onEventMainThread(LoginEvent loginEvent){
        try {
            // Compares hash codes with the top web view registered in ProtocolUIManager, so only
            // the front page reacts when several are open; if none is registered, every page
            // reacts.
            if(ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()){
                LogUtils.print(TAG, "我不是顶级页面的webview，不响应LoginEvent");
                return;
            }
            if (null == loginEvent.getExtras()) {
                // 没有扩展字段则不处理
                return;
            }
            // 登录之后，是否关闭当前页面，noreload表示是否刷新webview
            boolean containsClose = loginEvent.getExtras().containsKey("closepage");
            boolean containsReload = loginEvent.getExtras().containsKey("noreload");
            // Extras with neither key mean the login does not concern this page. Missing keys read
            // as 0 through getInt, so extras of {noreload: 0} give 0 for both values and the page
            // reloads.
            if (!(containsClose || containsReload)) {
                return;
            }
            int closePage = loginEvent.getExtras().getInt("closepage"); // 是否关闭当前页面
            int noReload = loginEvent.getExtras().getInt("noreload"); // 是否刷新webview
            // 1 登录之后关闭当前页面
            if (closePage == 1) {
                getActivity().finish(); // 登录成功后，关闭web页面
                return;
            } else { // 2 刷新webview
                if(noReload == 1) { // 2.1 不重新刷新webview
                    // Sends the new user id to the page's "loginEvent" listener instead of
                    // reloading.
                    JSONObject jsonObj = new JSONObject();
                    jsonObj.put("userid", String.valueOf(UserSession.getInstance().getUserId()));
                    MyJSBridgeUtil.getInstance().dispatchListener(mWebView,"loginEvent",jsonObj.toString());
                    return;
                } else {
                    mWebView.reload();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only after a reload or a caught exception, because every other branch returns
        // first.
        handleShowNightMengban();
    }

    /**
     * Same top-page check as for login events; the switch then handles numeric event types and
     * ignores unknown ones.
     */
    public void onEventMainThread(WebViewEvent webViewEvent) {
        if(ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()){
            LogUtils.print(TAG, "我不是顶级页面的webview，不响应WebViewEvent:"+webViewEvent.type);
            return;
        }
        switch (webViewEvent.type) {
            case 12: // 重新加载当前页面
                mWebView.reload();
                break;
            case 3:  // 返回两个页面
                bBackTwice = true;
                break;
            case 8: // 关闭当前页面
                getActivity().finish();
                break;
            case 4: // 重新加载url 如登录之后重新加载
                if(webViewEvent.isReloadOriginUrl()){
                    // Reloads the launch URL through initLogic, which computes parameters and
                    // headers again.
                    initLogic(mUrl);
                }else if(!StringUtil.isBlank(webViewEvent.getReloadUrl())){
                    initLogic(webViewEvent.getReloadUrl());
                }else {
                    // With neither the original URL nor a reload URL, the client is told to clear
                    // history and the current URL goes through initLogic again.
                    getWebViewClient().setNeedClearHistory(true);
                    String url = getWebViewClient().getCurrentUrl(mWebView);
                    if(!StringUtil.isNull(url)) {
                        initLogic(url);
                    }
                }
                break;
            case 17: // 监听分享按钮的点击
                LogUtils.print(TAG,"--->WebViewEvent.WEBVIEW_SHARE_LISTEN");
                mIsListenShare = true;
                break;
            case 16: // js监听执行，保存监听数据
                if (!StringUtil.isNull(webViewEvent.jsName)) {
                    LogUtils.print(TAG,"--->WebViewEvent.WEBVIEW_JS_LISTENER event.jsName:"+webViewEvent.jsName+"-->event.info:"+webViewEvent.info);
                    // Calls the page listener named by the event with its info string.
                    MyJSBridgeUtil.getInstance().dispatchListener(mWebView, webViewEvent.jsName, webViewEvent.info);
                }
                break;
            case 14: // js执行后直接返回，data数据中仅保存js回调，不监听
                if (!StringUtil.isNull(webViewEvent.jsName)) {
                    MyJSBridgeUtil.getInstance().dispatchWait(mWebView, webViewEvent.jsName, webViewEvent.info);
                }
                break;
            case 18: // 是否需要显示话题弹窗
                if(isShowDialog){
                    // Uses the content saved by the latest event 19; it stays null if none has
                    // arrived.
                    handleShowNewsTopicPush(webViewEvent.attr_id, newsTopicContent);
                }

                break;
            case 19: // 话题内容推送
               if(isShowDialog){
                    newsTopicContent = webViewEvent.attr_text;
               }
                break;
        }
    }

    /**
     * 显示话题推荐弹窗
     * @param topicId 话题ID
     * @param content 话题简介
     */
    private void handleShowNewsTopicPush(String topicId, String content) {
        // Posts a request for the popup rather than showing it here; the topic id is parsed from
        // its string form.
        EventBus.getDefault().post(new WebViewShowNewsTopicEvent(getActivity(), StringUtil.parseId(topicId),content));
    }


    /**
     * Must run after getIntentData, because titles, flags and pageLoad feed the views and clients.
     * The order of title, loading views, then web view matters, because getWebViewClient captures
     * tvTitle, loadingView and pull_scrollview. An exception stops the rest of the setup and is
     * only printed.
     */
    @SuppressLint({"JavascriptInterface"})
    protected void initUI(View view) {
        try {
            mContext = getActivity().getApplicationContext();
                // 初始化title
            initTitle(view);
            // 加载等待页面
            initLoadingViewAndProgressView(view);
            // 解析webview配置
            initWebView(view);
            fillUI();
            setListener();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void initTitle(View view) {
        // 自定义的titlebar
        rl_custom_title_bar = (RelativeLayout) view.findViewById(R.id.rl_custom_title_bar);
        // Hidden when IS_SHOW_TITLE_BAR was false in the arguments.
        rl_custom_title_bar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);

        web_iv_left = (ImageView) view.findViewById(R.id.web_iv_left);
        if (!showLeftButton) {
            web_iv_left.setVisibility(View.GONE);
        } else {
            web_iv_left.setVisibility(View.VISIBLE);
        }
        tvTitle = (TextView) view.findViewById(R.id.web_tv_title);
        tvClose =  (TextView) view.findViewById(R.id.web_tv_close);
        tvClose.setVisibility(View.GONE);
        tvRight = (TextView) view.findViewById(R.id.web_tv_right);
        tvRight.setText("分享");

        // bShowShare comes from getIntentData: it is true when the URL holds "imy_share=1" or a
        // custom share URL was given.
        tvRight.setVisibility(bShowShare ? View.VISIBLE : View.GONE);

        titleBarCommon.setCustomTitleBar(-1);
        // Only the "white" style, in any case, changes the skin; other values keep the layout
        // defaults.
        if (StringUtil.equalsIgnore(navStyle, "white")) {
            SkinHelper.getInstance().applySkin(rl_custom_title_bar, R.drawable.layout_titlebar_white);
            SkinHelper.getInstance().applySkin(web_iv_left, R.drawable.trans);
            SkinHelper.getInstance().applySkin(tvTitle, R.color.black_at);
            SkinHelper.getInstance().applySkin(tvClose, R.color.black_at);
            SkinHelper.getInstance().applySkin(tvRight, R.color.black_at);
            if(mHideNavBarBottomLine == 1){
                rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
            }else {
                rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.VISIBLE);
            }
        }
        // Paired with unRegisterTitleBar in onDestroy.
        ProtocolUIManager.getInstance().registerTitleBar(rl_custom_title_bar);
    }

    private void initLoadingViewAndProgressView(View view){
        // 加载等待页面
         loadingView = (LoadingView) view.findViewById(R.id.loadingView);

        // 加载进度条，ProgressBar
        pbLoadProgress = (ProgressBar) view.findViewById(R.id.pbLoadProgress);
        // Starts the bar at 10 rather than 0, before the page reports any progress.
        pbLoadProgress.setProgress(10);
    }


    private void initWebView(View view) {
        ivWebViewMengban = (ImageView)view.findViewById(R.id.iv_webview_mengban);
        pull_scrollview = (PullToRefreshLinearlayoutView) view.findViewById(R.id.pull_scrollview);
        pull_scrollview.setRefreshEnabled(false);  // 默认不下拉刷新
        if (isFresh) { // 支持下拉刷新的，打开下拉刷新
            pull_scrollview.setRefreshEnabled(true);
        }
        // Example: a URL containing "dontrefresh=1" turns refresh off even when IS_FRESH was true.
        if (mUrl != null && mUrl.contains("dontrefresh=1")) {
            pull_scrollview.setRefreshEnabled(false);
        }
        // The web view is the refreshable child of the pull container, not a separate view in the
        // layout.
        mWebView = (CustomWebView) pull_scrollview.getRefreshableView();

        // Sets the flag on the controller's config just before the filler receives that config.
        WebViewController.getInstance().getWebViewConfig().setAppendUserAgent(true);
        FragmentActivity activity = getActivity();
        webViewUriConfig = new WebViewUriConfig(mWebView, pull_scrollview, rl_custom_title_bar);
        webViewUriConfig.activity = activity;


        // Creates the client now, so the setters below act on the same instance that is handed to
        // the filler.
        getWebViewClient();
        mcWebviewClient.setBShowShare(bShowShare);
        mcWebviewClient.setRightTv(tvRight);
        mcWebviewClient.setSkipCacheIfNotHit(isSkipCacheIfNotHit);

        mWebViewFiller = new WebViewFiller();

        // The chrome client is built around the same web view client instance.
        mWebViewFiller.fill(getActivity(), mWebView, WebViewController.getInstance().getWebViewConfig(),
                webViewUriConfig, mcWebviewClient, getWebViewChromeClient());
    }

    /**
     * Gives one client per fragment. The first call fixes the views and pageLoad it receives, so
     * calling it before initUI would capture nulls.
     */
    protected McWebViewClient getWebViewClient() {
        if (mcWebviewClient == null) {
            mcWebviewClient = new McWebViewClient(getActivity(), mWebView, loadingView,pull_scrollview,tvTitle,pageLoad);
        }
        return mcWebviewClient;
    }

    protected McWebViewChromeClient getWebViewChromeClient(){
        if(mcWebChromeClient == null){
            mcWebChromeClient = new McWebViewChromeClient(getActivity(),getWebViewClient(),mWebView,loadingView,pull_scrollview,pbLoadProgress,isUseWebTitle,tvTitle);
        }
        return mcWebChromeClient;
    }

    private void fillUI() {
        // When the page supplies the title, the bar starts blank; otherwise the TITLE extra is
        // shown.
        if (isUseWebTitle) {
            tvTitle.setText("");
        } else {
            tvTitle.setText(mTitle);
        }

        handleShowNightMengban();
        // The fragment itself handles share clicks in onClick.
        tvRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) { // 只有分享按钮需要单独处理
        // There are two share paths. A page that UrlChecker.isEcoUrl accepts, with sharing on,
        // runs its own share function inside the page. Any other page builds a WebViewDO and hands
        // it to the controller's listener.
        if (view.getId() == R.id.web_tv_right) {
                if (!StringUtil.isNull(mWebView.getUrl()) && UrlChecker.isEcoUrl(mWebView.getUrl()) && bShowShare) {
                    // 特卖页面的点击分享
                    mWebView.loadUrl("javascript:PsEcoTaeshare()");

                } else { // H5页面，如帖子详情等
                    WebViewDO wvdo = new WebViewDO();
                    // sharePageInfo takes priority over the separate extras. Each field falls back
                    // on its own: the title to the bar's current text, the content to a default
                    // line with the app name, the URL to mUrl, and the image to an empty string.
                    if (sharePageInfo != null) { // 分享页面参数
                        wvdo.setTitle(StringUtil.isNull(sharePageInfo.title) ? String
                                .valueOf(tvTitle.getText().toString()) : sharePageInfo.title);
                        wvdo.setContent(StringUtil.isNull(sharePageInfo.content) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : sharePageInfo.content);
                        wvdo.setUrl(StringUtil.isNull(sharePageInfo.fromURL) ? mUrl : sharePageInfo.fromURL);
                        wvdo.setImage_url(StringUtil.isNull(sharePageInfo.imageURL)? "" : sharePageInfo.imageURL);
                    } else {
                        String shareTitle = StringUtil.isNull(mShareTitle) ? String
                                .valueOf(tvTitle.getText().toString()) : mShareTitle;
                        String shareContent = StringUtil.isNull(mShareContent) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : mShareContent;
                        String shareUrl = StringUtil.isNull(mShareUrl) ? mUrl : mShareUrl;
                        String shareImgUrl = StringUtil.isNull(mShareImageUrl)? "" : mShareImageUrl;
                        wvdo.setTitle(shareTitle);
                        wvdo.setContent(shareContent);
                        wvdo.setUrl(shareUrl);
                        wvdo.setImage_url(shareImgUrl);
                    }
                    // Adds context that passes through unchanged: the object from setObject, the
                    // live URL, the listen flag and the share location.
                    wvdo.setObject(mObject);
                    wvdo.setCurrentWebViewUrl(mWebView.getUrl());
                    wvdo.setListenShare(mIsListenShare);
                    wvdo.setLocation(mShareLocation);
                    WebViewListener webViewListener = WebViewController.getInstance().getWebViewListener();
                    if (webViewListener != null) {
                        webViewListener.handleClickShare(getActivity(),wvdo);
                    }
                    // 分享打点统计
                    pageShareStatistics(pageLoad,wvdo.getUrl());
                }
        }
    }

    private void setListener() {
        // 下拉刷新
        pull_scrollview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mWebView != null) {
                    // Clears the client's error flag before reloading, so a failed page can
                    // recover through the pull gesture.
                    mcWebviewClient.setIsError(false);
                    mWebView.reload();
                    if (!StringUtil.isNull(app_statics)) {
                        // 特卖列表刷新之后进行的埋点
                        try {
                            // The class and method are looked up by reflection, so this compiles
                            // without that module. A missing method is ignored silently and other
                            // failures are only printed. newInstance needs a public no-argument
                            // constructor.
                            Class<?> clazz = Class.forName("com.velnenex.ecoweb.controller.EcoController");
                            Method method = clazz.getMethod("postTodaySalePageClick", String.class);
                            Object obj = clazz.newInstance();
                            method.invoke(obj, app_statics);

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        } catch (NoSuchMethodException e) {
                            // 忽略
                        } catch (InvocationTargetException e1) {
                            e1.printStackTrace();
                        } catch (java.lang.InstantiationException e2) {
                            e2.printStackTrace();
                        } catch (IllegalAccessException e3) {
                            e3.printStackTrace();
                        }
                    }
                }
            }
        });
        web_iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow runs the full back logic in handleClickBack.
                handleClickBack();
            }
        });
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the loading view retries the launch URL from the start.
                initLogic(mUrl);
            }
        });
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button, which appears once the page has history, leaves the activity
                // directly.
                getActivity().finish();
            }
        });
    }

    private void initLogic(String url) {
        try {
            LogUtils.print(TAG, "initLogic mWebView.hashCode:  "+ mWebView.hashCode());
            // A URL counts as a package when it starts with http and contains ".apk" anywhere,
            // even in its query string.
            if(url.startsWith("http") && url.contains(".apk")){
                mDownloadUrl = url;
                handleWifiDownload();
            }else if(url.startsWith("http") || url.startsWith("file")){
                // 淘宝、天猫链接直接加载
                if(url.contains("tmall.com") || url.contains("taobao.com")){
                    // URLs on these two hosts skip replacement, parameters and headers and are
                    // loaded as given.
                    mWebView.loadUrl(url);
                }else{
                    //将处理后的url传给后面
                    final String replaceUrl = UrlReplacer.replace(url);
                    // Parameters and headers are computed on a background task and the load
                    // happens in onFinish. The mode from BizHelper selects the parameters, which
                    // are appended to the replaced URL with no separator added here.
                    TaskExecutor.execute(ContextHolder.getContext(), new TaskExecutor.TaskCallback() {
                        @Override
                        public Object onExcute() {

                            int yunyin_status = BizHelper.getInstance().getMode(); // 根据登录用户获取的运营中心状态
                            mUrlParams = WebViewController.getInstance().getWebUrlParams(replaceUrl, yunyin_status);
                            mFinalUrl =  replaceUrl + mUrlParams;
                            // Headers are chosen for the final URL, after the parameters have been
                            // added.
                            mHashMapHeader = WebViewController.getInstance().getWebRequestHeader(mFinalUrl);
                            return null;
                        }

                        @Override
                        public void onFinish(Object data) {
                            LogUtils.print(TAG, "访问URL:" + mFinalUrl);
                            mWebView.loadUrl(mFinalUrl,mHashMapHeader);
                        }
                    });
                }
            }else{
                //处理其他scheme跳转问题
                getWebViewClient().handleSchemaJump(url);
                // Closing follows the jump, so this page never stays open on a non-web scheme.
                getActivity().finish();
            }


        }catch (Exception e){
            e.printStackTrace();
        }


    }

    public void handleWifiDownload(){
        // On Wi-Fi the package downloads at once; otherwise the user is asked first.
        if (NetworkUtil.isWifi(mContext)) {
            apkDownload();
        }else{
            showIsDownloadDialog(); // 显示wifi下载dialog对话框
        }
    }

    public void apkDownload(){
        // Starts a download with a notification and progress broadcasts into the app's download
        // directory and shows a hint. It then destroys the web view and closes the activity, so
        // the page is left whether or not the download succeeds.
        DownloadConfig config = new DownloadConfig();
        config.notify_title = "正在下载";
        config.isShowNotificationProgress = true;
        config.isBrocastProgress = true;
        config.dirPath = FileUtil.getDownloadDir(mContext.getApplicationContext());

        // Uses the URL recorded by initLogic, or mUrl when none was recorded.
        config.url = StringUtil.isNull(mDownloadUrl) ? mUrl : mDownloadUrl;
        DownloadManager.getInstance().download(mContext.getApplicationContext(), config);
        ToastUtils.show(mContext, mContext.getResources().getString(R.string.mc_download_hint));
        if(mWebView != null){
            mWebView.destroy();
        }
        getActivity().finish();
    }

    private void showIsDownloadDialog(){
        CustomDialog customDialog =  new CustomDialog(getActivity(),getResources().getString(R.string.mc_wifi_download_title),
                getResources().getString(R.string.mc_wifi_download_hint));
        customDialog.setPadding(40,0,20,20);
        customDialog.setStyle(Gravity.LEFT);
        customDialog.setPositiveText(R.string.confirm);
        customDialog.setNegativeText(R.string.cancel);
        // Confirm starts the download; cancel releases the web view and closes the activity, so
        // either choice leaves the page.
        customDialog.setClickListener(new CustomDialog.DialogClickListener() {
            @Override
            public void onOk() {
                apkDownload();
            }

            @Override
            public void onCancle() {
                if(mWebView != null){
                    mWebView.destroy();
                }
                getActivity().finish();
            }
        });
        customDialog.show();
    }

    protected void getIntentData() {
        // When IntentUtil finds a URL extra, only URL and TITLE are read and the title comes from
        // the web. Otherwise the URL comes from the intent extra or, if that is empty, from the
        // fragment arguments, and the matching bundle supplies the other flags. A blocked URL
        // finishes the activity and returns before the flags below are set. With a null mUrl the
        // contains checks throw, and the back and share flags keep their defaults.
        try {
            // Kept for adding and removing the night overlay.
            windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            Intent intent = getActivity().getIntent();
            Bundle bundle = null;
            if (IntentUtil.hasUrlExtra(intent)) {
                String param_mUrl = IntentUtil.getStringParam(URL, getActivity().getIntent().getExtras());
                if (!StringUtil.isNull(param_mUrl)) {
                    mUrl = param_mUrl;
                    isUseWebTitle = true;
                    if (UrlUtil.isBlocked(mUrl)) {
                        getActivity().finish();
                        return;
                    }
                }
                String param_mTitle = IntentUtil.getStringParam(TITLE, getActivity().getIntent().getExtras());
                if (!StringUtil.isNull(param_mTitle)) {
                    mTitle = param_mTitle;
                }
            } else {
                // Intent extras take priority; the fragment arguments are read only when the
                // intent has no URL.
                mUrl = intent.getStringExtra(URL);
                if (!StringUtil.isNull(mUrl)) {
                    if (UrlUtil.isBlocked(mUrl)) {
                        getActivity().finish();
                        return;
                    } else {
                        bundle = intent.getExtras();
                    }
                } else {
                    bundle = getArguments();
                    if (bundle != null) {
                        mUrl = bundle.getString(URL);
                        if (!StringUtil.isNull(mUrl) && UrlUtil.isBlocked(mUrl)) {
                            getActivity().finish();
                            return;
                        }
                    }
                }

                if (bundle != null) {
                    mTitle = bundle.getString(TITLE);
                    isUseWebTitle = bundle.getBoolean(TITLE_USE_WEB, false);
                    isIgnoreNight = bundle.getBoolean(IS_IGNORE_NIGHT, false);
                    isFresh = bundle.getBoolean(IS_FRESH, false);
                    isShowTitleBar = bundle.getBoolean(IS_SHOW_TITLE_BAR, true);
                    Serializable ser = bundle.getSerializable(PAGE_LOAD);
                    // Other Serializable types under PAGE_LOAD are ignored, and pageLoad stays
                    // null.
                    if(ser instanceof PageLoadStatistics)
                        pageLoad = (PageLoadStatistics) ser;
                }
            }
            // 是否显示返回按钮
            showLeftButton = intent.getBooleanExtra(SHOW_BACKBUTTON, true);
            // 后退时是否直接关闭activity
            mBackFinish = intent.getBooleanExtra(BACK_FINHSH, false);
            // These three are read from the intent on both paths, even when the URL came from the
            // fragment arguments.
            isSkipCacheIfNotHit =  intent.getBooleanExtra(SKIP_CACHE_IF_NOT_HIT,false);

            // 以下为自定义分享参数
            if (bundle != null) {
                // Share values come only from the bundle path; a launch found by IntentUtil leaves
                // them null.
                mShareImageUrl = bundle.getString(SHARE_IMAGE_URL);
                mShareTitle = bundle.getString(SHARE_TITLE);
                mShareContent = bundle.getString(SHARE_CONTENT);
                mShareUrl = bundle.getString(SHARE_URL);
                sharePageInfo  = (SharePageInfo) bundle.getSerializable(SHARE_PAGE_INFO);
                mShareLocation = bundle.getString(SHARE_LOCATION);
                app_statics = bundle.getString(APP_STATIC);
                mShareLocation = bundle.getString(SHARE_LOCATION);
                navStyle = bundle.getString(NAVBAR_STYLE);
                mHideNavBarBottomLine = bundle.getInt(HIDE_NAVBAR_BOTTOM_LINE);
            }
            // 后退判断
            if (mUrl.contains("#top")) {
                bBackFinish = true; // 后退直接关闭页面
            } else {
                bBackFinish = mBackFinish;
            }
            if (mUrl.contains("cid=7")) { // 返回两个页面
                bBackTwice = true;
            } else {
                bBackTwice = false;
            }
            // url不含imy_share=1且没有自定义分享URL时不显示分享
            if (!mUrl.contains("imy_share=1") && StringUtil.isNull(mShareUrl)) {
                // Example: a URL without "imy_share=1" and with no SHARE_URL hides the share
                // button; adding either one shows it.
                bShowShare = false;
            } else {
                bShowShare = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化夜间模式的遮罩相关参数
     */
    private void initNightMengbanLp() {
        // A full-screen translucent window that cannot be touched or focused, so it tints the
        // screen while taps still reach the page beneath.
        lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                PixelFormat.TRANSLUCENT);
        // 描述遮罩层的位置
        lp.gravity = Gravity.BOTTOM;
        // With bottom gravity, y moves the overlay 10 pixels up from the bottom edge.
        lp.y = 10;
    }

    // 显示夜间模式
    protected void handleShowNightMengban() {
        // There are three modes. Ignoring night mode hides both overlays, partial mode toggles the
        // in-layout overlay, and otherwise the window overlay is added in night mode and removed
        // in day mode. Errors such as removing an overlay that is not attached are caught and
        // printed.
        try {
            if(isIgnoreNight) { // 是否忽略夜间模式
                ivWebViewMengban.setVisibility(View.GONE);
                if (tvMengban != null && windowManager != null) {
                    windowManager.removeView(tvMengban);
                }
            }else if(isSupportPartNightMode) { // 部分支持夜间模式，内部实现夜间模式
                if (BizHelper.getInstance().isNightMode()) { // 夜间模式
                    ivWebViewMengban.setVisibility(View.VISIBLE);
                }else{
                    ivWebViewMengban.setVisibility(View.GONE);
                }
            }else { // 支持全局的夜间模式开关控制
                if (BizHelper.getInstance().isNightMode()) { // 夜间模式
                    // The layout params and the overlay view are built once and reused on later
                    // skin changes.
                    if (null == lp) {
                        initNightMengbanLp();
                    }
                    if (null == tvMengban) {
                        tvMengban = SkinManager.getInstance(getContext()).getLayoutInflater().inflate(R.layout.layout_webview_mengban,null);
                        tvMengban.setBackgroundColor(getResources().getColor(R.color.light_web_mengban));
                    }
                    windowManager.addView(tvMengban, lp);
                } else { // 正常模式
                    if (tvMengban != null) {
                        windowManager.removeView(tvMengban);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 回退处理，部分情况延迟异步执行
    public void handleClickBack() {

        // After the client has marked a load error, back leaves the activity instead of walking
        // the history.
        if(mcWebviewClient.isError){
            getActivity().finish();
        }else{
            try {
                // Hides an open soft keyboard before navigating.
                if (DeviceUtil.isKeyboardShowing(mContext)) {
                    DeviceUtil.hideKeyboard(getActivity());
                }

                try {
                    String currentUrl = mWebView.getUrl();

                    if(mWebView.canGoBack() ){

                        // The close button appears once there is history to step back through.
                        tvClose.setVisibility(View.VISIBLE);
                        // 淘宝、天猫、支付宝的登录页面单独处理回退
                        Uri uri = Uri.parse(URLDecoder.decode(currentUrl, "utf-8"));
                        String host = uri.getHost();
                        String scheme = uri.getScheme();
                        String path = uri.getPath();
                        String query = uri.getQuery();

                        // Login and welcome pages on these hosts use the web view's own login back
                        // handling and skip the rest.
                        if ((path.contains("/login.")
                                || path.contains("/welcome."))
                                        &&(host.contains(".taobao.com")
                                            || host.contains(".tmall.com")
                                            || host.contains(".alipay.com"))) {
                            mWebView.handleLoginBack();
                            return;
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    LogUtils.print("handleClickBack() URLDecoder error");
                }

                // The filler's JavaScript object holds values the page writes: a finish request, a
                // back count and a URL.
                final WebViewJs webViewJs = mWebViewFiller.getWebViewJs();

                LogUtils.print(TAG, "---->bBackFinish:" + bBackFinish + "--->bBackTwice:" + bBackTwice + "--->mWebView.canGoBack:" + mWebView.canGoBack() + "--->mBackCount:"+webViewJs.getBackCount());
                // The flags from the launch data or events decide first; only when neither is set
                // does the page have a say.
                if (bBackFinish) { // 后退直接关闭页面
                    getActivity().finish();
                } else if (bBackTwice) { // 返回两个页面
                    // Each step is guarded, so with only one history entry this goes back once and
                    // stops.
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                    if (mWebView.canGoBack()) {
                        mWebView.goBack();
                    }
                } else {

                    // 需要时让页面调用androidGetInfo
                    if(HttpManager.getInstance().isAndroidInfoNeeded(mWebView.getOriginalUrl())){
                        // Asks the page to run androidGetInfo only if it defines it, so it can
                        // report back before the delayed step.
                        mWebView.loadUrl("javascript:if (typeof androidGetInfo !== \"undefined\") { \n  androidGetInfo();\n}");
                    }

                    // 延迟处理，等待js回写返回步数等状态
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Checked 250 ms later, in this order: a finish request closes the
                            // activity; a back count of 0 consumes the press and resets the count
                            // to -1; a non-empty URL is cleared and consumes the press; then the
                            // flags; otherwise the count decides how many steps to go back.
                            if (webViewJs != null && webViewJs.isFinishActivity()){
                                getActivity().finish();
                                return;
                            }
                            if (webViewJs != null && webViewJs.getBackCount() == 0) {
                                LogUtils.print(TAG, " no need to do anything becausej of backcount=0");
                                webViewJs.setBackCount(-1);
                                return;
                            }
                            if (webViewJs != null && !StringUtil.isNull(webViewJs.getUrl())) {
                                webViewJs.setUrl("");
                                return;
                            }
                            if (bBackFinish) { // 后退直接关闭页面
                                getActivity().finish();
                                return;
                            }
                            // Example: a count of -1 (nothing from the page) goes back once. A
                            // count of 3 calls goBack three times, and each call may close the
                            // activity when history runs out; the count is then reset to -1.
                            if (webViewJs.getBackCount() <= 0) {
                                goBack();
                            } else {
                                for (int i = 0; i < webViewJs.getBackCount(); i++) {
                                    goBack();
                                }
                                // Resets the count so the next back press does not reuse the
                                // page's value.
                                webViewJs.setBackCount(-1);
                            }

                            handleShowToolTitle();
                        }
                    },250);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Goes one step back in history, or closes the activity when there is no history or no web
     * view.
     */
    private void goBack(){
        try {
            if (mWebView != null && mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                if (getActivity() != null)
                    getActivity().finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void handleShowToolTitle(){
    }

    /**
     * 隐藏标题栏
     */
    public void hideTitleBar(){
        // Hides both the base fragment's bar and the custom one.
        if(titleBarCommon != null){
            titleBarCommon.setVisibility(View.GONE);
        }
        if(rl_custom_title_bar != null){
            rl_custom_title_bar.setVisibility(View.GONE);
        }
    }

    /**
     * Reports only whether web history exists; it ignores the flags and page values that
     * handleClickBack uses.
     */
    public boolean canPressBack(){
       return mWebView.canGoBack();
    }

    /*
     * 页面分享打点统计
     */
    static void pageShareStatistics(PageLoadStatistics pageLoad,String url){
        // Nothing is posted without pageLoad or with an empty URL. A JSON error leaves the object
        // partly filled, but it is still posted as a SHARE event.
        if (pageLoad != null && !TextUtils.isEmpty(url)) {
            JSONObject stats = new JSONObject();
            try {
                stats.put("plan_id", pageLoad.planid);
                stats.put("position", pageLoad.position);
                stats.put("ordinal", pageLoad.ordinal);
                stats.put("extraparam", pageLoad.getExtraParam());
                stats.put("type", 1);
                stats.put("action", 1);
                stats.put("url", url);
            } catch (JSONException e) {
                // ignore
            }
            EventBus.getDefault().post(new WebViewStatisticsEvent(WebViewStatisticsType.SHARE,stats.toString()));
        }
    }

}

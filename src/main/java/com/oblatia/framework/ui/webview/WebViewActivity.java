/*
 * Opens a web page in a hosting screen and decides how each navigation request is served. The
 * static enterActivity entry points drop null URLs and send dilution-scheme URLs to the dilutions
 * navigator. They also let a Flutter interceptor claim the URL, then prefer a React Native intent
 * and otherwise build an H5 intent whose extras mirror WebViewParams. On creation the activity
 * reads those extras to set status bar, swipe-back, orientation and window mode, then adds a
 * WebViewFragment that does the page work. The static mObject passes one object from intent
 * building to the next created instance and is cleared in onDestroy.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.quavolix.wukong.core.util.PageNameResolver;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.protocol.IReactProtocol;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.flutter.IFlutterProtocol;
import com.oblatia.framework.ui.statusbar.ImmersiveStatusBarHelper;
import com.oblatia.framework.ui.statusbar.StatusBarColorHelper;
import com.oblatia.framework.ui.statusbar.StatusBarController;
import com.oblatia.framework.ui.webview.intercept.SchemeWhitelist;
import com.oblatia.sdk.core.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * webview
 */
public class WebViewActivity extends LinganActivity {
    /**
     * The fragment created in onCreate; back presses, mini tool updates and analytics read it, so
     * it is null before onCreate.
     */
    public WebViewFragment webViewFragment;

    /**
     * Set from the isImmersive extra before super.onCreate and read again after the fragment is
     * added to pick the immersive path.
     */
    private boolean isImmersiveStatusBar = false;

    public static final String TAG = "WebViewActivity";
    /**
     * Cleared only for /web/pure dilution URIs whose simple extra is not 1, then handed to the
     * fragment in onCreate.
     */
    private boolean isEnableScroll = true;
    /**
     * Recomputed in finish from the mini tool data's closeKeyboard value; only "1"
     * (case-insensitive) makes it true.
     */
    private boolean forceCloseKeyboard = false;
    /**
     * Lazily cached url extra; stays null, and is re-read on every call, while the intent carries
     * no url.
     */
    private String mStartUrl = null;

    /**
     * True only when the launch extras carry a non-null mini_tool_data entry, which getH5Intent
     * adds only when WebViewParams supplies it.
     */
    public boolean isMiniTool() {
        if (null != getIntent() && null != getIntent().getExtras() && null != getIntent().getExtras().getSerializable("mini_tool_data")) {
            return true;
        }
        return false;
    }

    public String getStartUrl() {
        if (StringUtils.isNull(mStartUrl)) {
            Intent intent = getIntent();
            if (null != intent) {
                mStartUrl = intent.getStringExtra("url");
            }
        }
        return mStartUrl;
    }

    /**
     * Builds analytics extras on top of the base map: the fragment's current URL wins, else the
     * launch URL, and nothing is added when both are empty.
     */
    @Override
    public HashMap<String, Object> buildGaExtra() {
        HashMap<String, Object> hashMap = super.buildGaExtra();
        String webUrl = "";
        if (null != webViewFragment && null != webViewFragment.getWebViewClient()) {
            webUrl = webViewFragment.getWebViewClient().getCurrentUrl();
        }
        if (StringUtils.isNull(webUrl)) {
            webUrl = getStartUrl();
        }

        if (!StringUtils.isNull(webUrl)) hashMap.put("url", webUrl);
        // Entries parsed from the dilution URI are added after url, so a parsed key with the same
        // name replaces it.
        String dilutionUri = mDilutionUri;
        if (!StringUtils.isNull(dilutionUri)) {
            Map<String, ?> pages = PageNameResolver.parseParams(dilutionUri);
            hashMap.putAll(pages);
        }

        // Guarded because getIntent() or the extra lookup may fail; any failure only skips
        // search_key.
        try {
            String key = getIntent().getStringExtra("search_key");
            if (key != null) hashMap.put("search_key", key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hashMap;
    }

    /**
     * Forwards results to the controller's listener, when one is registered, after the base class
     * has handled them.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (WebViewController.getInstance().getListener() != null) {
            WebViewController.getInstance().getListener().onActivityResult(this, requestCode, resultCode, data);
        }
    }

    /**
     * Starts the page from a config string alone; NEW_TASK lets the call work from a non-Activity
     * context, and the title always follows the web page.
     */
    public static void enterActivity(Context context, String configParams) {
        Intent intent = new Intent();
        WebViewActivity.setClass(context, intent);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("config_params", configParams);
        intent.putExtra("title_use_web", true);
        context.startActivity(intent);
    }

    public static void enterActivity(Context context, WebViewParams webViewParams) {
        enterActivity(context, webViewParams, true);
    }

    /**
     * Routing order: a null URL is ignored, a dilution URL (matched on its lower-cased form) is
     * navigated with its original case, then the Flutter interceptor may claim it, and only then
     * is an intent started.
     */
    public static void enterActivity(Context context, WebViewParams webViewParams, boolean checkFlutter) {
        if (webViewParams.getUrl() == null) {
            return;
        }

        if (isDilutionUrl(webViewParams.getUrl().toLowerCase())) {
            QuavolixDilutions.getInstance().navigate(webViewParams.getUrl());
            return;
        }

        // A failure creating or calling the Flutter protocol is printed and the URL falls through
        // to the normal intent path instead of being dropped.
        if (checkFlutter) {
            try {
                IFlutterProtocol mFlutterProtocol = ProtocolInterpreter.getDefault().create(IFlutterProtocol.class);
                if (mFlutterProtocol.webInterceptor(webViewParams.getUrl())) {
                    // 是 Flutter Web 协议已被处理
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // getIntent can yield the React Native intent instead of one for this activity, so the
        // started screen is not always a WebViewActivity.
        Intent intent = getIntent(context, webViewParams);
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * 进入系统关联的activity
     * @param context 上下文
     * @param url url
     */
    public static void enterActivityOutside(Context context, String url) {
        // Any failure, including a null intent from getIntentOutside or no activity able to handle
        // it, is caught and printed instead of crashing the caller.
        try {
            context.startActivity(getIntentOutside(url));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Parses an intent URI with the given Intent.parseUri flags; a malformed string returns null
     * instead of throwing.
     */
    public static Intent getIntentOutside(String url, int flags) {
        try {
            Intent intent = Intent.parseUri(url, flags);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a plain ACTION_VIEW intent for any app that handles the URI; null only if building it
     * throws.
     */
    public static Intent getIntentOutside(String url) {
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return intent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Prefers the intent the React Native protocol returns for this URL and title; only a null
     * result falls back to the H5 intent for this activity.
     */
    public static Intent getIntent(Context context, WebViewParams webViewParams) {
        IReactProtocol reactProtocol = ProtocolInterpreter.getDefault()
                .create(IReactProtocol.class);
        Intent rnIntent = reactProtocol.getRNIntent(context,
                webViewParams.getUrl(),
                webViewParams.getTitle());

        if (rnIntent != null) {
            return rnIntent;
        }

        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getH5Intent(intent, context, webViewParams);
        setClass(context, intent);
        // Stores the params object in the static field that the next onCreate hands to its
        // fragment; only this method sets it.
        mObject = webViewParams.getObject();
        return intent;
    }

    /**
     * Same as the H5 branch of getIntent but starts the activity directly, never asks the React
     * Native protocol and leaves mObject as it is.
     */
    public static void enterActivityWithoutRNCheck(Context context, WebViewParams webViewParams) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getH5Intent(intent, context, webViewParams);
        setClass(context, intent);
        context.startActivity(intent);
    }

    /**
     * Copies WebViewParams into extras under the keys this activity and its fragment read back,
     * and returns the same intent it was given.
     */
    public static Intent getH5Intent(Intent intent, Context context, WebViewParams webViewParams) {
        intent.putExtra("url", webViewParams.getUrl());                                                   // 链接
        intent.putExtra("title", webViewParams.getTitle());                                               // 标题
        intent.putExtra("title_use_web", webViewParams.isTitleUseWeb());                                    // 标题栏是否使用网页返回的标题
        intent.putExtra("isIgnoreNight", webViewParams.isIgnoreNight());                                     //忽略夜间模式
        intent.putExtra("isfresh", webViewParams.isRefresh());                                           //是否刷新
        intent.putExtra("is_show_title_bar", webViewParams.isShowTitleBar());                                //是否显示标题栏
        intent.putExtra("is_show_left_cool", webViewParams.isShowLeftCool());
        intent.putExtra("SHARE_TITLE", webViewParams.getShareTitle());                                       //title
        intent.putExtra("SHARE_CONTENT", webViewParams.getShareContent());                                 //content
        intent.putExtra("SHARE_URL", webViewParams.getShareUrl());                                         //url
        intent.putExtra("SHARE_IMAGE_URL", webViewParams.getShareImageUrl());                               // 分享图片链接
        intent.putExtra("BACK_FINISH", webViewParams.isBackFinish());
        intent.putExtra("SHARE_PAGE_INFO", webViewParams.sharePageInfo);
        intent.putExtra("SHARE_LOCATION", webViewParams.getShareLocation());                                           //点击分享出来的地方
        intent.putExtra("navBarStyle", webViewParams.getNavBarStyle());                                              //导航颜色
        intent.putExtra("mHideNavBarBottomLine", webViewParams.isHideNavBarBottomLine());                                           //隐藏顶部导航线
        intent.putExtra("isShowLoadingViewIfNoNetwork", webViewParams.isShowLoadingViewIfNoNetwork());
        intent.putExtra("isHandleLoadingView", webViewParams.isHandleLoadingView());                                        //接管uil的loading和error
        intent.putExtra("isFinishIfClickBack", webViewParams.isFinishIfClickBack());                                          //页面内点击返回按钮时是否直接退出
        intent.putExtra("isAutoPlay", webViewParams.isAutoPlay());
        intent.putExtra("isDwonloadApk", webViewParams.isDownloadApk());                                           //是否自动下载apk
        intent.putExtra("notCompliance", webViewParams.isNotCompliance());
        intent.putExtra("is_show_backarrow_as_close", webViewParams.isShowBackArrowAsClose());                            //是否将返回按钮显示为关闭按钮
        intent.putExtra("is_show_bottom_bar", webViewParams.isShowBottomBar());                                    //是否显示底部工具条
        intent.putExtra("is_show_header_host", webViewParams.isShowBottomBar());
        intent.putExtra("isImmersive", webViewParams.isImmersive());                                             //是否设置沉浸式状态栏
        intent.putExtra("isCheckUrl", webViewParams.isCheckUrl());
        intent.putExtra("statusBarColor", webViewParams.getStatusBarColor());                                           //设置状态栏颜色
        intent.putExtra("statusBarAlpha", webViewParams.getStatusBarAlpha());                                           //设置状态栏透明度
        intent.putExtra("statusBarInfo", webViewParams.getStatusBarInfo());                                             //状态栏信息
        intent.putExtra("Orientation", webViewParams.getOrientation());                                               //Orientation
        intent.putExtra("simple", webViewParams.getSimple());                                                      //1代表滑动返回为满滑
        intent.putExtra("gesture_finish_enable", webViewParams.isGestureFinishEnable());                                  //是否启用手势滑动返回
        intent.putExtra("is_show_colse_button", webViewParams.isShowCloseButton());
        intent.putExtra("is_from_web_pure_protocol", webViewParams.isFromWebPureProtocol());                              //是否来源于/web/pure协议
        intent.putExtra("back_style", webViewParams.getBackStyle());                                                   //返回按钮样式
        intent.putExtra("is_from_web_tool_protocol", webViewParams.isFromWebToolProtocol());                               //是否来自于tool协议
        intent.putExtra("embedjscode_statistics", webViewParams.getEmbedJsCodeStatistics());                               //页面加载js代码统计ID
        intent.putExtra("specialJsEmbedUrL_statistics", webViewParams.getSpecialJsEmbedUrlStatistics());
        intent.putExtra("hide_downloadui", webViewParams.isHideDownloadUi());                                           //隐藏下载图标
        intent.putExtra("vertical_anim", webViewParams.isVerticalAnim());                                                //vertical_anim
        intent.putExtra("float_ad_key", webViewParams.getFloatAdKey());
        intent.putExtra("showloading", webViewParams.isShowLoading());                                        //showloading
        // A null dilution URI is stored as an empty string, so getDilutionUri reads an empty value
        // rather than a missing one.
        intent.putExtra("dilutionUri", webViewParams.getDilutionUri() == null ? "" : webViewParams.getDilutionUri());
        intent.putExtra("titleBarColor", webViewParams.getTitleBarColor());
        // Optional serializable payloads are added only when present, so isMiniTool and other
        // presence checks can tell absence apart.
        if (webViewParams.getExtraData() != null) {
            intent.putExtra("extra_data", webViewParams.getExtraData());                                             // 额外带过来的数据
        }
        if (webViewParams.getPageLoad() != null) {
            intent.putExtra("PAGE_LOAD", webViewParams.getPageLoad());                                              // 页面加载统计类
        }
        if (webViewParams.getAppStatics() != null) {
            intent.putExtra("AppStatics", webViewParams.getAppStatics());
        }
        if (webViewParams.getAdPageLoad() != null) {
            intent.putExtra("AD_PAGE_LOAD", webViewParams.getAdPageLoad());                                           // 页面加载统计类
        }
        if (webViewParams.getMiniToolData() != null) {
            intent.putExtra("mini_tool_data", webViewParams.getMiniToolData());
        }
        if (null != webViewParams.getSearchKey()) {
            intent.putExtra("search_key", webViewParams.getSearchKey());
        }
        intent.putExtra("rightBtnText", webViewParams.getRightBtnText());
        intent.putExtra("rightBtnUrl", webViewParams.getRightBtnUrl());
        intent.putExtra("rightBtnImage", webViewParams.getRightBtnImage());
        intent.putExtra("is_third_url", webViewParams.isThirdUrl());
        intent.putExtra("is_show_leftclose_ifwebpure", webViewParams.isShowLeftCloseIfWebPure());
        intent.putExtra("is_show_leftclose_ifwebpure", webViewParams.isShowLeftCloseIfWebPure());
        intent.putExtra("from_type", webViewParams.getFromType());

        return intent;
    }


    /**
     * Shared across instances: written while building an intent, read in onCreate and nulled in
     * onDestroy, so two launches in a row see only the later value.
     */
    protected static Object mObject;

    /**
     * Points the intent at this class explicitly; every H5 path calls it after filling extras.
     */
    public static void setClass(Context context, Intent intent) {
        intent.setClass(context, WebViewActivity.class);
    }

    /**
     * Returns the dilutionUri extra, or an empty string when it is missing, empty or cannot be
     * read, so callers never receive null.
     */
    private String getDilutionUri() {
        try {
            String stringExtra = getIntent().getStringExtra("dilutionUri");
            if (!StringUtils.isNull(stringExtra)) {
                return stringExtra;
            } else {
                return "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Read once at the start of onCreate because handleIgnoreChildSwipeback and buildGaExtra both
     * depend on it.
     */
    private String mDilutionUri;

    /**
     * 处理状态栏忽略子Activity设置
     */
    private void handleIgnoreChildStatusBar() {
        // Sets the base class's mNoSetStatusColor when the title bar is hidden or the page is
        // immersive; it runs before super.onCreate so the flag is already set there.
        try {
            if (!getIntent().getBooleanExtra("is_show_title_bar", true)) {
                mNoSetStatusColor = true;
            }
            isImmersiveStatusBar = getIntent().getBooleanExtra("isImmersive", false);
            if (isImmersiveStatusBar) {
                mNoSetStatusColor = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理滑动返回忽略子Activity设置
     */
    private void handleIgnoreChildSwipeback() {
        // For /web/pure dilution URIs, simple == 1 forces swipe-back while any other value turns
        // off both the base swipe handling and fragment scrolling.
        try {
            int simple = getIntent().getIntExtra("simple", 0);
            String dilutionUrl = mDilutionUri;
            boolean uselessWebGesture = getIntent().getBooleanExtra("gesture_finish_enable", false);
            if (dilutionUrl != null && dilutionUrl.contains("/web/pure")) {
                if (simple == 1) {
                    forceSwipe = true;
                } else {
                    isHandleSwipe = false;
                    isEnableScroll = false;
                }
            }
            // gesture_finish_enable set to true always forces swipe, whatever the dilution URI
            // decided.
            forceSwipe = uselessWebGesture ? true : forceSwipe;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理横竖屏忽略子Activity设置
     */
    @SuppressWarnings("ResourceType")
    private void handleActivityOrientation() {
        try {
            // Maps 0 portrait, 1 landscape, 2 unspecified, 3 sensor, 4 no sensor; a missing extra
            // means portrait and other values leave the orientation alone.
            int orientation = getIntent().getIntExtra("Orientation", 0);
            switch (orientation) {
                case 0:
                    // Each case compares before setting so an orientation already requested is not
                    // requested again.
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {//竖屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                case 1:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {//横屏
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    }
                    break;
                case 2:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                    }
                    break;
                case 3:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_SENSOR) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                    break;
                case 4:
                    if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_NOSENSOR) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理状态栏设置
     */
    private void handleSetStatusBar() {
        try {
            Intent intent = getIntent();
            @SuppressWarnings("unchecked")
            HashMap<String, Object> statusBarInfo = null;
            if (intent != null) {
                String navBarStyle = intent.getStringExtra("navBarStyle");
                // The white nav bar style paints the status bar white, or black_f in night mode,
                // but only on API 23 and above.
                if (StringUtils.isEqual(navBarStyle, "white")) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int color = SkinManager.getInstance().getColor(R.color.white_an);
                        if (AppEnvironment.isNightMode()) {
                            color = SkinManager.getInstance().getColor(R.color.black_f);
                        }
                        StatusBarController.getInstance().setStatusBarColor(this, color, color);
                    }
                }
                // A statusBarInfo map, when present and castable, takes over from the separate
                // color and alpha extras.
                Serializable serializable = intent.getSerializableExtra("statusBarInfo");
                if (serializable != null) {
                    try {
                        statusBarInfo = (HashMap<String, Object>) serializable;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (statusBarInfo == null) {
                    String statusBarColor = intent.getStringExtra("statusBarColor");
                    int statusBarAlpha = intent.getIntExtra("statusBarAlpha", 0);
                    // The color string is applied only with an alpha above 0; an unparseable
                    // string makes Color.parseColor throw, which the outer catch prints.
                    if (!StringUtils.isNull(statusBarColor) && statusBarAlpha > 0) {
                        StatusBarColorHelper.setColor(this, Color.parseColor(statusBarColor), statusBarAlpha);
                    }
                } else {
                    try {
                        // Missing keys count as 0. Any non-zero hide wins over style; otherwise
                        // style 2 calls setStatusBarTextMode(false, true), style 1 calls it with
                        // true, and other styles change nothing.
                        int hide = 0;
                        if (statusBarInfo.containsKey("hide")) {
                            hide = (int) statusBarInfo.get("hide");
                        }
                        int style = 0;
                        if (statusBarInfo.containsKey("style")) {
                            style = (int) statusBarInfo.get("style");
                        }
                        if (hide != 0) {
                            StatusBarController.getInstance().setStatusBarHidden(this, true);
                        } else if (style == 2) {
                            StatusBarController.getInstance().setStatusBarTextMode(this, false, true);
                        } else if (style == 1) {
                            StatusBarController.getInstance().setStatusBarTextMode(this, true, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 处理window格式设置
     */
    private void handleWindowFormat() {
        try {
            // Uses a translucent pixel format and starts with the keyboard hidden, with the window
            // resizing when it opens.
            getWindow().setFormat(PixelFormat.TRANSLUCENT);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hands every back press to the fragment and does not call super, so leaving the screen
     * depends on the fragment.
     */
    @Override
    public void onBackPressed() {
        webViewFragment.handleClickBack(false, true);
    }

    @Override
    public void finish() {
        // The exit transition is chosen after super.finish so overridePendingTransition applies to
        // this closing animation.
        super.finish();
        if (this.isMiniTool()) {
            // The mini tool extra is assumed to be a WebViewToolParams; isMiniTool has already
            // shown it is non-null.
            Serializable data = getIntent().getExtras().getSerializable("mini_tool_data");
            WebViewToolParams toolParams = (WebViewToolParams) data;
            forceCloseKeyboard = toolParams.closeKeyboard.equalsIgnoreCase("1");
            if (forceCloseKeyboard) {
                hideKeyboard();
            }

            // Mini tool pages and vertical_anim pages leave with the same up animation that
            // mirrors the down animation used in onCreate.
            overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_up);
        } else if (getIntent().getBooleanExtra("vertical_anim", false)) {
            overridePendingTransition(R.anim.activity_anim_stay, R.anim.activity_anim_up);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The dilution URI is read first because handleIgnoreChildSwipeback uses it; all three
        // handlers then set fields before super.onCreate so the base class sees their values.
        mDilutionUri = getDilutionUri();
        handleIgnoreChildStatusBar();
        handleIgnoreChildSwipeback();
        handleActivityOrientation();
        super.onCreate(savedInstanceState);
        if (this.isMiniTool() || getIntent().getBooleanExtra("vertical_anim", false)) {
            overridePendingTransition(R.anim.activity_anim_down, R.anim.activity_anim_stay);
        }
        // Window format and layout are set after super.onCreate, then the title is configured
        // before the fragment is added to R.id.container.
        handleWindowFormat();
        setContentView(getLayoutId());
        initTitle();
        android.support.v4.app.FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        webViewFragment = generateWebViewFragment();
        ft.add(R.id.container, webViewFragment);
        // commitAllowingStateLoss lets the transaction go through even if state was already saved;
        // the object and scroll flag are set on the fragment instance right after.
        ft.commitAllowingStateLoss();
        webViewFragment.setObject(mObject);
        webViewFragment.setEnableScroll(isEnableScroll);
        getParentView().setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_f));
        // The root view also gets the dark background only when swipe is not forced and the swipe
        // layout is missing or has its gesture off.
        if (!forceSwipe && (getSwipeBackLayout() == null || !getSwipeBackLayout().isEnableGesture())) {
            getParentView().getRootView().setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_f));
        }

        if (WebViewController.getInstance().getListener() != null) {
            WebViewController.getInstance().getListener().onCreate(this, savedInstanceState);
        }

        // Immersive pages go full screen when the helper supports it and otherwise fall back to a
        // translucent bar with dark status text.
        if (isImmersiveStatusBar) {
            if (ImmersiveStatusBarHelper.INSTANCE.isSupported()) {
                fullScreen(this);
                StatusBarController.getInstance().setImmersive(this);
            } else {
                ImmersiveStatusBarHelper.INSTANCE.setTranslucent(this);
                ImmersiveStatusBarHelper.INSTANCE.setStatusBarFontDark(this, true);
            }
        }
        // Status bar styling runs after the immersive setup, so its color or text mode settings
        // are applied last.
        handleSetStatusBar();
        // Swipe-back follows gesture_finish_enable only, defaulting to disabled.
        setSwipeBackEnable(getIntent().getBooleanExtra("gesture_finish_enable", false));
    }

    /**
     * API 21 and up lays content behind a transparent status bar; API 19 and 20 use the
     * translucent status flag; older versions are left unchanged.
     */
    private void fullScreen(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT >= 21) {
                    //进入全屏模式
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                    decorView.setSystemUiVisibility(option);
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setStatusBarColor(Color.TRANSPARENT);
                } else {
                    //在Android4.4上透明状态栏
                    Window window = activity.getWindow();
                    WindowManager.LayoutParams winParams = window.getAttributes();
                    int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                    winParams.flags |= bits;
                    window.setAttributes(winParams);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses can override this to supply a specialised fragment; onCreate adds whatever it
     * returns.
     */
    protected WebViewFragment generateWebViewFragment() {
        return new WebViewFragment();
    }

    protected int getLayoutId() {
        return R.layout.layout_webview;
    }

    /**
     * The -1 argument to setCustomTitleBar comes from the base title bar API and is passed as is.
     */
    protected void initTitle() {
        titleBarCommon.setCustomTitleBar(-1);
    }

    /**
     * Static description of the getSystemService call site, built once in the static initializer
     * and used by hideKeyboard for each join point.
     */
    private static JoinPoint.StaticPart getSystemServicePart;

    static {
        initJoinPoints();
    }

    private static  void initJoinPoints() {
        // Builds a method-call signature for getSystemService(String) returning Object on this
        // class.
        Factory factory = new Factory("WebViewActivity.java", WebViewActivity.class);
        getSystemServicePart = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.oblatia.framework.ui.webview.WebViewActivity", "java.lang.String", "name", "", "java.lang.Object"), 705);
    }

    /**
     * Does the underlying getSystemService call on target, for the around advice to run when it
     * proceeds.
     */
    static final Object getSystemService_aroundBody0(WebViewActivity activity, WebViewActivity target, String name,
            JoinPoint joinPoint) {
        return target.getSystemService(name);
    }

    /**
     * Obtains the input method service through AspectjUtil's around advice instead of a direct
     * call, then hides the keyboard only if it is active and a focused view has a window token.
     */
    private void hideKeyboard() {
        try {
            // getSystemService 调用经由 AspectjUtil 的 around 切面执行
            JoinPoint joinPoint = Factory.makeJP(getSystemServicePart, this, this, Context.INPUT_METHOD_SERVICE);
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] args = {this, this, Context.INPUT_METHOD_SERVICE, joinPoint};
            InputMethodManager imm = (InputMethodManager) aspect.location(new GetSystemServiceClosure(args).linkClosureAndJoinPoint(4112));
            if (imm != null && imm.isActive()) {
                if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null) {
                    imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Throwable throwable) {
            // Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow.
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void onResume() {
        // Statistics paging is kept in step with the activity lifecycle, after the base class
        // handles each event.
        super.onResume();
        StatisticsHelper.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatisticsHelper.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Announces the destroy through EventBus, then clears the shared static object so a later
        // launch does not pick it up.
        EventBus.getDefault().post(new WebViewEvent(11));
        mObject = null;
        // Params extra on the controller is cleared unless the disableWebparamsOpt config flag is
        // true.
        if (!ConfigHelper.reader.getBoolean(getApplicationContext(), "disableWebparamsOpt")) {
            WebViewController.getInstance().setParamsExtra(null);
        }
    }

    /**
     * The mini tool updates below do nothing unless this is a mini tool page and the fragment
     * exists.
     */
    public void updateMiniToolTopbar(HashMap<String, String> params) {
        if (this.isMiniTool()) {
            if (null != webViewFragment) {
                webViewFragment.updateMiniToolTopbar(params);
            }
        }
    }

    // 更多按钮显隐控制
    public void updateMiniToolMore(ArrayList<String> items) {
        if (this.isMiniTool()) {
            if (null != webViewFragment) {
                webViewFragment.updateMiniToolMore(items);
            }
        }
    }

    // h5返回按钮显隐控制
    public void setBackButtonHidden(boolean hideSwitch) {
        if (this.isMiniTool()) {
            if (null != webViewFragment) {
                webViewFragment.setBackButtonHidden(hideSwitch);
            }
        }
    }

    // 条件关闭
    public void setFinishIfClickBack(boolean force) {
        // Unlike the mini tool methods, this applies to every page once the fragment exists.
        if (null != webViewFragment) {
            webViewFragment.setIsFinishIfclieckBack(force);
        }
    }


    /**
     * Callback id kept on the activity for the left title button; it is only stored and returned
     * here.
     */
    private String mLeftButtonCallbackId;

    public String getLeftButtonCallbackId() {
        return mLeftButtonCallbackId;
    }

    public void setLeftButtonCallbackId(String mLeftButtonCallbackId) {
        this.mLeftButtonCallbackId = mLeftButtonCallbackId;
    }


    /**
     * Returns false for empty strings and anything starting with http (https included). The
     * literal triple-slash scheme prefix returns true, and any other scheme asks SchemeWhitelist;
     * callers pass a lower-cased URL.
     */
    private static boolean isDilutionUrl(String url) {
        boolean xiaomeiProtoco = false;
        if (StringUtils.isNull(url)) {
            return false;
        }
        if (url.startsWith("http")) {//是http 直接处理
            return false;
        }
        if (url.startsWith("oblatia:///")) {
            xiaomeiProtoco = true;
        } else {
            xiaomeiProtoco = SchemeWhitelist.isWhitelisted(url);
        }
        return xiaomeiProtoco;
    }

    /**
     * Type erasure makes the cast a no-op, so any Throwable is thrown without a checked-exception
     * declaration; the RuntimeException return type only lets callers write throw, and the method
     * never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

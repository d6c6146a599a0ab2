/*
 * Hosts a web page inside a fragment. It reads its launch settings from the host activity's
 * intent, which may carry URI parameters or extras, or from the fragment arguments. It then builds
 * the title bar, the optional mini-tool top bars, the loading indicators and the web view together
 * with its client objects, and resolves the start URL. A URL that points at an APK, or that is
 * flagged as a download, goes into an install, launch or download flow, which may first show a
 * Wi-Fi confirmation dialog, instead of being displayed. A URL with a scheme other than http or
 * file is handed to the web view client, and the activity is closed. Otherwise the page load is
 * submitted as a background task, while EventBus events and download callbacks drive reloads, JS
 * bridge notifications, login handling and download progress. release runs once from whichever of
 * onDestroyView or onDestroy comes first: it unregisters the listeners and schedules the final
 * cleanup.
 */
package com.oblatia.framework.ui.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.app.common.event.LoginEvent;
import com.oblatia.app.common.util.ImageSizeUtils;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.download.DownloadCenter;
import com.oblatia.framework.download.DownloadConfig;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadInfo;
import com.oblatia.framework.download.DownloadStatus;
import com.oblatia.framework.download.DownloadSyncInfo;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.framework.skin.SkinUpdateEvent;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganFragment;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.ui.statusbar.StatusBarColorHelper;
import com.oblatia.framework.ui.utils.IntentParamUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.DownLoadScheduleView;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UrlBlockChecker;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the share text button and the "more" icon. It receives download
 * status changes through WebViewDownloadManager and answers the custom web view's question about
 * whether it is a home-tab ad page.
 */
public class WebViewFragment extends LinganFragment implements
		View.OnClickListener, WebViewDownloadManager.onWebViewDownloadListener, CustomWebView.HomeTabWebInterface {

	private static final String TAG = "WebViewFragment-URI-WebModule";

	/**
	 * Names of intent extras or fragment-argument keys. getIntentData looks them up, mostly in the
	 * bundle chosen there, and a few directly on the intent.
	 */
	public static final String FLOAT_AD_KEY = "float_ad_key";
	public static final String JS_NAME = "tlsj";

	public static final String JS_NAME_NEW = "native";

	public static final String URL = "url";
	public static final String TITLE = "title";
	public static final String CONTENT = "content";
	public static final String SUB_CONTENT = "sub_content";
	public static final String RIGHT_BTN_TEXT = "rightBtnText";
	public static final String RIGHT_BTN_URL = "rightBtnUrl";
	public static final String RIGHT_BTN_IMAGE = "rightBtnImage";
	public static final String TITLE_USE_WEB = "title_use_web";
	public static final String BUTTONURI = "buttonURI";
	public static final String APP_STATIC = "AppStatics";
	public static final String ORIENTATION = "Orientation";
	public static final String NAVBAR_STYLE = "navBarStyle";
	public static final String TITLEBAR_COLOR = "titleBarColor";
	/**
	 * Title bar background used when no TITLEBAR_COLOR was passed. The second value is used
	 * instead when the gray style is active.
	 */
	private static final String TITLEBAR_COLOR_DEFAULT = "#ffffff";
	private static final String TITLEBAR_COLOR_DEFAULT2 = "#f2f2f5";
	public static final String IS_FRESH = "isfresh";
	public static final String IS_SHOW_TITLE_BAR = "is_show_title_bar";
	public static final String IS_SHOW_LEFTCOOL = "is_show_left_cool";
	public static final String IS_SHOW_BOTTOM_BAR = "is_show_bottom_bar";
	public static final String IS_SHOW_HEADER_HOST = "is_show_header_host";
	public static final String IS_SHOW_BACK_ARROW_AS_CLOSE = "is_show_backarrow_as_close";
	public static final String IS_THIRD_URL_INT = "is_third_url";
	public static final String IS_SHOW_COLSE_BUTTON = "is_show_colse_button";
	public static final String IS_SHOW_LEFTCOLSE_IFWEBPURE = "is_show_leftclose_ifwebpure";
	public static final String IS_NEW_MSG = "is_new_msg";
	public static final String HIDE_NAVBAR_BOTTOM_LINE = "mHideNavBarBottomLine";
	public static final String IS_IGNORE_NIGHT = "isIgnoreNight";
	public static final String STATUSBAR_COLOR = "statusBarColor";
	public static final String STATUSBAR_ALPHA = "statusBarAlpha";
	public static final String STATUSBAR_INFO = "statusBarInfo";
	public static final String IS_IMMERSIVE = "isImmersive";
	/**
	 * Under this key the bundle holds a Serializable. It is kept only if it really is a
	 * PageLoadStatistics, so a wrong type is silently dropped.
	 */
	public static final String PAGE_LOAD = "PAGE_LOAD"; //统计专用
	public static final String AD_PAGE_LOAD = "AD_PAGE_LOAD"; //广告统计专用
	public static final String EMBEDJSCODE_STATISTICS = "embedjscode_statistics";
	public static final String SPECIALJSEMBEDURL_STATISTICS = "specialJsEmbedUrL_statistics";
	public static final String IS_SHOW_LOADINGVIEW_IFNONETWORK = "isShowLoadingViewIfNoNetwork";
	public static final String IS_HANDLE_LOADINGVIEW = "isHandleLoadingView";
	public static final String IS_SHOW_SHIMMERLOADDING = "isShowShimmerLoading";
	public static final String SHIMMERLOADDING_TYPE = "showShimmerLoadingType";
	public static final String IS_FINISH_IFCLIECK_BACK = "isFinishIfClickBack";
	public static final String SHOWLOADING = "showloading";
	public static final String SIMPLE = "simple";
	public static final String SKIP_CACHE_IF_NOT_HIT = "SKIP_CACHE_IF_NOT_HIT";
	public static final String SHOW_BACKBUTTON = "show_back_button"; //是否显示返回键
	public static final String BACK_FINHSH = "BACK_FINISH"; //是否返回键直接关闭页面
	public static final String SHARE_IMAGE_URL = "SHARE_IMAGE_URL"; //分享的图片URL
	public static final String SHARE_TITLE = "SHARE_TITLE"; //分享的title
	public static final String SHARE_CONTENT = "SHARE_CONTENT"; //分享的内容
	public static final String SHARE_URL = "SHARE_URL"; //分享的链接
	public static final String SHARE_PAGE_INFO = "SHARE_PAGE_INFO";
	public static final String SHARE_LOCATION = "SHARE_LOCATION"; //分享的区域
	public static final String OBJECT = "object";
	public static final String EXTRA_DATA = "extra_data";
	public static final String MINI_TOOL_EXTRA_DATA = "mini_tool_data"; //mini工具栏数据
	public static final String CONFIG_PARAMS = "config_params";
	public static final String HIDE_DOWNLOADUI = "hide_downloadui";
	public static final String IS_DWONLOAD_APK = "isDwonloadApk";
	public static final String IS_CHECK_URL = "isCheckUrl";
	public static final String IS_AUTOPLAY = "isAutoPlay";
	public static final String IS_NOT_PROMPT_WITH_ALLOW_DOWNLOAD = "isNotPromptWithAllowDownload";
	public static final String IS_NOT_FINISH_WITH_WIFI_DIALOG_PROMPT = "isNotFinishWithPromptDialog";
	public static final String IS_FINISH_UI_WHEN_URL_IS_APK = "isFinishUiWhenUrlIsApk";
	public static final String IS_NOT_COMPLIANCE_IS_APK = "notCompliance";
	public static final String IS_SHOW_WAIT_DOWNLOAD = "isShowWaitDownload";
	public static final String IS_FROM_WEB_PURE_PROTOCOL = "is_from_web_pure_protocol";
	public static final String IS_FROM_WEB_TOOL_PROTOCOL = "is_from_web_tool_protocol";
	public static final String IS_FROM_STREET = "is_from_street";
	public static final String IS_FEEDBACK = "is_feedback";
	public static final String GESTURE_FINISH_ENABLE = "gesture_finish_enable";
	public static final String VERTICAL_ANIM = "vertical_anim";
	public static final String BACK_STYLE = "back_style";
	public static final String SEARCH_KEY = "search_key";
	public static final String DILUTION_URI = "dilutionUri";
	public static final String WEB_VIEW_FROM_TYPE = "from_type";

	/**
	 * Steps back in the web history when there is one. With no history, it finishes the host
	 * activity unless isReReefresh is true, in which case it does nothing. Any exception is
	 * printed and swallowed.
	 */
	final void goBack(boolean isReReefresh) {
		// mWebView有可能为空
		try {
			if (mWebView != null && mWebView.canGoBack()) {
				mWebView.goBack();
			} else {
				if (getActivity() == null) {
					return;
				}
				if (!isReReefresh) {
					getActivity().finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Moves forward in the web history only when the web view reports a forward entry. Otherwise
	 * it is a no-op.
	 */
	private void goForward() {
		// mWebView有可能为空
		try {
			if (mWebView != null && mWebView.canGoForward()) {
				mWebView.goForward();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getLayout() {
		return R.layout.layout_webview_fragment;
	}

	/**
	 * Arbitrary object passed by callers through setObject and attached to the share data built in
	 * onClick.
	 */
	public Object mObject;
	public Context mContext;
	public CustomWebView mWebView;
	public PullToRefreshLinearlayoutView pull_scrollview;
	/**
	 * URL taken from the intent or the arguments. doInitLogic and loadOrignUrl test this field,
	 * not the URL they are handed.
	 */
	public String mUrl; // 原始的URL
	public String navStyle;
	public boolean isShowTitleBar = true;
	public boolean isShowLeftCool = true;
	public boolean isShowBottomBar = false;
	public boolean isShowHeaderHost = false;
	public boolean isShowBackarrowAsClose = false;
	/**
	 * Read from IS_THIRD_URL_INT. In initTitle, the value 3 hides the "more" icon when the back
	 * arrow acts as a close button.
	 */
	public int isThirdUrlInt = 0;
	public ImageView ivLeftCool;
	public ImageView ivLeftClose;
	public ImageView ivWebViewMengban;
	public ImageView ivTitleMore;
	public boolean isShowCloseButton = true;
	public boolean isShowLeftCloseIfWebPure = true;
	// 默认隐藏左上角的关闭按钮
	public TextView tvClose;
	public TextView tvTitle;
	public TextView tvRight;
	public String mTitle;
	public boolean isIgnoreNight;//控制是否展示蒙版
	public boolean isUseWebTitle; // 使用web的标题
	public LoadingView loadingView; // 加载提示图标
	public ProgressBar pbLoadProgress;//加载进度条
	public QuavolixWebChromeClient quavolixWebChromeClient;
	public ContentWebViewClient quavolixWebviewClient;
	public String mTitleBarColor;
	/**
	 * True when the URL contains "#top" or the BACK_FINISH extra is set. handleClickBack then
	 * finishes the activity instead of navigating.
	 */
	public boolean bBackFinish;
	/**
	 * True when the URL has cid=7 or a WebViewEvent of type 3 arrives. handleClickBack then steps
	 * back up to two history entries at once.
	 */
	public boolean bBackTwice;
	/**
	 * True when the URL contains "imy_share=1" or a share URL was passed. It controls whether the
	 * share text button starts out visible.
	 */
	public boolean bShowShare;
	private String mShareTitle;
	private String mShareContent;
	private String mShareUrl;
	private String mShareImageUrl;
	SharePageInfo sharePageInfo;//分享的数据
	private String mShareLocation;//分享的pageLocation
	public RelativeLayout rl_custom_title_bar;
	public RelativeLayout rl_custom_bottom_bar;

	String app_statics;
	private int mHideNavBarBottomLine;//控制导航栏底部横线是否显示
	private boolean isHandleLoadingView;
	private boolean isShowLoadingViewIfNoNetwork;
	private boolean isShowWaitDownload;
	private boolean isFinishIfClickBack;//点击一次返回就finish页面
	public boolean isFresh; // 是否支持下拉刷新
	private boolean isAutoPlay; //视频文件是否自动播放
	private boolean isDownloadApk; //网页是否直接是下载APK
	private boolean isNotPromptWithAllowDownload;
	/**
	 * Field default and bundle default are both true, so the activity closes on an APK URL unless
	 * a caller passes false.
	 */
	private boolean isFinishUIWhenUrlIsApk = true; //true表示关闭页面，false不关闭页面
	/**
	 * Stays true when no bundle was read, so the download starts without the compliance dialog.
	 * When a bundle exists but lacks the key, it becomes false and the compliance dialog is used.
	 */
	private boolean isNotComplianceApk = true;
	private boolean isSkipCacheIfNotHit;
	private boolean isShowLoading = false; // 设置页面加载是否显示Loading状态

	public boolean mIsListenShare;// 是否是注册监听用户手动分享的WEBVIEW， TRUE 表示需要，
	public boolean isFromWebPure = false; //webview采用纯白跳转模式
	private int backStyle = 0;
	public boolean isFromWebMiniTool = false;
	private boolean isCheckUrl = false;

	private boolean mBackFinish;
	public boolean showLeftButton;

	private WebViewParamsExtra webViewParamsExtra;
	WebViewToolParams webViewToolParams;
	private String mDilutionUri = "";

	protected boolean isSupportPartNightMode = false; // 是否部分支持夜间模式

	public boolean isPageShowEventNoSend = true;
	private int embedJsCode;
	private String specialJsEmbedUrl;

	private boolean mHideDowloadUI = false ;/* 是否隐藏下载UI */
	String mUrlParams;

	private boolean formHomeTabAdWebView = false;
	private WebViewUriConfig webViewUriConfig;

	HashMap mHashMapHeader;
	private PageLoadStatistics pageLoad;		   /** 统计参数 */
	private AdPageLoadStatistics adPageLoad;		   /** 广告统计参数 */
	/**
	 * Read from WEB_VIEW_FROM_TYPE. It keeps -1 when the bundle lacks the key or no bundle is
	 * read.
	 */
	int fromType = -1;
	private String adKey;
    String mRightBtnText;
    private String mRightBtnUrl;
    private String mRightBtnImage;
	/**
	 * URL that loadUrl hands to the web view. loadUrl logs and returns while it is null.
	 */
	String mFinalUrl;
	private WebViewFiller mWebViewFiller;
	private String mConfigParamsKeyPath;
	private String newsTopicContent;

	public ImageView web_iv_left, web_iv_bottom_forward, web_iv_bottom_back;
	public View topbarLeftButtonListLayout = null;
	public WebViewBottomBarController mWebViewBottomBarController = null;
	public DownLoadScheduleView stvDownloadProgress;
	public LinearLayout llDownloadProgress;
    private String mOriginUrl;
	protected View tvMengban;
	protected WindowManager windowManager;
	protected WindowManager.LayoutParams lp;
	/**
	 * When true, loadUrl does not call the web view's loadUrl, and reload asks mWebModule for a
	 * fresh API request instead of reloading the page.
	 */
	boolean mUseWebModule = false;
	/**
	 * A single module instance shared with the web view, the web view client and the chrome
	 * client, so all of them see the same state.
	 */
	WebModule mWebModule = new WebModule();
	private boolean mEnableScroll = true;
	boolean disalbeReloadOpt = false;
	public WebApkDownloadController mWebApkDownloadController;
	/**
	 * Gates the "onPageShow" JS notification sent from onResume.
	 */
	protected boolean isPostPageShow = true;

	/**
	 * Logs the URL and passes it unchanged to the callback. An exception thrown inside the
	 * callback is printed and swallowed here.
	 */
	private void checkUrl(final String originUrl, final CommomCallBack callBack) {
		try {
			LogUtils.info(TAG, "checkUrl isCheckUrl:"+ isCheckUrl +" url:" + originUrl);
			if (callBack != null) {
				callBack.onResult(originUrl);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void initView(View view) {
		getIntentData();
		initUI(view);
		if (!getActivity().isFinishing()) {
			checkUrl(mUrl, new CheckUrlCallback(this));
		}
		WebViewController.getInstance().addDownloadListener(this);
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public boolean isHomeTabAdWebView() {
		return formHomeTabAdWebView;
	}

	/**
	 * A configured CONFIG_PARAMS key path takes priority. The page then comes from the config
	 * center, and the given URL is not loaded here.
	 */
	protected void initLogic(String url) {
		LogUtils.info(TAG,"web initLogic");
		if (doConfigHtml()) {
			return;
		}

		doInitLogic(url, false);
	}

	/**
	 * Returns true when a config key path is present and an asynchronous fetch has been started.
	 * The caller must then skip the normal URL load.
	 */
	private boolean doConfigHtml() {
		if (!StringUtils.isEmpty(mConfigParamsKeyPath)) {
			getConfigHtmlData(mConfigParamsKeyPath, new ConfigHtmlCallback(this));

			return true;
		}

		return false;
	}

	/**
	 * loadOrignUrl runs first and may consume the URL completely, as for an APK download, a
	 * special host or a foreign scheme. When it does, the method returns before the ad JS step.
	 * Otherwise the URL is normalized, common parameters and the environment parameter are
	 * appended, and the result is loaded by a LoadUrlTask under the "load-url" name. An exception
	 * in that block does not stop the ad JS download that follows.
	 */
	private void doInitLogic(final String url, boolean isReload) {
		try{
			LogUtils.info(TAG,"web doInitLogic isReload:" + isReload);
			if(loadOrignUrl()){
				LogUtils.warn(TAG,"loadOrignUrl Return True url：" + url);
				return;
			}
			this.mOriginUrl = url;
			String tempUrl = HttpHelper.normalizeUrl(url);
			tempUrl = HttpHelper.appendParams(tempUrl);

			tempUrl = UrlUtils.appendEnvParam(AppContextProvider.getContext(),tempUrl);
			TaskManager.getInstance().submitTask("load-url",new LoadUrlTask(this,tempUrl,isReload));
		}catch (Exception e){
			e.printStackTrace();
		}

		// The ad embed script is fetched only when ad statistics were passed and carry a non-empty
		// jsEmbedUrl.
		if(adPageLoad==null||TextUtils.isEmpty(adPageLoad.jsEmbedUrl)){
			return;
		}
		try {
			ProtocolInterpreter.getDefault().create(StatisticsFactory.class).
					downLoadJs(adPageLoad.jsEmbedUrl);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Settings come from one of three sources. With URI data, only url and title are read and the
	 * bundle stays null, so every bundle-driven flag keeps its field default. Otherwise the URL
	 * extra is tried, and if it is empty the fragment arguments are used. A blocked URL finishes
	 * the activity and returns at once, which leaves the later derived flags and mOriginUrl unset.
	 */
	protected void getIntentData() {
		try{
			WindowManager mWindowManager = (WindowManager) getActivity().getSystemService(
					Context.WINDOW_SERVICE);
			windowManager = mWindowManager;
			Intent intent = getActivity().getIntent();
			Bundle bundle = null;
			if (IntentParamUtils.hasUriData(intent)) {
				// uri模式传参数
				String url = IntentParamUtils.getParam(URL, getActivity().getIntent().getExtras());
				if (!StringUtils.isEmpty(url)) {
					mUrl = url;
					// In URI mode, a URL forces the page's own title to be used, even when a title
					// parameter is also passed.
					isUseWebTitle = true;
					if (UrlBlockChecker.isBlocked(mUrl)) {
						getActivity().finish();
						return;
					}
				}

				String title = IntentParamUtils.getParam(TITLE, getActivity().getIntent().getExtras());
				if (!StringUtils.isEmpty(title)) {
					mTitle = title;
				}
			} else {
				mUrl = intent.getStringExtra(URL);
				if (!StringUtils.isEmpty(mUrl)) {
					if (UrlBlockChecker.isBlocked(mUrl)) {
						getActivity().finish();
						return;
					}
					bundle = intent.getExtras();
				} else
				// 尝试Fragment模式
				{
					bundle = getArguments();
					if (bundle != null) {
						mUrl = bundle.getString(URL);
						if (!StringUtils.isEmpty(mUrl)) {
							if (UrlBlockChecker.isBlocked(mUrl)) {
								getActivity().finish();
								return;
							}
						}
					}
				}
				// Applies only in the extras or arguments modes. Each getBoolean or getInt default
				// here replaces the field initializer whenever a bundle exists, even if the key is
				// absent.
				if (bundle != null) {
					this.mRightBtnText = bundle.getString(RIGHT_BTN_TEXT);
					this.mRightBtnUrl = bundle.getString(RIGHT_BTN_URL);
					this.mRightBtnImage = bundle.getString(RIGHT_BTN_IMAGE);
					mTitle = bundle.getString(TITLE);
					isUseWebTitle = bundle.getBoolean(TITLE_USE_WEB, false);

					isIgnoreNight = bundle.getBoolean(IS_IGNORE_NIGHT,false);
					isFresh = bundle.getBoolean(IS_FRESH,false);
					isShowTitleBar = bundle.getBoolean(IS_SHOW_TITLE_BAR,true);
					isShowLeftCool = bundle.getBoolean(IS_SHOW_LEFTCOOL,true);
					isShowBottomBar = bundle.getBoolean(IS_SHOW_BOTTOM_BAR, false);
					isShowHeaderHost = bundle.getBoolean(IS_SHOW_HEADER_HOST,false);
					isShowBackarrowAsClose = bundle.getBoolean(IS_SHOW_BACK_ARROW_AS_CLOSE,false);
					isThirdUrlInt = bundle.getInt(IS_THIRD_URL_INT,0);
					isShowCloseButton = bundle.getBoolean(IS_SHOW_COLSE_BUTTON,true);
					isShowLeftCloseIfWebPure = bundle.getBoolean(IS_SHOW_LEFTCOLSE_IFWEBPURE,true);
					Serializable tempStatistics = bundle.getSerializable(PAGE_LOAD);
					if(tempStatistics instanceof PageLoadStatistics){
						pageLoad = (PageLoadStatistics) tempStatistics;
					}

					Serializable adTempStatistics = bundle.getSerializable(AD_PAGE_LOAD);
					if(adTempStatistics instanceof AdPageLoadStatistics){
						adPageLoad = (AdPageLoadStatistics) adTempStatistics;
					}
					mTitleBarColor = bundle.getString(TITLEBAR_COLOR, null);
				}
			}

			// Read directly from the intent whatever the source mode. A key path also switches the
			// title to the web page's own title.
			mConfigParamsKeyPath = intent.getStringExtra(CONFIG_PARAMS);
			if (!StringUtils.isEmpty(mConfigParamsKeyPath)) {
				isUseWebTitle = true;
			}

			// These three come from the intent extras even when the other settings came from the
			// fragment arguments.
			showLeftButton = intent.getBooleanExtra(SHOW_BACKBUTTON, true);
			mBackFinish = intent.getBooleanExtra(BACK_FINHSH, false);
			isSkipCacheIfNotHit = intent.getBooleanExtra(SKIP_CACHE_IF_NOT_HIT,false);
			if (bundle != null) {
				mShareImageUrl = bundle.getString(SHARE_IMAGE_URL);
				mShareTitle = bundle.getString(SHARE_TITLE);
				mShareContent = bundle.getString(SHARE_CONTENT);
				mShareUrl = bundle.getString(SHARE_URL);
				sharePageInfo = (SharePageInfo) bundle.getSerializable(SHARE_PAGE_INFO);
				mShareLocation = bundle.getString(SHARE_LOCATION);
				app_statics = bundle.getString(APP_STATIC);
				navStyle = bundle.getString(NAVBAR_STYLE);
				mHideNavBarBottomLine = bundle.getInt(HIDE_NAVBAR_BOTTOM_LINE);
				isShowLoadingViewIfNoNetwork = bundle.getBoolean(IS_SHOW_LOADINGVIEW_IFNONETWORK, true);
				isHandleLoadingView = bundle.getBoolean(IS_HANDLE_LOADINGVIEW, true);
				isFinishIfClickBack = bundle.getBoolean(IS_FINISH_IFCLIECK_BACK,false);
				isAutoPlay = bundle.getBoolean(IS_AUTOPLAY,true);
				isDownloadApk = bundle.getBoolean(IS_DWONLOAD_APK,false);
				isNotPromptWithAllowDownload = bundle.getBoolean(IS_NOT_PROMPT_WITH_ALLOW_DOWNLOAD, false);
				isNotFinishWithPromptDialog = bundle.getBoolean(IS_NOT_FINISH_WITH_WIFI_DIALOG_PROMPT, false);
				isFinishUIWhenUrlIsApk = bundle.getBoolean(IS_FINISH_UI_WHEN_URL_IS_APK, true);
				isNotComplianceApk = bundle.getBoolean(IS_NOT_COMPLIANCE_IS_APK, false);
				isShowWaitDownload = bundle.getBoolean(IS_SHOW_WAIT_DOWNLOAD, false);
				webViewParamsExtra = (WebViewParamsExtra) bundle.getSerializable(EXTRA_DATA);
				isFromWebPure = bundle.getBoolean(IS_FROM_WEB_PURE_PROTOCOL, false);
				backStyle = bundle.getInt(BACK_STYLE,0);
				isFromWebMiniTool = bundle.getBoolean(IS_FROM_WEB_TOOL_PROTOCOL,false);
				webViewToolParams = (WebViewToolParams) bundle.getSerializable(MINI_TOOL_EXTRA_DATA);
				embedJsCode = bundle.getInt(EMBEDJSCODE_STATISTICS, -1);
				specialJsEmbedUrl = bundle.getString(SPECIALJSEMBEDURL_STATISTICS,"");
				// When a bundle is read, the default here is true, whereas the field's initializer
				// is false.
				mHideDowloadUI = bundle.getBoolean(HIDE_DOWNLOADUI, true);
				adKey=bundle.getString(FLOAT_AD_KEY,"");
				isShowLoading = bundle.getBoolean(SHOWLOADING, false);
				mDilutionUri = bundle.getString(DILUTION_URI);
				isCheckUrl = bundle.getBoolean(IS_CHECK_URL, false);
				fromType = bundle.getInt(WEB_VIEW_FROM_TYPE,-1);
			}

			// A URL containing "#top" always turns on bBackFinish. Otherwise the BACK_FINISH extra
			// decides.
			if (!StringUtils.isEmpty(mUrl) && mUrl.contains("#top")) {
				bBackFinish = true;
			} else {
				bBackFinish = mBackFinish;
			}

			// For example, a URL ending in "?cid=7" sets bBackTwice, while "?cid=70" or a missing
			// cid leaves it false.
			String cid = ImageSizeUtils.getUrlParam(mUrl, "cid");
			if (cid != null && cid.equals("7")) {
				bBackTwice = true;
			} else {
				bBackTwice = false;
			}

			if ((!StringUtils.isEmpty(mUrl) && mUrl.contains("imy_share=1")) || !StringUtils.isEmpty(mShareUrl)) {
				bShowShare = true;
			} else {
				bShowShare = false;
			}

			// The URL flag can only switch finish-on-back on, never off, so it overrides a false
			// value from the bundle.
			if (!StringUtils.isEmpty(mUrl) && mUrl.contains("clickfinish=1")) {
				isFinishIfClickBack = true;
			}
			// The starting origin URL. doInitLogic, setOriginUrl and the download flow later
			// overwrite or read it.
			mOriginUrl = mUrl;

		}catch (Exception e){
			e.printStackTrace();
		}
	}

	public boolean loadOrignUrl(){
		if (mUrl == null) {
			return false;
		} else if (isApkUrl(mUrl) || isDownloadApk) {
			LogUtils.info(TAG, "loadOrignUrl handleWifiDownload URL:" + mUrl);
			loadOriginUrlWrap();
			return true;
		} else if (mUrl.startsWith("http") || mUrl.startsWith("file")) {
			if (mUrl.contains("tmall.com") || mUrl.contains("taobao.com")) {
				mWebView.loadUrl(mUrl);
				return true;
			}
		} else {
			getWebViewClient().openSchemeUrl(mUrl);
			getActivity().finish();
			return true;
		}

		return false;
	}

	/**
	 * The activity may be finished before the download starts, so showWiFiDialog later falls back
	 * to the top activity for its dialog. When the compliance dialog path is taken, the download
	 * starts only when the user accepts. The lambda returns mOriginUrl because the callback
	 * expects a value.
	 */
	private void loadOriginUrlWrap() {
		if(isFinishUIWhenUrlIsApk) {
			finishActivity();
		}

		if(isNotComplianceApk) {
			handleWifiDownload(isFinishUIWhenUrlIsApk, mUrl);
		}else{
			ProtocolInterpreter.getDefault().create(StatisticsFactory.class).
					complianceDialog(adKey, isCompliance -> {
						if (isCompliance) {
							handleWifiDownload(isFinishUIWhenUrlIsApk, mUrl);
						}
						return mOriginUrl;
					});
		}
	}

	/**
	 * Calls finish only on a live, not-yet-finishing activity. Any exception is ignored.
	 */
	final void finishActivity(){
		try {
			Activity activity = getActivity();
			if (!(activity == null||activity.isFinishing()))
				activity.finish();
		}catch (Exception e){
		}
	}

	@SuppressLint("JavascriptInterface")
	protected void initUI(View rootView) {
		try{
			initTitle(rootView);
			initMiniTool(rootView);
			initLoadingViewAndProgressView(rootView);
			initWebView(rootView);
			initAdDownLoadUI();
			fillUI();
			setListener();
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * With the web title in use, the text starts empty and the chrome client fills it in later.
	 */
	private void fillUI() {
		tvTitle.setText(isUseWebTitle ? "" : mTitle);
		handleShowNightMengban();
		tvRight.setOnClickListener(this);
		ivTitleMore.setOnClickListener(this);
	}

	/**
	 * The pull-refresh listener is attached only when the header host label is not shown. Each
	 * other listener is attached only if its view exists in the layout.
	 */
	private void setListener() {
		if (!isShowHeaderHost) {
			pull_scrollview.setOnRefreshListener(new PullRefreshListener(this));
		}
		if (ivLeftCool != null) {
			ivLeftCool.setOnClickListener(new LeftCoolClickListener(this));
		}
		if (web_iv_left != null) {
			if (isShowBackarrowAsClose) {
				web_iv_left.setOnClickListener(new BackArrowCloseListener(this));
			} else {
				web_iv_left.setOnClickListener(new BackClickListener(this));
			}
		}
		if (loadingView != null) {
			loadingView.setOnClickListener(new LoadingViewClickListener(this));
		}
		if (tvClose != null) {
			tvClose.setOnClickListener(new TitleCloseClickListener(this));
		}
	}

	/**
	 * Refreshes the floating APK info for adKey with a weak reference to the activity. Any failure
	 * is ignored.
	 */
	private void initAdDownLoadUI(){
		try{
			ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
					.floatApkInfo(new WeakReference<Activity>(getActivity()),adKey);
		}catch (Exception e){}

	}

	private boolean isApkUrl(String url){
		if(StringUtils.isBlank(url)){
			return false;
		}

		if(!url.startsWith("http")){
			return false;
		}
		int startFlag = url.indexOf("?");
		if(startFlag == -1){
			return url.contains(".apk");
		}
		String replaceUrl = url.substring(0,startFlag);
		return replaceUrl.contains(".apk");
	}

	/**
	 * Prefers launching an installed app over installing it. It returns true when it started
	 * either action, and false when there is no URL, no controller or no usable download record.
	 */
	private boolean apkIsInstallOrOpen() {
		if (StringUtils.isNotEmpty(mUrl) && mWebApkDownloadController != null) {
			DownloadInfo downloadInfo = DownloadCenter.getInstance().getDownloadInfo(mUrl);
			if (downloadInfo != null) {
				if (downloadInfo.canOpen(getActivity())) {
					mWebApkDownloadController.launchApp();
					return true;
				}
				if (downloadInfo.isReadyToInstall()) {
					mWebApkDownloadController.installApk(response -> {
						wrapStartInstall(response);
						return null;
					});
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * Acts only when a controller exists and the progress layout is either missing or visible. It
	 * passes the current status and config for mUrl to the controller; either may be null when no
	 * sync info exists. It then refreshes the floating APK info. onResume calls it so the UI
	 * catches up after being in the background.
	 */
	private void updateDownloadUI() {
		LogUtils.info(TAG, "updateDownloadUI mUrl:" + mUrl);
		if(mWebApkDownloadController==null){
			return;
		}
		LinearLayout llDownloadProgress = this.llDownloadProgress;
		if((llDownloadProgress == null)||(llDownloadProgress.getVisibility()==View.VISIBLE)){
			DownloadStatus downloadStatus = null;
			DownloadConfig downloadConfig = null;
			if (StringUtils.isNotEmpty(mUrl)) {
				DownloadSyncInfo downloadSyncInfo = DownloadCenter.getInstance().getSyncInfo(mUrl);
				if (downloadSyncInfo != null) {
					downloadStatus = downloadSyncInfo.status;
					downloadConfig = downloadSyncInfo.config;
					LogUtils.info(TAG, "updateDownloadUI getDownloadSyncInfo status:" + (downloadStatus != null ? downloadStatus.value() : "null"));
					LogUtils.info(TAG, "updateDownloadUI getDownloadSyncInfo config:" + (downloadConfig != null ? downloadConfig.url : "null"));
				}
			}
			mWebApkDownloadController.onDownloadStatusChanged(downloadStatus, downloadConfig,mUrl);
			try{
				ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
						.floatApkInfo(new WeakReference<Activity>(getActivity()),adKey);
			}catch (Exception e){}
		}
	}

	/**
	 * The push id is normalized before it is posted, and the content comes from the last type-19
	 * event stored in newsTopicContent.
	 */
	private void handleShowNewsTopicPush(String pushId, String pushContent) {
		NewsTopicPushEvent newsTopicPushEvent = new NewsTopicPushEvent(
				getActivity(), StringUtils.normalize(pushId), pushContent);
		EventBus.getDefault().post(newsTopicPushEvent);
	}

	/**
	 * Pull-to-refresh starts disabled, is enabled by isFresh, and is disabled again by
	 * "dontrefresh=1" in the URL. With the header host shown and a URL present, it is enabled and
	 * then disabled again further down, so that case ends with the host label shown but no pull
	 * refresh.
	 */
	private void initWebView(View rootView) {
		ivWebViewMengban = (ImageView) rootView.findViewById(R.id.iv_webview_mengban);
		pull_scrollview = (PullToRefreshLinearlayoutView) rootView.findViewById(R.id.pull_scrollview);
		pull_scrollview.setPullToRefreshEnabled(false);
		if (isFresh) {//是否下拉刷新
			pull_scrollview.setPullToRefreshEnabled(true);
		}
		// 特定URL内容,不能下拉
		if (mUrl != null && mUrl.contains("dontrefresh=1")) {
			pull_scrollview.setPullToRefreshEnabled(false);
		}
		if (isShowHeaderHost&& StringUtils.isNotEmpty(mUrl)) {
			pull_scrollview.setPullToRefreshEnabled(true);
			pull_scrollview.setShowHost(isShowHeaderHost);
		}
		// The web view is owned by the pull container, so pull_scrollview must be found before
		// anything touches mWebView.
		mWebView  = pull_scrollview.getRefreshableView();
		mWebView.setWebModule(mWebModule);
		mWebView.setEnableScroll(mEnableScroll);
		mWebView.setHomeTabWebInterface(this);
		mWebView.setDownloadListener(new WebDownloadListener(this));


		// Remote debugging of web contents is turned on only in debug configuration.
		if (ConfigManager.getInstance(AppContextProvider.getContext()).isDebug()) {
			WebView.setWebContentsDebuggingEnabled(true);
		}

		if (isShowHeaderHost&& StringUtils.isNotEmpty(mUrl)) {
			pull_scrollview.setPullToRefreshEnabled(false);
			pull_scrollview.setWebView(mWebView);
			pull_scrollview.setShowHost(isShowHeaderHost);
		}

		WebViewController.getInstance().getConfig().setEnabled(true);

		FragmentActivity activity = getActivity();
		webViewUriConfig = new WebViewUriConfig(mWebView, pull_scrollview, rl_custom_title_bar);
		webViewUriConfig.activity = activity;

		// The first getWebViewClient call builds the client from the current loadingView, tvTitle
		// and statistics. Those must already be set, which is why initTitle and the loading-view
		// setup run earlier in initUI.
		this.getWebViewClient();
		this.quavolixWebviewClient.setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
		this.quavolixWebviewClient.setHandleLoading(isHandleLoadingView);
		this.quavolixWebviewClient.setCurrentUrl(mOriginUrl);
		this.quavolixWebviewClient.setFragment(this);
		this.quavolixWebviewClient.setWebModule(mWebModule);
		this.quavolixWebviewClient.setShowShare(bShowShare);
		this.quavolixWebviewClient.setRightTextView(tvRight);
		this.quavolixWebviewClient.setMoreImageView(ivTitleMore);
		this.quavolixWebviewClient.setFromWebPureProtocol(isFromWebPure);
		this.quavolixWebviewClient.setParamsExtra(webViewParamsExtra);
		this.quavolixWebviewClient.setShowBackArrowAsClose(isShowBackarrowAsClose);
		this.quavolixWebviewClient.setLeftCloseView(ivLeftClose);
		this.quavolixWebviewClient.setNotFinishWithPromptDialog(isNotFinishWithPromptDialog);
		this.quavolixWebviewClient.setShowWaitDownload(isShowWaitDownload);
		this.quavolixWebviewClient.setNotPromptWithAllowDownload(isNotPromptWithAllowDownload);
		this.quavolixWebviewClient.setParamsExtra(webViewParamsExtra);

		// A URL containing "imycache_off" turns off the client's cache for this page.
		if(mUrl!=null&&mUrl.contains("imycache_off")){
			if(quavolixWebviewClient != null){
				quavolixWebviewClient.setCacheEnabled(false);
			}
		}
		this.quavolixWebviewClient.setSkipCacheIfNotHit(isSkipCacheIfNotHit);
		// The controller was created by initAdDownloadPbStatus inside initTitle, so it is non-null
		// here unless initTitle failed first.
		this.quavolixWebviewClient.setApkController(mWebApkDownloadController);
		// The bottom-bar controller exists only when the bottom bar layout was found in initTitle.
		// It is wired up only when the bottom bar is also requested.
		if (isShowBottomBar) {
			if (rl_custom_bottom_bar != null) {
				this.quavolixWebviewClient.setNavListener(mWebViewBottomBarController);
				this.getWebViewChromeClientImp().setBottomBarController(mWebViewBottomBarController);
			}
		}
		this.quavolixWebviewClient.setPullLabelEnabled(isShowHeaderHost);
		this.quavolixWebviewClient.setHideDownloadUI(mHideDowloadUI);

		// The filler applies the shared config, URI config and both clients to the web view. The
		// JS bridge that handleClickBack uses comes from it, so back handling depends on this line
		// having run.
		mWebViewFiller = new WebViewFiller();
		mWebViewFiller.fill(getActivity(),mWebView, WebViewController.getInstance().getConfig(), webViewUriConfig, quavolixWebviewClient, getWebViewChromeClientImp());
		getWebViewChromeClientImp().setShowLoadingViewIfNoNetwork(isShowLoadingViewIfNoNetwork);
		getWebViewChromeClientImp().setHandleLoadingView(isHandleLoadingView);
		// When autoplay is disabled, media needs a user gesture. The setting is applied only above
		// SDK level 16.
		if (!isAutoPlay) {
			if (Build.VERSION.SDK_INT > 16) {
				WebSettings mWebSettings = mWebView.getSettings();
				mWebSettings.setMediaPlaybackRequiresUserGesture(true);
			}
		}
		// Marks the web view as ready. loadUrl returns without loading until this flag is set.
		this.mWebView.setAviable(true);
		testX5Log();
	}

	/**
	 * Set only by testX5Log. It stays false when neither debug mode nor X5 is enabled in the
	 * config.
	 */
	boolean isUseX5 = false;

	/**
	 * Records whether the web view has an X5 extension object, which is how this code detects that
	 * the X5 engine is in use. The check runs only in debug mode or when X5 is enabled.
	 */
	private void testX5Log(){
		if(ConfigManager.getInstance(AppContextProvider.getContext()).isDebug()||ConfigManager.getInstance(AppContextProvider.getContext()).isX5Enabled()) {
			if (mWebView!=null) {
				if (mWebView.getX5WebViewExtension() != null) {
					LogUtils.info(TAG, "使用了X5内核");
					isUseX5 =true;
				} else {
					LogUtils.info(TAG, "没有使用X5内核");
					isUseX5 =false;
				}
			}
		}
	}

	/**
	 * The progress bar starts hidden at 10 so that it already shows some progress when revealed.
	 * In web-pure mode, the loading view gets a 70dp top padding.
	 */
	private void initLoadingViewAndProgressView(View rootView) {
		loadingView = (LoadingView) rootView.findViewById(R.id.loadingView);
		ProtocolUIManager.getInstance().registerLoadingView(loadingView);
		pbLoadProgress = (ProgressBar) rootView.findViewById(R.id.pbLoadProgress);
		if (pbLoadProgress != null) {
			pbLoadProgress.setVisibility(View.GONE);
			pbLoadProgress.setProgress(10);
		}

		if(isFromWebPure){
			loadingView.setPadding(0, DensityUtils.dpToPx(AppContextProvider.getContext(), 70),0,0);
		}
	}

	/**
	 * 初始化下载进度
	 *
	 * @param rootView
	 */
	private void initAdDownloadPbStatus(View rootView) {
		// Always creates the APK download controller for mUrl. It seeds the controller with any
		// existing download record, which may be null, so the status UI matches earlier downloads.
		llDownloadProgress = (LinearLayout) rootView.findViewById(R.id.llDownloadProgress);
		stvDownloadProgress = (DownLoadScheduleView) rootView.findViewById(R.id.tv_webview_download_progress);
		mWebApkDownloadController = new WebApkDownloadController(llDownloadProgress,stvDownloadProgress,mHideDowloadUI,mUrl,adKey);
		DownloadInfo downloadInfo = DownloadCenter.getInstance().getDownloadInfo(mUrl);
		mWebApkDownloadController.setDownloadInfo(downloadInfo);
	}

	private void initTitle(View rootView) {
		rl_custom_title_bar = (RelativeLayout) rootView.findViewById(R.id.rl_custom_title_bar);
		if (rl_custom_title_bar != null) {
			rl_custom_title_bar.setVisibility(isShowTitleBar ? View.VISIBLE : View.GONE);
		}

		// A container of left-side title buttons. handleClickBack hides it when the text close
		// button appears.
		topbarLeftButtonListLayout = rootView
				.findViewById(R.id.web_leftbutton_layout);
		web_iv_left = (ImageView) rootView.findViewById(R.id.web_iv_left);
		if (web_iv_left != null) {
			if (!showLeftButton){
				web_iv_left.setVisibility(View.GONE);
			}else{
				web_iv_left.setVisibility(View.VISIBLE);
			}
			if(isShowBackarrowAsClose){
				web_iv_left.setImageResource(R.drawable.web_icon_close);
			}
		}

		// Bottom back and forward buttons, and their controller, exist only when the layout
		// contains the bottom bar. Its visibility follows isShowBottomBar.
		rl_custom_bottom_bar = (RelativeLayout) rootView.findViewById(R.id.rl_custom_bottom_bar);
		if (rl_custom_bottom_bar != null) {
			rl_custom_bottom_bar.setVisibility(isShowBottomBar ? View.VISIBLE : View.GONE);

			web_iv_bottom_back = (ImageView) rootView
					.findViewById(R.id.web_iv_back);
			web_iv_bottom_forward = (ImageView) rootView
					.findViewById(R.id.web_iv_forward);
			if (web_iv_bottom_back != null) {
				web_iv_bottom_back.setOnClickListener(new BottomBackClickListener(this));
			}

			if (web_iv_bottom_forward != null) {
				web_iv_bottom_forward
						.setOnClickListener(new BottomForwardClickListener(this));
			}
			mWebViewBottomBarController = new WebViewBottomBarController(web_iv_bottom_back, web_iv_bottom_forward);
		}

		// Must run before initWebView, which passes the controller to the web view client.
		initAdDownloadPbStatus(rootView);
		tvTitle = (TextView) rootView.findViewById(R.id.web_tv_title);
		if(AppEnvironment.isNewStyle()){
			tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_size_17));
		}

		// The text close button starts hidden. handleClickBack shows it once there is history to
		// go back through.
		tvClose = (TextView) rootView.findViewById(R.id.web_tv_close);
		tvClose.setVisibility(View.GONE);
		tvRight = (TextView) rootView.findViewById(R.id.web_tv_right);
		// The share text button starts visible only when bShowShare is set. A configured right
		// button further down may show it anyway.
		tvRight.setText("分享");
		tvRight.setVisibility(bShowShare ? View.VISIBLE : View.GONE);

		if (titleBarCommon != null) {
			titleBarCommon.setCustomTitleBar(-1);
		}
		// "white" style recolors the bar, the back icon and the texts. Its background is
		// overwritten by the title bar color step that follows, which always runs.
		if (StringUtils.equalsText(navStyle, "white")) {
			if (AppEnvironment.isGrayStyle()) {
				rl_custom_title_bar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.black_f));
			} else {
				rl_custom_title_bar.setBackgroundColor(SkinManager.getInstance().getColor(R.color.white_an));
			}
			SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.nav_btn_back_black);
			if(isShowBackarrowAsClose){
				SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.web_icon_close);
			}
			SkinManager.getInstance().setTextColor(tvTitle, R.color.black_at);
			SkinManager.getInstance().setTextColor(tvClose, R.color.black_at);
			SkinManager.getInstance().setTextColor(tvRight, R.color.black_at);
			// A value of 1 hides the bottom divider line. The gray style also hides it.
			if (mHideNavBarBottomLine == 1) {
				rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
			} else {
				rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.VISIBLE);
				if (AppEnvironment.isGrayStyle()) {
					rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
				}
			}
		} else if (StringUtils.equalsText(navStyle, "hide")) {
			hideTitleBar();
		}

		// A blank color falls back to a default that depends on the gray style. An unparseable
		// value such as "red1" makes parseColor throw, which is caught here, and the background
		// set earlier stays.
		try {
			if(StringUtils.isBlank(mTitleBarColor)) {
				if(AppEnvironment.isGrayStyle()){
					mTitleBarColor = TITLEBAR_COLOR_DEFAULT2;
				}else {
					mTitleBarColor = TITLEBAR_COLOR_DEFAULT;
				}
			}
			rl_custom_title_bar.setBackgroundColor(Color.parseColor(mTitleBarColor));
			if(AppEnvironment.isGrayStyle()) {
				rl_custom_title_bar.findViewById(R.id.line).setVisibility(View.GONE);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}

		// The left close view is shared with ProtocolUIManager. In the new style, its top margin
		// becomes the status bar height plus 7dp.
		ivLeftClose = (ImageView) rootView.findViewById(R.id.ivLeftClose);
		ProtocolUIManager.getInstance().setIvLeftClose(ivLeftClose);
		if (AppEnvironment.isNewStyle()) {
			try {
				ViewGroup.LayoutParams layoutParams = ivLeftClose.getLayoutParams();
				if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
					((RelativeLayout.LayoutParams) layoutParams).topMargin = DensityUtils.getStatusBarHeight(getActivity()) + DensityUtils.dpToPx(mContext, 7);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if(backStyle == 1){
			ivLeftClose.setImageResource(R.drawable.nav_btn_back_black);
		}

		// When the back arrow acts as close, the share text button is hidden, and the "more" icon
		// shows unless isThirdUrlInt is 3.
		ivTitleMore = (ImageView) rootView.findViewById(R.id.web_iv_right);
		if(isShowBackarrowAsClose){
			if(isThirdUrlInt == 3) {
				if (ivTitleMore != null) {
					ivTitleMore.setVisibility(View.GONE);
				}
			}else{
				if (ivTitleMore != null) {
					ivTitleMore.setVisibility(View.VISIBLE);
				}
			}
			if (tvRight != null) {
				tvRight.setVisibility(View.GONE);
			}
		}

		// The left button is considered only when the host activity's simple class name matches
		// WebViewActivity. It is shown only when the title bar is hidden, the button is enabled,
		// and the page is neither web-pure nor mini-tool.
		ivLeftCool = (ImageView) rootView.findViewById(R.id.ivLeftCool);
		if (ivLeftCool != null) {
			if(getActivity().getClass().getSimpleName().equals(WebViewActivity.class.getSimpleName())) {
				if (!isFromWebPure && !isFromWebMiniTool) {
					ivLeftCool.setVisibility(!isShowTitleBar && isShowLeftCool ? View.VISIBLE : View.GONE);
				} else {
					ivLeftCool.setVisibility(View.GONE);
				}
			}
		}

		// 右上角按钮
		if (!StringUtils.isEmpty(mRightBtnText)
				&& !StringUtils.isEmpty(mRightBtnUrl)) {
			if (tvRight != null) {
				if(!StringUtils.isEmpty(mRightBtnImage)&&mRightBtnImage.startsWith("http")){
					ImageOptions options = new ImageOptions();
					int width = DensityUtils.dpToPx(AppContextProvider.getContext(),24);
					options.width = width;
					options.height = width;
					ImageLoader.getInstance().load(AppContextProvider.getContext(),mRightBtnImage,options,new RightIconCallback(this, width));
				}else {
					tvRight.setText(mRightBtnText);
				}
				tvRight.setVisibility(View.VISIBLE);
			}

			if (ivTitleMore != null) {
				ivTitleMore.setVisibility(View.GONE);
			}

		}
		ProtocolUIManager.getInstance().registerTitleBar(rl_custom_title_bar);
	}

	/**
	 * Starts installation when the controller is in NOT_APK or COMPLETE state, or when the stored
	 * download record is ready to install. The response's package name is reported to statistics.
	 * Returns false without a controller.
	 */
	private boolean isInstallApk(){
		if (mWebApkDownloadController != null) {
			if(mWebApkDownloadController.getCurrentStatus() == WebApkDownloadController.STATE_NOT_APK||mWebApkDownloadController.getCurrentStatus() == WebApkDownloadController.STATE_COMPLETE){
				mWebApkDownloadController.installApk(response -> {
					wrapStartInstall(response);
					return null;
				});
				return true;
			}

			DownloadInfo info = DownloadCenter.getInstance().getDownloadInfo(mUrl);
			if(info!=null&&info.isReadyToInstall()){
				mWebApkDownloadController.installApk(response -> {
					wrapStartInstall(response);
					return null;
				});
				return true;
			}
		}
		return false;
	}


	/**
	 * An installed app is launched and the activity closed. Otherwise the install or download
	 * decision is made. Exceptions are printed and swallowed.
	 */
	public void handleWifiDownload(boolean isFinishCurrent,String url) {
		try {
			if(isOpenApk()){
				finishActivity();
				return;
			}
			handleWifiDownloadImp(isFinishCurrent,url);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Launches the app when the controller reports INSTALLED, or when the download record says the
	 * package can be opened. Without a controller it always returns false.
	 */
	private boolean isOpenApk(){
		if (mWebApkDownloadController != null) {
			if(mWebApkDownloadController.getCurrentStatus() == WebApkDownloadController.STATE_INSTALLED){
				mWebApkDownloadController.launchApp();
				return true;
			}
			DownloadInfo info = DownloadCenter.getInstance().getDownloadInfo(mUrl);
			if(info!=null)
			{
				if(info.canOpen(AppContextProvider.getApplication())){
					mWebApkDownloadController.launchApp();
					return true;
				}
			}
			return false;
		}else{
			return false;
		}
	}

	/**
	 * When true, apkDownload returns without finishing the activity. The value is also handed to
	 * the web view client.
	 */
	boolean isNotFinishWithPromptDialog;
	/**
	 * A ready install takes priority and closes the page. A controller in any state other than
	 * NONE, FAIL or PAUSE means a download is already running or done, so nothing starts. Off
	 * Wi-Fi the dialog is shown unless isNotPromptWithAllowDownload is set and the controller
	 * allows the URL. For example, mobile data with the flag set and the URL allowed goes straight
	 * to apkDownload.
	 */
	private void handleWifiDownloadImp(final boolean isFinishCurrent,String url) {
		try {

			if(isInstallApk()){
				finishActivity();
				return;
			}

			if(mWebApkDownloadController !=null) {
				if (mWebApkDownloadController.getCurrentStatus() != WebApkDownloadController.STATE_NONE&&mWebApkDownloadController.getCurrentStatus() != WebApkDownloadController.STATE_FAIL &&mWebApkDownloadController.getCurrentStatus() != WebApkDownloadController.STATE_PAUSE) {
					return;
				}
			}

			if (!NetworkUtils.isWifi(mContext)&& (!isNotPromptWithAllowDownload||!mWebApkDownloadController.isAllowDownloadUrl(url))) {
				showWiFiDialog(isFinishCurrent,url);
			}else{
				LogUtils.info(TAG,"handleWifiDownload apkDownload URL:"+url);
				apkDownload(isFinishCurrent,url);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The fragment's own activity may already be finishing, since the APK path can close it first.
	 * In that case the dialog is attached to the current top activity, and if none exists no
	 * dialog is shown.
	 */
	private void showWiFiDialog(final boolean isFinishCurrent,final String url){
		Activity activity = getActivity();
		if((activity==null||activity.isFinishing())) {
			activity = ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
		}
		if(activity!=null){
			try {
				XiuAlertDialog dlg = new XiuAlertDialog(activity,
						activity.getResources()
								.getString(R.string.quavolix_wifi_download_title),
						activity.getResources()
								.getString(R.string.quavolix_wifi_download_hint));

				dlg.setContentPadding(40, 0, 20, 20);
				dlg.setContentGravity(3);
				dlg.setButtonOkText(R.string.confirm);
				dlg.setButtonCancelText(R.string.cancel);
				dlg.setOnClickListener(new WifiDialogListener(this, url, isFinishCurrent));
				dlg.show();
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * The package name is taken only when the first response element is a String, otherwise it is
	 * null. A null response array skips the report entirely.
	 */
	private void wrapStartInstall(Object... response){
		if(response!=null){
			String packageName=null;
			if(response.length>0){
				if(response[0] instanceof String){
					packageName=(String)response[0];
				}
			}
			try {
				ProtocolInterpreter.getDefault().create(StatisticsFactory.class)
						.startInstall(mOriginUrl,adKey,packageName);
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}


	/**
	 * True between onResume and onPause. News-topic events of types 18 and 19 are acted on only
	 * while it is true.
	 */
	private boolean isShowDialog;

	/**
	 * A blank URL falls back to mUrl. After the download starts, the activity is finished only
	 * when isFinishCurrent is true and isNotFinishWithPromptDialog is false.
	 */
	public void apkDownload(boolean isFinishCurrent,String url){
		if(StringUtils.isBlank(url)) {
			url = mUrl;
		}

		LogUtils.info(TAG,"apkDownload2 startDownload URL:"+url);
		startDownload(url);

		if(isNotFinishWithPromptDialog){
			return;
		}

		if (isFinishCurrent) {
			finishActivity();
		}
	}

	/**
	 * Created lazily once. It captures the activity, the web view, loading views, the title view
	 * and the isUseWebTitle value as they are at the first call. It builds the web view client
	 * first if that does not exist yet.
	 */
	protected QuavolixWebChromeClient getWebViewChromeClient() {
		if (this.quavolixWebChromeClient == null) {
			this.quavolixWebChromeClient = new QuavolixWebChromeClient(
					getActivity(), getWebViewClient(), mWebView,
					loadingView, pull_scrollview, pbLoadProgress,isUseWebTitle,getTitle());
			quavolixWebChromeClient.setWebModule(mWebModule);
			quavolixWebChromeClient.setFromWebPure(isFromWebPure);
		}
		return this.quavolixWebChromeClient;
	}


	public View getBottomNavigationBar() {
		return this.rl_custom_bottom_bar;
	}

	/**
	 * Same instance as getWebViewChromeClient, with the web module set again on every call.
	 */
	private QuavolixWebChromeClient getWebViewChromeClientImp() {
		quavolixWebChromeClient = getWebViewChromeClient();
		quavolixWebChromeClient.setWebModule(mWebModule);
		return this.quavolixWebChromeClient;
	}

	/**
	 * Created lazily once. Statistics, embed JS code and views are taken from the first call, so
	 * later changes to those fields do not reach the client.
	 */
	protected ContentWebViewClient getWebViewClient() {
		if (quavolixWebviewClient == null) {
			quavolixWebviewClient = new ContentWebViewClient(getActivity(), mWebView, loadingView, pull_scrollview, tvTitle,pageLoad,adPageLoad,embedJsCode,specialJsEmbedUrl);
		}
		return this.quavolixWebviewClient;
	}

	protected TextView getTitle() {
		return tvTitle;
	}

	/**
	 * Posts the stop-refresh task to the main looper, so callers on any thread can use it.
	 */
	final void hidePullToRefresh() {
		Handler UIHandler = new Handler(Looper.getMainLooper());
		UIHandler.post(new StopRefreshTask(this));
	}

	public void setEnableScroll(boolean mEnableScroll) {
		this.mEnableScroll = mEnableScroll;
	}

	/**
	 * When true, becoming visible toggles the web view GONE then VISIBLE, which forces it to be
	 * laid out and drawn again.
	 */
	public void setNeedReRenderOnUserVisibleHint(boolean mNeedReRenderOnUserVisibleHint) {
		this.mNeedReRenderOnUserVisibleHint = mNeedReRenderOnUserVisibleHint;
	}

	private boolean mNeedReRenderOnUserVisibleHint;

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (mNeedReRenderOnUserVisibleHint && isVisibleToUser) {
			if (mWebView != null) {
				mWebView.setVisibility(View.GONE);
				mWebView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LogUtils.debug("WebModule","WebViewFragment create");
		// Resets the release guard so that a recreated view is released again later. mContext
		// holds the application context, which outlives the activity.
		isReleased = false;
		mContext = getActivity().getApplicationContext();

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * The download extra marks type 1, the origin page and the isDownloadApk flag. The download
	 * record is cleared first so the controller does not show a stale one. The toast appears only
	 * for APK-looking URLs.
	 */
	public void startDownload(String downLoadUrl) {
		DownloadExtra downloadExtra = new DownloadExtra();
		downloadExtra.type = 1;
		downloadExtra.originUrl = mOriginUrl;
		downloadExtra.arg2 = isDownloadApk;
		if(mWebApkDownloadController!=null){
			mWebApkDownloadController.setDownloadInfo((DownloadInfo) null);
		}
		LogUtils.info(TAG,"startDownload URL:"+downLoadUrl);
		WebViewController webViewController = WebViewController.getInstance();
		WebViewDownloadManager dowloadManager = webViewController.getDownloadManager();
		dowloadManager.startDownload(downLoadUrl, downloadExtra,webViewParamsExtra);
		if(downLoadUrl!=null&&isApkUrl(downLoadUrl)){
			ToastUtils.showToast(mContext,mContext.getResources().getString(R.string.quavolix_download_hint));
		}
	}

	public void setObject(Object mObject) {
		this.mObject = mObject;
	}

	@Override
	public void onDestroy() {
		try {
			super.onDestroy();
			// The soft keyboard is hidden unless the "disable_web_keyborad_opt" config switch is
			// on.
			if (!ConfigHelper.INSTANCE.isEnabled(AppContextProvider.getContext(), "disable_web_keyborad_opt")) {
				DensityUtils.hideSoftKeyboardQuietly(getActivity());
			}
			ProtocolUIManager.getInstance().unregisterLoadingView(loadingView);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Called outside the try so it still runs when the steps above throw. The isReleased guard
		// makes a second call from onDestroyView a no-op.
		release();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		release();
	}

	private boolean isReleased = false;

	/**
	 * Runs at most once per created view. It removes the download listener and the EventBus
	 * subscription, tells the app listener the page is gone, and sends "onPageClose" to the page.
	 * Final cleanup happens in ReleaseTask one second later on the main thread, so the page can
	 * still react to the close event. The night overlay is removed only while attached, because
	 * WindowManager rejects removing a view it does not hold.
	 */
	private void release() {
		try {
			if (isReleased) {
				return;
			}

			isReleased = true;
			WebViewController.getInstance().removeDownloadListener(this);
			if (EventBus.getDefault().isRegistered(this)) {
				EventBus.getDefault().unregister(this);
			}

			// 通知下App关闭页面
			WebViewListener listener = WebViewController.getInstance().getListener();
			if (listener != null) {
				listener.onDestroy();
			}
			OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageClose","");
			new Handler(Looper.getMainLooper()).postDelayed(new ReleaseTask(this),1000);
			TaskManager.getInstance().cancelGroup("webview-cache");
			ProtocolUIManager.getInstance().unRegisterTitleBar(rl_custom_title_bar);
			WebViewFloatVideoManager.getInstance().release(mWebView);
			if (tvMengban != null && windowManager != null && tvMengban.getParent() != null) {
				windowManager.removeView(tvMengban);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * true shows the loading view and hides the progress bar. false shows the loading view in
	 * web-pure or showloading mode, and otherwise the thin progress bar.
	 */
	final void handleStartLoading(boolean isStartLoading) {
		if (isStartLoading) {
			if (loadingView != null) {
				loadingView.setStatus(LoadingView.STATUS_LOADING);
				loadingView.setVisibility(View.VISIBLE);
				LogUtils.info(TAG,"loadingview visible:"+(loadingView.getVisibility()==View.VISIBLE));
			}
			if (pbLoadProgress != null) {
				pbLoadProgress.setVisibility(View.INVISIBLE);
			}
		} else {
			if(isFromWebPure||isShowLoading) {
				if (pbLoadProgress != null) {
					pbLoadProgress.setVisibility(View.GONE);
				}
				if (loadingView != null) {
					loadingView.setStatus(LoadingView.STATUS_LOADING);
					loadingView.setVisibility(View.VISIBLE);
				}
			}else{
				if (pbLoadProgress != null) {
					pbLoadProgress.setVisibility(View.VISIBLE);
				}
			}
		}
	}

    final void handleShowToolTitle(){
    }

	@Override
	public void onPause() {
		super.onPause();
		isShowDialog = false;
	}

	/**
	 * Marks the page as shown for news-topic events, syncs the download UI and sends "onPageShow"
	 * when allowed. A non-empty value held by WebViewController.getUserAgent is cleared first, so
	 * it is used only once, and then passed to initLogic as the URL to load.
	 */
	@Override
	public void onResume() {
		super.onResume();
		isShowDialog = true;
		updateDownloadUI();

		if(isPostPageShow) {
			OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageShow", "");
	    }

		String userAgent = WebViewController.getInstance().getUserAgent();
		if(!StringUtils.isEmpty(userAgent)){
			WebViewController.getInstance().setUserAgent(null);
			initLogic(userAgent);
		}
	}

	/**
	 * Does nothing until the web view is ready and mFinalUrl is set. With the web module in use,
	 * no page is loaded here. Without network it shows the no-network status instead of loading.
	 * In web-pure mode, the left close button may be shown and the web view is hidden until other
	 * code reveals it.
	 */
	public void loadUrl() {
		try {
			if(mWebView==null||!mWebView.isAviable()){
				LogUtils.warn(TAG, "mWebView 还没准备好，return");
				return;
			}
			if(mFinalUrl==null){
				LogUtils.warn(TAG, "mFinalUrl 为空");
				return;
			}

			LogUtils.info(TAG, "是否使用模板:"+mUseWebModule);
			LogUtils.info(TAG, "访问URL:"+mFinalUrl);
			if(!mUseWebModule) {
				if(!NetworkUtils.isNetworkAvailable(AppContextProvider.getContext())){
					loadingView.setStatus(LoadingView.STATUS_NONETWORK);
					loadingView.setVisibility(View.VISIBLE);
					if (pbLoadProgress != null) {
						pbLoadProgress.setVisibility(View.GONE);
					}
				}else {
                    mWebView.loadUrl(mFinalUrl, mHashMapHeader);
                }
			}

			if(this.isFromWebPure&&loadingView!=null&&ivLeftClose!=null&&pbLoadProgress!=null){
				if(isShowLeftCloseIfWebPure) {
					ivLeftClose.setVisibility(View.VISIBLE);
					ivLeftClose.setOnClickListener(new FloatCloseListener(this));
				}
				mWebView.setVisibility(View.INVISIBLE);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Three modes. isIgnoreNight hides both overlays. Partial night mode uses the in-layout image.
	 * Otherwise a full-window view is added through WindowManager while night mode is on, and the
	 * title and bottom icons switch to night variants. Exceptions from adding or removing the
	 * window view are printed and swallowed.
	 */
	protected void handleShowNightMengban() {
		try {
			if (isIgnoreNight) {
				if(ivWebViewMengban!=null){
					ivWebViewMengban.setVisibility(View.GONE);
				}
				if ((tvMengban != null)&&(windowManager!=null)) {
					windowManager.removeView(tvMengban);
				}

				return;
			}

			if (isSupportPartNightMode) {

				if (BizHelper.getInstance()
						.isNightMode()) {
					if(ivWebViewMengban!=null) {
						ivWebViewMengban.setVisibility(View.VISIBLE);
					}
				} else {
					if(ivWebViewMengban!=null) {
						ivWebViewMengban.setVisibility(View.GONE);
					}
				}
			} else {
				if (BizHelper.getInstance()
						.isNightMode()) {
					if (lp == null) {
						initNightMengbanLp();
					}
					if (tvMengban == null) {
						tvMengban = ViewFactory.from(getContext()).getLayoutInflater()
								.inflate(R.layout.layout_webview_mengban, null);
						tvMengban.setBackgroundColor(getResources().getColor(R.color.light_web_mengban));
					}
					windowManager.addView(tvMengban, lp);
					if(web_iv_left!=null&&this.isShowBackarrowAsClose){
						SkinManager.getInstance().setImageDrawable(web_iv_left, R.drawable.web_icon_close_an);
					}

					if(ivTitleMore!=null){
						SkinManager.getInstance().setImageDrawable(ivTitleMore, R.drawable.icon_more_an);
					}

					if(web_iv_bottom_back!=null){
						SkinManager.getInstance().setImageDrawable(web_iv_bottom_back, R.drawable.selector_btn_back_black);
					}

					if(web_iv_bottom_forward!=null){
						SkinManager.getInstance().setImageDrawable(web_iv_bottom_forward, R.drawable.selector_btn_forward_black);
					}
				} else {
					if (tvMengban != null) {
						windowManager.removeView(tvMengban);
					}

				}
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	private void initNightMengbanLp() {
		// The overlay covers the full window as an application-level window. It is neither
		// touchable nor focusable, so input reaches the page below, and it is translucent.
		lp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_FULLSCREEN|WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN|WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE|WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,PixelFormat.TRANSLUCENT);
		// Anchored at the bottom and offset 10px from that edge.
		lp.gravity = Gravity.BOTTOM;
		lp.y = 10;
	}

	@Override
	public void onClick(View view) {
		try {
			// Share text button: a configured right button opens its URL in a new page with a
			// title bar and night mode ignored. Otherwise share data is built with each field
			// falling back in turn, from sharePageInfo to the SHARE_* extras to the page title or
			// mUrl and a default invitation text. The data goes to the app listener, and the share
			// is counted.
			if (view.getId() == R.id.web_tv_right) {
				// 配置了右上角按钮时，直接打开对应链接
				if (!StringUtils.isEmpty(mRightBtnText) && !StringUtils.isEmpty(mRightBtnUrl)) {
					WebViewTransActivity.enterActivity(AppContextProvider.getContext(),
							WebViewParams.newBuilder().withUrl(mRightBtnUrl).withUseWebTitle(false).withShowTitleBar(true).withIgnoreNight(true).build());
					return;
				}

				WebViewDO wvdo = new WebViewDO();
				if(sharePageInfo!=null){
					wvdo.setTitle(StringUtils.isEmpty(sharePageInfo.title) ? tvTitle.getText().toString() : sharePageInfo.title);
					wvdo.setContent(StringUtils.isEmpty(sharePageInfo.content) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : sharePageInfo.content);
					wvdo.setUrl(StringUtils.isEmpty(sharePageInfo.fromURL) ? mUrl : sharePageInfo.fromURL);
					wvdo.setImage_url(StringUtils.isEmpty(sharePageInfo.imageURL) ? "" : sharePageInfo.imageURL);
				}else {
					String title = StringUtils.isEmpty(mShareTitle) ? tvTitle.getText().toString() : mShareTitle;
					String content = StringUtils.isEmpty(mShareContent) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : mShareContent;
					String url = StringUtils.isEmpty(mShareUrl) ? mUrl : mShareUrl;

					String image_url = StringUtils.isEmpty(mShareImageUrl) ? "" : mShareImageUrl;

					wvdo.setTitle(title);
					wvdo.setContent(content);
					wvdo.setUrl(url);
					wvdo.setImage_url(image_url);
				}

				wvdo.setObject(mObject);
				wvdo.setCurrentWebViewUrl(mWebView.getUrl());
				wvdo.setListenShare(mIsListenShare);
				wvdo.setLocation(mShareLocation);

				WebViewListener listener = WebViewController.getInstance().getListener();
				if(listener != null) {
					listener.onShare(this.getActivity(), wvdo);
				}

				pageShareStatistics(pageLoad,wvdo.getUrl());
			} else if (view.getId() == R.id.web_iv_right) { // 统一标题栏中的更多的分享按钮
				WebViewDO wvdo = new WebViewDO();
				if(sharePageInfo!=null){
					wvdo.setTitle(StringUtils.isEmpty(sharePageInfo.title) ? tvTitle.getText().toString() : sharePageInfo.title);
					wvdo.setContent(StringUtils.isEmpty(sharePageInfo.content) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : sharePageInfo.content);
					wvdo.setUrl(StringUtils.isEmpty(sharePageInfo.fromURL) ? mUrl : sharePageInfo.fromURL);
					wvdo.setImage_url(StringUtils.isEmpty(sharePageInfo.imageURL) ? "" : sharePageInfo.imageURL);
				}else {
					String title = StringUtils.isEmpty(mShareTitle) ? tvTitle.getText().toString() : mShareTitle;
					if(StringUtils.isBlank(title)){
						title = mUrl;
					}
					String content = StringUtils.isEmpty(mShareContent) ? "好朋友，约" + getResources().getString(R.string.app_name) + "，快来看看我为你准备的惊喜吧~" : mShareContent;
					String url = StringUtils.isEmpty(mShareUrl) ? mWebView.getUrl() : mShareUrl;
					String image_url = StringUtils.isEmpty(mShareImageUrl) ? "" : mShareImageUrl;
					wvdo.setTitle(title);
					wvdo.setContent(content);
					wvdo.setUrl(url);
					wvdo.setImage_url(image_url);
				}
				wvdo.setUseMoreShareDialog(true);
				wvdo.setShowRefreshUrl(true);
				wvdo.setShowReportMsg(true);
				wvdo.setCurrentWebViewUrl(mWebView.getUrl());
				wvdo.showCopylinks(true);
				wvdo.setReportMsgs(getActivity().getResources().getStringArray(R.array.third_url_report_msgs));

				pageShareStatistics(pageLoad,wvdo.getUrl());
				try {
					View topLine = ProtocolUIManager.getInstance().getTopTitleBar().findViewById(R.id.line);
					// The white share sheet style is chosen when the top title bar's divider line
					// is visible.
					if(topLine != null && topLine .getVisibility() == View.VISIBLE){
						wvdo.setWhite(true);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
				Intent intent = new Intent();
				intent.setClass(AppContextProvider.getContext(), TranscultShareActivity.class);
				intent.putExtra("share_data", wvdo);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Needs an initialized web view, otherwise it throws.
	 */
	public  boolean canPressBack(){
		return mWebView.canGoBack();
	}


	public void setSupportPartNightMode(boolean isSupportPartNightMode) {
		this.isSupportPartNightMode = isSupportPartNightMode;
	}


	/**
	 * Hides both the base class's common title bar and this page's custom bar, whichever exist.
	 */
	public void hideTitleBar() {
		if (titleBarCommon != null) {
			titleBarCommon.setVisibility(View.GONE);
		}
		if (rl_custom_title_bar != null) {
			rl_custom_title_bar.setVisibility(View.GONE);
		}
	}


	/**
	 * Applies map values only when present. Keys are "toolTitle", "backgroundColor", "style" and
	 * "titleColor". Button styles apply only after initMiniTool has found the views. An invalid
	 * color string or a non-numeric style throws out of this method, since nothing here catches
	 * it. Style "1" selects light icons on a dark shape, and any other number selects dark icons.
	 */
	public void updateMiniToolTopbar(HashMap<String,String> miniToolTopbarData){
		if(miniToolTopbarData == null){
			return;
		}
		String toolTitle = miniToolTopbarData.get("toolTitle");
		String backgroundColor = miniToolTopbarData.get("backgroundColor");
		String rightButtonStyle = miniToolTopbarData.get("style");
		String titleColor = miniToolTopbarData.get("titleColor");

		if(!TextUtils.isEmpty(toolTitle)){
			if(id_tv_toolbar_title1!=null){
				id_tv_toolbar_title1.setText(toolTitle);
			}

			if(id_tv_toolbar_title2!=null){
				id_tv_toolbar_title2.setText(toolTitle);
			}
		}

		if(!TextUtils.isEmpty(titleColor)){

			int color = Color.parseColor(titleColor);
			if(id_tv_toolbar_title1!=null){
				id_tv_toolbar_title1.setTextColor(color);
			}

			if(id_tv_toolbar_title2!=null){
				id_tv_toolbar_title2.setTextColor(color);
			}
		}

		if(!TextUtils.isEmpty(backgroundColor)){
			int color = Color.parseColor(backgroundColor);

			if(tool_topbar1!=null){
				tool_topbar1.setBackgroundColor(color);
			}

			if(tool_topbar2!=null){
				tool_topbar2.setBackgroundColor(color);
			}

			if(viewImmersiveBlank!=null) {
				viewImmersiveBlank.setBackgroundColor(color);
			}
		}

		if(!TextUtils.isEmpty(rightButtonStyle)){

			int style = Integer.parseInt(rightButtonStyle);
			if(id_right_root1!=null){
				if(style == 1){
					iv_more1.setImageResource(R.drawable.nav_tool_icon_more_w);
					iv_close1.setImageResource(R.drawable.nav_tool_icon_close_w);
					iv_more2.setImageResource(R.drawable.nav_tool_icon_more_w);
					iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
					id_right_root1.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
					id_right_root2.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
					iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back);
					iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back);
				}else{
					id_right_root1.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
					id_right_root2.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
					iv_more1.setImageResource(R.drawable.nav_tool_icon_more_b);
					iv_close1.setImageResource(R.drawable.nav_tool_icon_close_b);
					iv_more2.setImageResource(R.drawable.nav_tool_icon_more_b);
					iv_close2.setImageResource(R.drawable.nav_tool_icon_close_b);
					iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back_black);
					iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back_black);
				}

				if(backStyle == 1){
					ivLeftClose.setImageResource(style == 1 ? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
				}
			}


		}
	}



	/**
	 * Replaces the "more" entries only when mini-tool params exist. It does not change the enabled
	 * state of the buttons.
	 */
	public void updateMiniToolMore(ArrayList<String> mores){
		if(webViewToolParams!=null){
			webViewToolParams.mores = mores;
		}
	}

	/**
	 * Applies to the "more" button of both mini-tool bars when they exist.
	 */
	public void setMoreButtonEnabled(boolean enable){
		if (id_more1 != null) {
			id_more1.setEnabled(enable);
		}
		if (id_more2 != null) {
			id_more2.setEnabled(enable);
		}
	}

	/**
	 * Views of two mini-tool top bars set up in the same way. Bar 1 is the normal bar. Bar 2 sits
	 * under a blank view the height of the status bar for full-screen pages.
	 */
	private View ll_topbar1;

	private View tool_topbar1;

	private View tool_topbar2;

	private View id_center_line1, id_center_line2;

	private View id_right_root1;

	private View id_right_root2;

	private View ll_immersive_topbar;
	private View viewImmersiveBlank;

	private TextView id_tv_toolbar_title1;
	private TextView id_tv_toolbar_title2;

	private View id_more1;
	private View id_more2;

	private ImageView iv_more1;
	private ImageView iv_more2;


	private View id_close1, id_close2;

	private ImageView iv_close1, iv_close2;

	private View rl_home_test_b_back1, rl_home_test_b_back2;

	private ImageView iv_home_test_b_back1, iv_home_test_b_back2;

	/**
	 * Runs only for pages opened by the mini-tool protocol with params. Both bars get the same
	 * title, colors and listeners, and only one is made visible. The "more" buttons start
	 * disabled, and with an empty or missing list they are also faded to alpha 0.06. Re-enabling
	 * is left to later setMoreButtonEnabled calls.
	 */
	private void initMiniTool(View rootView){
		try {
			if(!isFromWebMiniTool || webViewToolParams == null){
				return;
			}
			ll_immersive_topbar = rootView.findViewById(R.id.ll_immersive_topbar);
			viewImmersiveBlank = rootView.findViewById(R.id.viewImmersiveBlank);
			tool_topbar1 = rootView.findViewById(R.id.tool_topbar1);
			tool_topbar2 = rootView.findViewById(R.id.tool_topbar2);
			id_right_root1 = tool_topbar1.findViewById(R.id.id_right_root);
			id_right_root2 = tool_topbar2.findViewById(R.id.id_right_root);

			id_tv_toolbar_title1 = (TextView) tool_topbar1.findViewById(R.id.id_tv_toolbar_title);
			id_more1 = tool_topbar1.findViewById(R.id.id_more);
			iv_more1 = (ImageView) tool_topbar1.findViewById(R.id.iv_left_more);
			id_close1 = tool_topbar1.findViewById(R.id.id_close);
			iv_close1 = (ImageView) tool_topbar1.findViewById(R.id.iv_right_close);

			rl_home_test_b_back1 = tool_topbar1.findViewById(R.id.rl_home_test_b_back);
			iv_home_test_b_back1 = (ImageView) tool_topbar1.findViewById(R.id.iv_home_test_b_back);

			id_tv_toolbar_title2 = (TextView) tool_topbar2.findViewById(R.id.id_tv_toolbar_title);
			id_more2 = tool_topbar2.findViewById(R.id.id_more);
			iv_more2 = (ImageView) tool_topbar2.findViewById(R.id.iv_left_more);
			id_close2 = tool_topbar2.findViewById(R.id.id_close);
			iv_close2 = (ImageView) tool_topbar2.findViewById(R.id.iv_right_close);

			id_center_line1 = tool_topbar1.findViewById(R.id.id_center_line);
			id_center_line2 = tool_topbar2.findViewById(R.id.id_center_line);


			rl_home_test_b_back2 = tool_topbar2.findViewById(R.id.rl_home_test_b_back);
			iv_home_test_b_back2 = (ImageView) tool_topbar2.findViewById(R.id.iv_home_test_b_back);



			//默认不能点击
			setMoreButtonEnabled(false);



			if(!TextUtils.isEmpty(webViewToolParams.toolTitle)){
				id_tv_toolbar_title1.setText(webViewToolParams.toolTitle);
				id_tv_toolbar_title2.setText(webViewToolParams.toolTitle);
			}
			id_tv_toolbar_title1.setTextColor(webViewToolParams.titleColor);
			id_tv_toolbar_title2.setTextColor(webViewToolParams.titleColor);

			// Style 1 uses light icons, dark rounded shapes and a translucent divider. Other
			// values use dark icons and light shapes.
			if(webViewToolParams.toolRightButtonStyle == 1){

				iv_more1.setImageResource(R.drawable.nav_tool_icon_more_w);
				iv_close1.setImageResource(R.drawable.nav_tool_icon_close_w);
				iv_more2.setImageResource(R.drawable.nav_tool_icon_more_w);
				iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
				iv_close2.setImageResource(R.drawable.nav_tool_icon_close_w);
				iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back);
				iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back);
				id_right_root1.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
				id_right_root2.setBackgroundResource(R.drawable.topbar_round_black_f_shape);
				id_center_line1.setBackgroundColor(Color.parseColor("#4DEEEEEE"));
				id_center_line2.setBackgroundColor(Color.parseColor("#4DEEEEEE"));
			}else{
				id_right_root1.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
				id_right_root2.setBackgroundResource(R.drawable.topbar_round_white_f_shape);
				iv_more1.setImageResource(R.drawable.nav_tool_icon_more_b);
				iv_close1.setImageResource(R.drawable.nav_tool_icon_close_b);
				iv_more2.setImageResource(R.drawable.nav_tool_icon_more_b);
				iv_close2.setImageResource(R.drawable.nav_tool_icon_close_b);
				iv_home_test_b_back1.setImageResource(R.drawable.nav_btn_back_black);
				iv_home_test_b_back2.setImageResource(R.drawable.nav_btn_back_black);
				id_center_line1.setBackgroundColor(Color.parseColor("#EEEEEE"));
				id_center_line2.setBackgroundColor(Color.parseColor("#EEEEEE"));
			}

			if(backStyle == 1){
				ivLeftClose.setImageResource(webViewToolParams.toolRightButtonStyle == 1? R.drawable.nav_btn_back : R.drawable.nav_btn_back_black);
			}

			if(webViewToolParams.isFullScreen){
				tool_topbar2.setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams linearlayoutparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarColorHelper.getStatusBarHeight(getActivity()));
				viewImmersiveBlank.setLayoutParams(linearlayoutparams);
				ll_immersive_topbar.setVisibility(View.VISIBLE);
			}else{
				tool_topbar1.setVisibility(View.VISIBLE);
			}

			tool_topbar1.setBackgroundColor(webViewToolParams.toolBackgroundColor);
			tool_topbar2.setBackgroundColor(webViewToolParams.toolBackgroundColor);
			viewImmersiveBlank.setBackgroundColor(webViewToolParams.toolBackgroundColor);

			// One listener instance is shared by both bars, so a close works the same whichever
			// bar is visible.
			CloseClickListener closeClickListener = new CloseClickListener(this);
			id_close1.setOnClickListener(closeClickListener);
			id_close2.setOnClickListener(closeClickListener);

			HomeBackClickListener homeBackClickListener = new HomeBackClickListener(this);
			rl_home_test_b_back1.setOnClickListener(homeBackClickListener);
			rl_home_test_b_back2.setOnClickListener(homeBackClickListener);

			String dilutionUri = mDilutionUri;
			boolean show = false;
			if(!TextUtils.isEmpty(dilutionUri)){
				show = true;
			}
			// The more-menu listener gets the dilution URI and a flag that is true only when that
			// URI is non-empty.
			MoreClickListener moreClickListener = new MoreClickListener(this, show, dilutionUri);
			id_more1.setOnClickListener(moreClickListener);
			id_more2.setOnClickListener(moreClickListener);

			if(webViewToolParams.mores == null || webViewToolParams.mores.size() == 0){
				setMoreButtonEnabled(false);
				if(id_more1 != null)
					id_more1.setAlpha(0.06f);
				if(id_more2 != null)
					id_more2.setAlpha(0.06f);
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}


	/**
	 * Plain back press: not forced and not from the JS bridge.
	 */
	public void handleClickBack(){
		handleClickBack(false,false);
	}

	public void handleClickForward(){
		goForward();
	}

	public void handleClickBack(boolean force) {
		handleClickBack(force,false);
	}

	/**
	 * A type-500 WebViewEvent with the origin URL is posted on every call, before any decision.
	 * Checks run in this order: finish-on-back, a page load error, then bBackFinish, each of which
	 * finishes the activity. bBackTwice steps back up to two entries. For example, history A, B, C
	 * at C lands on A, while at B it lands on A after one step. Otherwise the remaining work
	 * happens in BackTask after 250ms.
	 */
	public void handleClickBack(boolean force,boolean isBridge) {
		try {
			WebViewEvent webViewEvent = new WebViewEvent(500);
			webViewEvent.setUrl(mOriginUrl);
			EventBus.getDefault().post(webViewEvent);
			if(isFinishIfClickBack){
				getActivity().finish();
				return;
			}

			if(quavolixWebviewClient!=null&&quavolixWebviewClient.loadError){
				getActivity().finish();
				return;
			}

			if(DensityUtils.isInputMethodActive(mContext)){
				DensityUtils.hideSoftKeyboardQuietly(getActivity());
			}
			try{
				// Reveals the text close button once there is history, unless the back arrow
				// already acts as close or the button is disabled.
				if (mWebView.canGoBack() && !isShowBackarrowAsClose) {
					if (isShowCloseButton){
						tvClose.setVisibility(View.VISIBLE);

						if (topbarLeftButtonListLayout != null) {
							topbarLeftButtonListLayout.setVisibility(View.GONE);
						}
					}

				}
			} catch (Exception e1) {
				e1.printStackTrace();
				LogUtils.debug("handleClickBack() URLDecoder error");
			}
			// mWebViewFiller exists only after initWebView has run. Before that, the call throws,
			// the outer catch swallows it, and no back action happens.
			final WebViewJsBridge jsBridge = mWebViewFiller.getJsBridge();
			LogUtils.debug(TAG,"---->bBackFinish:" + bBackFinish + "--->bBackTwice:"
					+ bBackTwice + "--->mWebView.canGoBack:"+mWebView.canGoBack()+
					"--->mBackCount:"+jsBridge.getBackCount2());

			if (bBackFinish) {
				getActivity().finish();
				return;
			}else if (bBackTwice) {
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				if (mWebView.canGoBack()) {
					mWebView.goBack();
				}
				// "onPageBack" is sent twice, once for each history step attempted.
				OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageBack","");
				OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageBack","");
				return;
			}
			final String finalUrl = mOriginUrl;
			// Only pages from trusted domains get the optional androidGetInfo script call and an
			// "onPageBack" notification before the delayed back task.
			if (DomainManager.getInstance().isTrustedDomain(finalUrl)) {
				mWebView.loadUrl("javascript:if (typeof androidGetInfo !== \"undefined\") { \n" + "  androidGetInfo();\n" + "}");
				OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageBack","");
			}


			// new Handler() binds to the calling thread's looper, so this method must be called on
			// a thread that has one, normally the main thread.
			new Handler().postDelayed(new BackTask(this, jsBridge, isBridge, force), 250);
		} catch (Exception a){
			try {
				a.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void setOriginUrl(String mOriginUrl) {
		this.mOriginUrl = mOriginUrl;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onWebViewEvent(WebViewEvent event) {
		// Events flagged topOnly are ignored unless this fragment's web view is the top one
		// registered with ProtocolUIManager, compared by hashCode. When no top web view is
		// registered, every event is handled.
		if((ProtocolUIManager.getInstance().getTopWebView()!=null)&&(ProtocolUIManager.getInstance
				().getTopWebView().hashCode()!=mWebView.hashCode()&&event.topOnly)) {
			LogUtils.debug(TAG, "我不是顶级页面的webview，不响应WebViewEvent:" + event.type);
			return;
		}
		switch (event.type) {
		case 12:
			reload();
			break;
		// Type 4 reloads in one of three ways. isReload re-runs initLogic with mUrl. An explicit
		// URL goes through doInitLogic as a reload. Otherwise the client is forced to reload the
		// URL it resolves from the web view, and nothing happens when that URL is empty.
		case 4:
			// 强制加载一个网址，一定会重新加载此网页
			if (event.isReload()) {
				initLogic(mUrl);
			} else if(!StringUtils.isBlank(event.getUrl())) {
				doInitLogic(event.getUrl(),true);
			}else {
				getWebViewClient().setForceReload(true);
				String url = getWebViewClient().resolveUrl(mWebView);

				if (!StringUtils.isEmpty(url)) {
					initLogic(url);
				}
			}
			break;
		case 8:
			getActivity().finish();
			break;
		case 3:
			bBackTwice = true;
			break;
		// Types 14 and 16 forward the named JS listener event with its info to the page. A missing
		// name is ignored.
		case 14:
			if(StringUtils.isEmpty(event.name)){
				return;
			}
			OblaTiaJSBridgeUtil.getInstance().dispatchListener(mWebView, event.name, event.info);
			break;
		case 17:
			LogUtils.debug(TAG,"--->WebViewEvent.WEBVIEW_SHARE_LISTEN");
			mIsListenShare = true;
			break;
		case 16:
			if(StringUtils.isEmpty(event.name)){
				return;
			}
			LogUtils.debug(TAG,"--->WebViewEvent.WEBVIEW_JS_LISTENER event.jsName:"+event.name+"-->event.info:"+event.info);
			OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, event.name, event.info);
			break;
		// Type 19 stores the content and type 18 shows it with the push id. Both act only while
		// the page is resumed.
		case 18:
			if (isShowDialog) {
				handleShowNewsTopicPush(event.pushId, newsTopicContent);
			}
			break;
		case 19:
			if (isShowDialog) {
				newsTopicContent = event.content;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * With the web module, data is requested again through the module. Otherwise the web view
	 * reloads its current page.
	 */
	public void reload(){
		if(mUseWebModule){
			mWebModule.startApiRequest(mContext);
		}else {
            mWebView.reload();
		}
	}

	/**
	 * Accepts only updates whose config object is a DownloadExtra marked isLastApk and whose
	 * origin URL equals mUrl, ignoring case. On completion, the record is refreshed before the
	 * status change so the controller can install or open the file.
	 */
	@Override
	public void onDownload(final DownloadStatus downloadStatus,final DownloadConfig downloadConfig,final WebViewParamsExtra extra){
		if(mWebApkDownloadController ==null){
			return;
		}
		if(downloadConfig!=null&&downloadConfig.object!=null&&(downloadConfig.object instanceof DownloadExtra)){
			DownloadExtra downloadExtra = (DownloadExtra) downloadConfig.object;
			if ((downloadExtra.isLastApk)&& (downloadExtra.originUrl.equalsIgnoreCase(mUrl))) {

				if(downloadStatus==DownloadStatus.DOWNLOAD_COMPLETE){
					DownloadInfo info = DownloadCenter.getInstance().getDownloadInfo(mUrl);
					mWebApkDownloadController .setDownloadInfo(info);
				}
				mWebApkDownloadController.onDownloadStatusChanged(downloadStatus,downloadConfig,mUrl);
			}
		}
	}


	/**
	 * A skin change can switch night mode, so the overlay state is recomputed.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onSkinUpdateEvent(SkinUpdateEvent event) {
		handleShowNightMengban();
	}

	/**
	 * true hides the back buttons of both mini-tool bars, and false shows them.
	 */
	public void setBackButtonHidden(boolean isShow){
		if (rl_home_test_b_back1 != null) {
			rl_home_test_b_back1.setVisibility(isShow ? View.GONE : View.VISIBLE);
		}

		if (rl_home_test_b_back2 != null) {
			rl_home_test_b_back2.setVisibility(isShow ? View.GONE : View.VISIBLE);
		}
	}

	public void setIsFinishIfclieckBack(boolean isFinish){
		this.isFinishIfClickBack = isFinish;
	}

	/**
	 * Handled only by the top web view, whatever the event's flags. The bundle must carry
	 * "closepage" or "noreload". closepage=1 finishes the page, and noreload=1 sends "loginEvent"
	 * with the user id as JSON. For example, a bundle with only closepage=0 reads noreload as 0
	 * and reloads. Only the reload path and the exception path go on to refresh the night overlay.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLoginEvent(LoginEvent event) {
		try {
            if (ProtocolUIManager.getInstance().getTopWebView() != null && ProtocolUIManager.getInstance().getTopWebView().hashCode() != mWebView.hashCode()) {
                LogUtils.debug(TAG, "我不是顶级页面的webview，不响应LoginEvent");
                return;
            }
            if (event.getBundle() == null) {
                return;
            }

            boolean isClose = event.getBundle().containsKey("closepage");
            boolean isNoReload = event.getBundle().containsKey("noreload");
            if (isClose || isNoReload) {
                int close_page = event.getBundle().getInt("closepage");
                int noreload = event.getBundle().getInt("noreload");
                if (close_page == 1) {
                    getActivity().finish();
                    return;
                } else if (noreload == 1) {
                    JSONObject jb = new JSONObject();
                    jb.put("userid", String.valueOf(AppManager.getInstance().getUserId()));
                    OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "loginEvent", jb.toString());
                    return;
                } else {
                    reload();
                }
            } else {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		handleShowNightMengban();
	}


	@Override
	public void onStart() {
		super.onStart();
	}

	/**
	 * Tells the page it is hidden each time the fragment stops.
	 */
	@Override
	public void onStop() {
		super.onStop();
		OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) mWebView, "onPageHide", "");
	}


	/**
	 * Does nothing without page statistics or a URL. The JSON is tagged type 1 and action 1. A
	 * JSONException leaves a partly filled object, which is still posted as a SHARE statistics
	 * event.
	 */
	static void pageShareStatistics(PageLoadStatistics page, String url ) {
		if(page==null||TextUtils.isEmpty(url)){
			return;
		}
		JSONObject object = new JSONObject();
		try {
			object.put("plan_id", page.planid);
			object.put("position",page.position);
			object.put("ordinal",page.ordinal);
			object.put("extraparam",page.getExtraParam());
			object.put("type",1);
			object.put("action",1);
			object.put("url",url);

		} catch (JSONException ignored) {
		}
		WebViewStatisticsEvent eventBus = new WebViewStatisticsEvent(WebViewStatisticsType.SHARE,object.toString());
		EventBus.getDefault().post(eventBus);
	}


	/**
	 * The key path is split on dots into app, module and strategy ids. For example, "a.b.c" gives
	 * a, b and c, "a" leaves the other two null, and any segments beyond the third are ignored.
	 * The string result arrives asynchronously through the callback, and exceptions are only
	 * printed.
	 */
	private void getConfigHtmlData(String keyPath, OnConfigCenterCallback callback) {
		try {
			String[] keyPathValue = keyPath.split("\\.");
			String appId = null;
			String moduleId = null;
			String strategyId = null;
			if (keyPathValue.length > 0) {
				appId = keyPathValue[0];
			}
			if (keyPathValue.length > 1) {
				moduleId = keyPathValue[1];
			}
			if (keyPathValue.length > 2) {
				strategyId = keyPathValue[2];
			}

			LogUtils.info(TAG,"getConfigHtmlData keyPath = " + keyPath);

			ConfigCenterSDK.getInstance().fetchString(AppContextProvider.getContext(), appId, moduleId, strategyId, true, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


}

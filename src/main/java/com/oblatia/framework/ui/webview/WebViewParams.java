package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.SharePageInfo;

import java.util.HashMap;

/**
 * What a web page is opened with: its url and title, how the title bar, status bar, back button,
 * share, loading view and downloads behave, and the statistics to record. Built with newBuilder();
 * WebViewActivity.getH5Intent turns it into the intent extras that WebViewFragment reads.
 */
public class WebViewParams {
    private String url;
    private String title;
    private boolean titleUseWeb;
    private boolean ignoreNight;
    private boolean refresh;
    private boolean showTitleBar = true;
    private boolean showLeftCool = true;
    private String shareTitle;
    private String shareContent;
    private String shareUrl;
    private String shareImageUrl;
    private boolean backFinish;
    private String shareLocation;
    private String navBarStyle;
    private int hideNavBarBottomLine;
    private boolean showLoadingViewIfNoNetwork = true;
    private boolean handleLoadingView = true;
    private boolean finishIfClickBack;
    private boolean autoPlay = true;
    private boolean downloadApk;
    private boolean notCompliance;
    private boolean showBackArrowAsClose;
    private boolean showBottomBar;
    private boolean immersive;
    private boolean checkUrl;
    private String statusBarColor;
    private int statusBarAlpha;
    private HashMap<String, Integer> statusBarInfo;
    private int orientation;
    private int simple;
    private boolean gestureFinishEnable;
    private boolean showCloseButton = true;
    private boolean fromWebPureProtocol;
    private int backStyle;
    private boolean fromWebToolProtocol;
    private int embedJsCodeStatistics = -1;
    private String specialJsEmbedUrlStatistics = "";
    private boolean hideDownloadUi = true;
    private boolean verticalAnim;
    private String floatAdKey = "";
    private boolean showLoading;
    private String dilutionUri;
    private String titleBarColor;
    private WebViewParamsExtra extraData;
    private PageLoadStatistics pageLoad;
    private String appStatics;
    private AdPageLoadStatistics adPageLoad;
    private WebViewToolParams miniToolData;
    private String searchKey;
    private String rightBtnText;
    private String rightBtnUrl;
    private String rightBtnImage;
    private int thirdUrlType;
    private boolean showLeftCloseIfWebPure = true;
    private int fromType = -1;
    private Object object;
    private int uaFlag;
    private boolean uaLocked;
    private boolean forceOriginalUa;
    private boolean noBack;
    private boolean showShare;
    private boolean showSearch;
    private boolean keepPage;
    private boolean needLogin;
    private boolean transparentTitleBar;
    private int closeType;
    private String source;
    private String fromUri;
    private String referer;
    private String bizName;
    private String bizParams;
    private String bizExtra;
    private PageSheetParams pageSheetParams;
    private boolean fullScreen;
    private boolean useCustomTitle;
    private boolean thirdUrlLimited;
    public SharePageInfo sharePageInfo;
    /** set while the user agent is being adjusted by WebViewController.processUa */
    private boolean replaceUa;
    private boolean appendUa;
    private boolean uaProcessed;

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isTitleUseWeb() {
        return titleUseWeb;
    }

    public boolean isIgnoreNight() {
        return ignoreNight;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public boolean isShowLeftCool() {
        return showLeftCool;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getShareImageUrl() {
        return shareImageUrl;
    }

    public boolean isBackFinish() {
        return backFinish;
    }

    public String getShareLocation() {
        return shareLocation;
    }

    public String getNavBarStyle() {
        return navBarStyle;
    }

    public int isHideNavBarBottomLine() {
        return hideNavBarBottomLine;
    }

    public boolean isShowLoadingViewIfNoNetwork() {
        return showLoadingViewIfNoNetwork;
    }

    public boolean isHandleLoadingView() {
        return handleLoadingView;
    }

    public boolean isFinishIfClickBack() {
        return finishIfClickBack;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public boolean isDownloadApk() {
        return downloadApk;
    }

    public boolean isNotCompliance() {
        return notCompliance;
    }

    public boolean isShowBackArrowAsClose() {
        return showBackArrowAsClose;
    }

    public boolean isShowBottomBar() {
        return showBottomBar;
    }

    public boolean isImmersive() {
        return immersive;
    }

    public boolean isCheckUrl() {
        return checkUrl;
    }

    public String getStatusBarColor() {
        return statusBarColor;
    }

    public int getStatusBarAlpha() {
        return statusBarAlpha;
    }

    public HashMap<String, Integer> getStatusBarInfo() {
        return statusBarInfo;
    }

    public int getOrientation() {
        return orientation;
    }

    public int getSimple() {
        return simple;
    }

    public boolean isGestureFinishEnable() {
        return gestureFinishEnable;
    }

    public boolean isShowCloseButton() {
        return showCloseButton;
    }

    public boolean isFromWebPureProtocol() {
        return fromWebPureProtocol;
    }

    public int getBackStyle() {
        return backStyle;
    }

    public boolean isFromWebToolProtocol() {
        return fromWebToolProtocol;
    }

    public int getEmbedJsCodeStatistics() {
        return embedJsCodeStatistics;
    }

    public String getSpecialJsEmbedUrlStatistics() {
        return specialJsEmbedUrlStatistics;
    }

    public boolean isHideDownloadUi() {
        return hideDownloadUi;
    }

    public boolean isVerticalAnim() {
        return verticalAnim;
    }

    public String getFloatAdKey() {
        return floatAdKey;
    }

    public boolean isShowLoading() {
        return showLoading;
    }

    public String getDilutionUri() {
        return dilutionUri;
    }

    public String getTitleBarColor() {
        return titleBarColor;
    }

    public WebViewParamsExtra getExtraData() {
        return extraData;
    }

    public PageLoadStatistics getPageLoad() {
        return pageLoad;
    }

    public String getAppStatics() {
        return appStatics;
    }

    public AdPageLoadStatistics getAdPageLoad() {
        return adPageLoad;
    }

    public WebViewToolParams getMiniToolData() {
        return miniToolData;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public String getRightBtnText() {
        return rightBtnText;
    }

    public String getRightBtnUrl() {
        return rightBtnUrl;
    }

    public String getRightBtnImage() {
        return rightBtnImage;
    }

    public int isThirdUrl() {
        return thirdUrlType;
    }

    public boolean isShowLeftCloseIfWebPure() {
        return showLeftCloseIfWebPure;
    }

    public int getFromType() {
        return fromType;
    }

    public Object getObject() {
        return object;
    }

    public int getUaFlag() {
        return uaFlag;
    }

    public boolean isUaLocked() {
        return uaLocked;
    }

    public boolean isForceOriginalUa() {
        return forceOriginalUa;
    }

    public boolean isNoBack() {
        return noBack;
    }

    public boolean isShowShare() {
        return showShare;
    }

    public boolean isShowSearch() {
        return showSearch;
    }

    public boolean isKeepPage() {
        return keepPage;
    }

    public boolean isNeedLogin() {
        return needLogin;
    }

    public boolean isTransparentTitleBar() {
        return transparentTitleBar;
    }

    public int getCloseType() {
        return closeType;
    }

    public String getSource() {
        return source;
    }

    public String getFromUri() {
        return fromUri;
    }

    public String getReferer() {
        return referer;
    }

    public String getBizName() {
        return bizName;
    }

    public String getBizParams() {
        return bizParams;
    }

    public String getBizExtra() {
        return bizExtra;
    }

    public PageSheetParams getPageSheetParams() {
        return pageSheetParams;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isUseCustomTitle() {
        return useCustomTitle;
    }

    public boolean isThirdUrlLimited() {
        return thirdUrlLimited;
    }

    public boolean isReplaceUa() {
        return replaceUa;
    }

    public void setReplaceUa(boolean replaceUa) {
        this.replaceUa = replaceUa;
    }

    public boolean isAppendUa() {
        return appendUa;
    }

    public void setAppendUa(boolean appendUa) {
        this.appendUa = appendUa;
    }

    public boolean isUaProcessed() {
        return uaProcessed;
    }

    public void setUaProcessed(boolean uaProcessed) {
        this.uaProcessed = uaProcessed;
    }

    public static class Builder {
        private final WebViewParams params = new WebViewParams();

        public Builder setUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder withUrl(String url) {
            params.url = url;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder withTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUseWebTitle(boolean titleUseWeb) {
            params.titleUseWeb = titleUseWeb;
            return this;
        }

        public Builder withUseWebTitle(boolean titleUseWeb) {
            params.titleUseWeb = titleUseWeb;
            return this;
        }

        public Builder setIgnoreNight(boolean ignoreNight) {
            params.ignoreNight = ignoreNight;
            return this;
        }

        public Builder withIgnoreNight(boolean ignoreNight) {
            params.ignoreNight = ignoreNight;
            return this;
        }

        public Builder setRefresh(boolean refresh) {
            params.refresh = refresh;
            return this;
        }

        public Builder withRefresh(boolean refresh) {
            params.refresh = refresh;
            return this;
        }

        public Builder setShowTitleBar(boolean showTitleBar) {
            params.showTitleBar = showTitleBar;
            return this;
        }

        public Builder withShowTitleBar(boolean showTitleBar) {
            params.showTitleBar = showTitleBar;
            return this;
        }

        public Builder setShowLeftButton(boolean showLeftCool) {
            params.showLeftCool = showLeftCool;
            return this;
        }

        public Builder setShareTitle(String shareTitle) {
            params.shareTitle = shareTitle;
            return this;
        }

        public Builder setShareContent(String shareContent) {
            params.shareContent = shareContent;
            return this;
        }

        public Builder setShareUrl(String shareUrl) {
            params.shareUrl = shareUrl;
            return this;
        }

        public Builder setShareImageUrl(String shareImageUrl) {
            params.shareImageUrl = shareImageUrl;
            return this;
        }

        public Builder setBackFinish(boolean backFinish) {
            params.backFinish = backFinish;
            return this;
        }

        public Builder setShareLocation(String shareLocation) {
            params.shareLocation = shareLocation;
            return this;
        }

        public Builder setNavBarStyle(String navBarStyle) {
            params.navBarStyle = navBarStyle;
            return this;
        }

        public Builder setHideNavBarBottomLine(int hideNavBarBottomLine) {
            params.hideNavBarBottomLine = hideNavBarBottomLine;
            return this;
        }

        public Builder setShowLoadingViewIfNoNetwork(boolean showLoadingViewIfNoNetwork) {
            params.showLoadingViewIfNoNetwork = showLoadingViewIfNoNetwork;
            return this;
        }

        public Builder setHandleLoadingView(boolean handleLoadingView) {
            params.handleLoadingView = handleLoadingView;
            return this;
        }

        public Builder setFinishIfClickBack(boolean finishIfClickBack) {
            params.finishIfClickBack = finishIfClickBack;
            return this;
        }

        public Builder setAutoPlay(boolean autoPlay) {
            params.autoPlay = autoPlay;
            return this;
        }

        public Builder setDownloadApk(boolean downloadApk) {
            params.downloadApk = downloadApk;
            return this;
        }

        public Builder setNotCompliance(boolean notCompliance) {
            params.notCompliance = notCompliance;
            return this;
        }

        public Builder setShowBackArrowAsClose(boolean showBackArrowAsClose) {
            params.showBackArrowAsClose = showBackArrowAsClose;
            return this;
        }

        public Builder setShowBottomBar(boolean showBottomBar) {
            params.showBottomBar = showBottomBar;
            return this;
        }

        public Builder setImmersive(boolean immersive) {
            params.immersive = immersive;
            return this;
        }

        public Builder setCheckUrl(boolean checkUrl) {
            params.checkUrl = checkUrl;
            return this;
        }

        public Builder setStatusBarColor(String statusBarColor) {
            params.statusBarColor = statusBarColor;
            return this;
        }

        public Builder setStatusBarAlpha(int statusBarAlpha) {
            params.statusBarAlpha = statusBarAlpha;
            return this;
        }

        public Builder setStatusBarInfo(HashMap<String, Integer> statusBarInfo) {
            params.statusBarInfo = statusBarInfo;
            return this;
        }

        public Builder setOrientation(int orientation) {
            params.orientation = orientation;
            return this;
        }

        public Builder setSimple(int simple) {
            params.simple = simple;
            return this;
        }

        public Builder setGestureFinish(boolean gestureFinishEnable) {
            params.gestureFinishEnable = gestureFinishEnable;
            return this;
        }

        public Builder setShowCloseButton(boolean showCloseButton) {
            params.showCloseButton = showCloseButton;
            return this;
        }

        public Builder setPure(boolean fromWebPureProtocol) {
            params.fromWebPureProtocol = fromWebPureProtocol;
            return this;
        }

        public Builder setBackStyle(int backStyle) {
            params.backStyle = backStyle;
            return this;
        }

        public Builder setMiniTool(boolean fromWebToolProtocol) {
            params.fromWebToolProtocol = fromWebToolProtocol;
            return this;
        }

        public Builder setEmbedJsCodeStatistics(int embedJsCodeStatistics) {
            params.embedJsCodeStatistics = embedJsCodeStatistics;
            return this;
        }

        public Builder setSpecialJsEmbedUrlStatistics(String specialJsEmbedUrlStatistics) {
            params.specialJsEmbedUrlStatistics = specialJsEmbedUrlStatistics;
            return this;
        }

        public Builder setHideDownloadUi(boolean hideDownloadUi) {
            params.hideDownloadUi = hideDownloadUi;
            return this;
        }

        public Builder setVerticalAnim(boolean verticalAnim) {
            params.verticalAnim = verticalAnim;
            return this;
        }

        public Builder setFloatAdKey(String floatAdKey) {
            params.floatAdKey = floatAdKey;
            return this;
        }

        public Builder setShowLoading(boolean showLoading) {
            params.showLoading = showLoading;
            return this;
        }

        public Builder setDilutionUri(String dilutionUri) {
            params.dilutionUri = dilutionUri;
            return this;
        }

        public Builder setTitleBarColor(String titleBarColor) {
            params.titleBarColor = titleBarColor;
            return this;
        }

        public Builder setParamsExtra(WebViewParamsExtra extraData) {
            params.extraData = extraData;
            return this;
        }

        public Builder setPageLoadStatistics(PageLoadStatistics pageLoad) {
            params.pageLoad = pageLoad;
            return this;
        }

        public Builder setAppStatics(String appStatics) {
            params.appStatics = appStatics;
            return this;
        }

        public Builder setAdPageLoadStatistics(AdPageLoadStatistics adPageLoad) {
            params.adPageLoad = adPageLoad;
            return this;
        }

        public Builder setToolParams(WebViewToolParams miniToolData) {
            params.miniToolData = miniToolData;
            return this;
        }

        public Builder setSearchKey(String searchKey) {
            params.searchKey = searchKey;
            return this;
        }

        public Builder setRightBtnText(String rightBtnText) {
            params.rightBtnText = rightBtnText;
            return this;
        }

        public Builder setRightBtnUrl(String rightBtnUrl) {
            params.rightBtnUrl = rightBtnUrl;
            return this;
        }

        public Builder setRightBtnImage(String rightBtnImage) {
            params.rightBtnImage = rightBtnImage;
            return this;
        }

        public Builder setThirdUrlType(int thirdUrlType) {
            params.thirdUrlType = thirdUrlType;
            return this;
        }

        public Builder setShowLeftCloseIfWebPure(boolean showLeftCloseIfWebPure) {
            params.showLeftCloseIfWebPure = showLeftCloseIfWebPure;
            return this;
        }

        public Builder setFromType(int fromType) {
            params.fromType = fromType;
            return this;
        }

        public Builder setObject(Object object) {
            params.object = object;
            return this;
        }

        public Builder setUaFlag(int uaFlag) {
            params.uaFlag = uaFlag;
            return this;
        }

        public Builder setUaLocked(boolean uaLocked) {
            params.uaLocked = uaLocked;
            return this;
        }

        public Builder setForceOriginalUa(boolean forceOriginalUa) {
            params.forceOriginalUa = forceOriginalUa;
            return this;
        }

        public Builder setNoBack(boolean noBack) {
            params.noBack = noBack;
            return this;
        }

        public Builder setShowShare(boolean showShare) {
            params.showShare = showShare;
            return this;
        }

        public Builder setShowSearch(boolean showSearch) {
            params.showSearch = showSearch;
            return this;
        }

        public Builder setKeepPage(boolean keepPage) {
            params.keepPage = keepPage;
            return this;
        }

        public Builder setNeedLogin(boolean needLogin) {
            params.needLogin = needLogin;
            return this;
        }

        public Builder setTransparentTitleBar(boolean transparentTitleBar) {
            params.transparentTitleBar = transparentTitleBar;
            return this;
        }

        public Builder setCloseType(int closeType) {
            params.closeType = closeType;
            return this;
        }

        public Builder setSource(String source) {
            params.source = source;
            return this;
        }

        public Builder setFromUri(String fromUri) {
            params.fromUri = fromUri;
            return this;
        }

        public Builder setReferer(String referer) {
            params.referer = referer;
            return this;
        }

        public Builder setBizName(String bizName) {
            params.bizName = bizName;
            return this;
        }

        public Builder setBizParams(String bizParams) {
            params.bizParams = bizParams;
            return this;
        }

        public Builder setBizExtra(String bizExtra) {
            params.bizExtra = bizExtra;
            return this;
        }

        public Builder setPageSheetParams(PageSheetParams pageSheetParams) {
            params.pageSheetParams = pageSheetParams;
            return this;
        }

        public Builder withFullScreen(boolean fullScreen) {
            params.fullScreen = fullScreen;
            return this;
        }

        public Builder withUseCustomTitle(boolean useCustomTitle) {
            params.useCustomTitle = useCustomTitle;
            return this;
        }

        public Builder setThirdUrlLimited(boolean thirdUrlLimited) {
            params.thirdUrlLimited = thirdUrlLimited;
            return this;
        }

        /**
         * A third-party page (its user agent is not the app's).
         */
        public Builder setThirdUrl(boolean thirdUrl) {
            if (thirdUrl && params.thirdUrlType == 0) {
                params.thirdUrlType = 1;
            }
            return this;
        }

        public Builder setSharePageInfo(SharePageInfo sharePageInfo) {
            params.sharePageInfo = sharePageInfo;
            return this;
        }

        public WebViewParams build() {
            return params;
        }
    }
}

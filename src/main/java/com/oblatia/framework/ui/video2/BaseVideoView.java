/*
 * Hosts one video inside an inflated layout and drives it through a player that a shared engine
 * looks up by name, so several views can take turns on the same player. A view owns the player
 * only while the player's bridge object is this view's bridge and the player's source equals
 * mPlaySource. Most UI updates and all saving of positions are gated on that ownership check. A
 * play request runs the saved-position lookup, the pre-play checks (which take the player over
 * from another view and rebind every callback), an optional seek, then prepare and play. The
 * player's callbacks then switch the loading bar, the paused-frame image, the cover, the
 * completion and error layouts and the mobile-network prompt, and fan out to registered listeners.
 * Positions are kept per source key in a static map shared by all instances.
 */
package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.event.IntValueEvent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.LocalVideoUtils;
import com.oblatia.framework.ui.video.QuavolixVideoImageView;
import com.oblatia.framework.ui.video.QuavolixVideoUIManager;
import com.oblatia.framework.ui.video2.autoplay.PreloadVideoHelper;
import com.oblatia.framework.ui.video2.autoplay.ScrollPlayHelper;
import com.oblatia.framework.ui.video2.autoplay.VideoInViewPagerChangeHelper;
import com.oblatia.framework.ui.views.AroundCircleView;
import com.oblatia.framework.ui.views.VideoHorizontalProgressView;
import com.oblatia.framework.util.BitmapUtil;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registers itself for each player callback kind in bindPlayerListeners, so whichever view last
 * passed the pre-play checks receives the shared player's events; the bottom progress bar reports
 * its own visibility back through onVisible.
 */
public class BaseVideoView extends RelativeLayout implements IPlayerCallback.OnPreparedListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnStartListener,
        IPlayerCallback.OnRendingStartListener, IPlayerCallback.OnCompleteListener, IPlayerCallback.OnSeekListener, QuavolixVideoUIManager.OnEventListener,
        IPlayerCallback.OnPauseListener, IPlayerCallback.OnErrorListener, IPlayerCallback.OnStopListener, CustomProgressBar.OnVisibilityListener {
    /**
     * Values for setScaleType; scaleType starts as SCALETYPE_FIT and is only stored here.
     */
    public static final int SCALETYPE_FILL = 1;
    public static final int SCALETYPE_FIT = 2;
    static final String logTag = "BaseVideoView";

    /* mPlaySource 和 已播放时间 的映射，供视频播放进度还原用*/
    protected static final ArrayMap<String, Long> URL_TIME_MAP = new ArrayMap<>();
    // 上次已提示过流量的播放地址
    private static String toastedUrl = null;
    /**
     * 是否允许在非WiFi环境下播放视频
     */
    public static boolean IS_PLAY_WITH_MOBILE_NET = false;
    /**
     * Static, so every instance logs statistics with the same parameter map; inflateAndInit puts
     * the same single key on each construction, so the map keeps one entry.
     */
    protected static final HashMap<String, String> EVENT_PARAMS = new HashMap<>();

    /**
     * Null means getPausedBitmap falls back to ARGB_8888.
     */
    private Bitmap.Config pausedBitmapConfig;
    /**
     * Created lazily on the first add, so every dispatch loop checks for null first; the start,
     * stop and rendering-start lists below follow the same rule.
     */
    private List<OnVideoListener> videoListeners;
    private List<IPlayerCallback.OnStartListener> startListeners;
    private List<IPlayerCallback.OnStopListener> stopListeners;
    private List<IPlayerCallback.OnRendingStartListener> rendingStartListeners;
    /**
     * Set on a restarted play and on the preload path of showLoadingProgressBar, cleared by
     * onPause and onStop; subclasses and the helper runnables built with this view may read it.
     */
    protected boolean isRendingStart;

    // 视频滑动列表滚动帮助类
    protected ScrollPlayHelper mListScrollHelper = new ScrollPlayHelper(this);
    // ViewPager帮助类
    protected VideoInViewPagerChangeHelper mViewPagerChangeHelper = new VideoInViewPagerChangeHelper(this);
    protected ViewGroup mPlayArea;// 视频播放区域容器
    /**
     * Every view field from here down is looked up in findViews after inflation, and resetAndInit
     * replaces all of them with fresh instances.
     */
    protected QuavolixPlayerTextureView quavolixPlayerTextureView;
    protected View mFullScreenEmptyView;
    protected CustomProgressBar mVideoBottomProgressBar;
    /**
     * Holds the captured last frame while paused; showLastFrameImage is the only place here that
     * shows or hides it.
     */
    protected QuavolixVideoImageView mark_video;

    /**
     * 视频封面图
     */
    protected LoaderImageView videoCoverImv;

    /**
     * Spinner used when the horizontal loading style is off; isShowLoading and onNetChangeEvent
     * read its isShown state.
     */
    protected ProgressBar mLoadingPb;
    protected VideoHorizontalProgressView mHorizontalProgressView;
    /**
     * Shown by showMoblieNetLayout when a play or a load runs on a non-WiFi network without
     * permission to use mobile data.
     */
    protected VideoMobileNetworkLayout mMobileNetworkLayout;
    /**
     * Shows the completion screen and the load-error screen, chosen by onComplete, onError and the
     * network checks.
     */
    protected VideoCompleteLayout mCompleteLayout;
    protected VideoOperateLayout mOperateLayout;
    protected VideoDragLayout mDragLayout;
    // 绑定当前View到播放器的标识符
    QuavolixViewBridge quavolixBridge = new QuavolixViewBridge(this);
    /**
     * Handed to the operate layout in findViews; this class does not touch it again.
     */
    private ImageView muteImv;
    /**
     * Zero until the player first reports a size; handleShowVideoCover leaves the cover's layout
     * params alone while either value is zero.
     */
    int videoWidth, videoHeight;
    /**
     * External size listener, called before the fields above are updated.
     */
    IPlayerCallback.OnVideoSizeChangeListener videoSizeChangeListener;
    /**
     * When true, a missing network does not block play or loading as long as isNoCacheLoading is
     * false, so cached media can play offline.
     */
    private boolean needCachePlayWithoutNet;

    int scaleType = SCALETYPE_FIT;
    /**
     * Display width in pixels, read once in inflateAndInit.
     */
    int screenWidth = 0;
    /**
     * Both decoding flags are copied into the player on every bindPlayerListeners call, so a
     * change takes effect on the next play attempt.
     */
    private boolean useFetcher = true;
    private boolean useHardware = false;

    /**
     * Hides every control; shouldShowBottomProgress still lets showBottomProgress keep the bottom
     * bar.
     */
    private boolean hideAllOperateView;
    /**
     * Together with the static mobile-data flag, decides whether non-WiFi networks stop playback
     * and show the mobile prompt.
     */
    private boolean needCheckWifi = true;
    /**
     * When false, checkBeforePlay skips the no-network branch entirely.
     */
    private boolean checkNetwork = true;
    private boolean keepScreenOnWhilePlaying = true;
    /**
     * Copied from the operate layout's full-screen state in onComplete, before the view may leave
     * full screen.
     */
    private boolean fullScreenWhenComplete = false;
    /**
     * True after initView and false once prepareLoadingState runs, so isShowInit tells callers
     * whether the view shows its idle state.
     */
    private boolean showInit = false;
    private boolean seekFinished = false;
    /**
     * Mirrors the last loading flag accepted by onLoad; the offline-cache rules read it before it
     * is overwritten.
     */
    protected boolean isNoCacheLoading = false;
    /**
     * Rotates the paused frame by the video's rotation degree when the measure helper reports one
     * above zero.
     */
    private boolean pausePicAutoRotate = false;
    private boolean hideSeekBarAndTime = false;
    private boolean onlyHideBottomProgress = false;
    private boolean showBottomProgress = false;
    /**
     * Routes cover hiding and showing through delayed runnables instead of changing its visibility
     * at once.
     */
    private boolean optCoverImage = false;
    /**
     * Enables resizing the cover to the video's size in handleShowVideoCover.
     */
    private boolean optCoverImageWhenComplete = false;
    /**
     * Picks the horizontal loading view over the spinner; the constructor also reads it from the
     * styled attributes.
     */
    private boolean showHorizontalProgressStyle = false;
    protected boolean isScrollExitFullScreen = false;
    boolean pausePlayWhenOnPause = true;

    /**
     * 是否在没网时显示toast
     */
    private boolean noNetShowToast = true;

    /**
     * 是否显示错误提示
     */
    protected boolean isShowErrorView = true;

    // 播放器的名字
    protected String mPlayerName = "meetyouplayer_default_main";
    /**
     * 播放资源
     */
    protected String mPlaySource;
    /**
     * Master switch for the data-usage toast after play starts on a non-WiFi connection.
     */
    private boolean toastWhenNotWifi = true;
    // 视频大小
    private String videoSize = "0M";

    // 已播放时间
    protected long playedTime = 0L;
    /**
     * Each colour setter reads the other stored colour, so the two setters together build a
     * two-layer progress drawable in either order of calls.
     */
    private String progressBarColor = null;
    private String secondaryProgressBarColor = null;
    /**
     * Registered with the Application on every attach; it is unregistered first so repeated
     * attaches do not add it twice.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new ActivityLifecycleListener(this);

    // 结束后是否允许退出全屏
    private boolean allowCompleteNormalScreen = true;
    // 暂停后续播时是否使用上次保存的进度
    private boolean playWithLastTimeIfPause = false;
    /**
     * 是否开启TextureView优化
     */
    boolean enableTextureViewOpt = false;

    /**
     * Only used by onError, and only when noNetShowToast is also true.
     */
    private boolean onErrorShowToast = true;

    // 获取播放器时是否请求音频焦点
    protected boolean isRequestAudioFocus() { return true; }

    /**
     * Public and non-final, so a subclass can return false here.
     */
    public boolean isUseVideoInViewPagerChangeHelper() {
        return true;
    }

    /**
     * 加载错误后重试的回调
     */
    public interface OnClickErrorRetryBtnListener {
        /**
         * Forwarded to the completion layout by setOnClickErrorRetryBtnListener.
         */
        public void onRetryClick();
    }

    /**
     * Chains down to the three-argument constructor, which inflates the layout.
     */
    public BaseVideoView(Context context) {
        this(context, null);
    }

    /**
     * Starts false, so a first call to showLoadingProgressBar(false) does nothing.
     */
    private boolean loadingProgressShown = false;    //用于屏蔽重复执行
    /**
     * Created on the constructing thread's looper; removeCallbacksAndMessages(null) on it drops
     * any pending cover runnable, so a hide and a show never both fire.
     */
    private Handler handler = new Handler();

    /**
     * initView leaves the video surface invisible, so it is made visible again here before the
     * loading state is applied.
     */
    private void prepareLoadingState(boolean loading) {
        showInit = false;
        quavolixPlayerTextureView.setVisibility(View.VISIBLE);
        showLoadingProgressBar(loading);
    }

    /**
     * Run when a load starts and on network-change events. With no connection it stops and shows
     * the error screen unless offline cache play applies; with a connection whose type is neither
     * 4 nor 0, and without mobile-data permission, it stops and shows the mobile prompt. A type of
     * 4 passes with no action.
     */
    private void checkWifiState() {
        int netType = NetworkUtils.getNetworkType(getContext());

        // Uses isConnected here, unlike checkBeforePlay, which asks hasNetwork.
        if (!NetworkUtils.isConnected(getContext())) {
            // 无网络时，如果打开了离线播放，则不拦截此播放请求
            if (needCachePlayWithoutNet && !isNoCacheLoading) {
                LogUtils.error(logTag, "skip wifi check before play video by cache without net");
                return;
            }
            LogUtils.debug(logTag, "checkIsNotWifi....loading is true and no network");
            // The position is stored before stopping so a later playVideo can resume from it.
            savePlayedTime();
            stopPlayer();
            mCompleteLayout.showError(getVideoLoadErrorRes());
            // Hiding the surface keeps a stale frame from showing under the error screen.
            quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
            if (noNetShowToast)
                ToastUtils.showToastById(getContext(), R.string.no_internet_for_loading);
        } else if (netType != 4) {
            // 网络类型既不是4也不是0时，按移动网络处理
            if (netType != 0
                    && !IS_PLAY_WITH_MOBILE_NET
                    && needCheckWifi) {
                LogUtils.debug(logTag, "checkIsNotWifi....loading is true and mobile network");
                savePlayedTime();
                stopPlayer();
                showMoblieNetLayout();
            }
        }
    }

    /**
     * 确保当前View绑定Player的标识符和当前播放的地址被保持一致
     *
     * @return
     */
    private boolean ensureCurrentBridge() {
        // Puts the controls back to their idle state and returns false when another view owns the
        // player or the sources differ, so callers skip their UI updates.
        if (!isCurrentBridge()) {
            mOperateLayout.showInit();
            return false;
        }
        return true;
    }

    /**
     * findViews must run first because initUIManager reads the operate layout's seek bar and
     * initView touches most of the looked-up views.
     */
    private void inflateAndInit() {
        screenWidth = DensityUtils.getDisplayWidth(AppContextProvider.getAppContext());
        // The inflated root fills this view in both directions.
        addView(ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.base_video_view, null),
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViews();
        initUIManager();
        initView();
        EVENT_PARAMS.put("类型", "原生");
    }

    /**
     * 绑定播放器监听器
     */
    private void bindPlayerListeners() {
        // Called from checkBeforePlay on every play attempt, so the player's decoding flags,
        // callbacks, bridge and surface listener are all set by this view before it plays.
        getQuavolixPlayer().setFetcher(useFetcher);
        getQuavolixPlayer().useHardware(useHardware);
        // Android 11 及以上且支持时强制使用硬解，可通过配置关闭
        boolean use8KHardware = Build.VERSION.SDK_INT>=Build.VERSION_CODES.R
                && com.danikula.videocache.HardwareDecoding.isSupported()
                && !ConfigHelper.reader.isEnabled(AppContextProvider.getAppContext(),"disable8kVideo");
        // On Android 11 or later, with the decoding check passing and the config switch not
        // enabled, hardware decoding is forced on whatever useHardware(false) set above.
        if(use8KHardware){
            getQuavolixPlayer().useHardware(true);
            getQuavolixPlayer().set265HardwareReally(true);
        }
        // The UI manager takes the concrete player type, so the bound player is cast here.
        mUIManager.setQuavolixPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnRendingStartListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnStopListener(this);
        // The external listener sees the raw values first; the cover is only resized once both
        // sides are positive.
        getQuavolixPlayer().setOnVideoSizeChangeListener(new IPlayerCallback.OnVideoSizeChangeListener() {
            @Override
            public void onVideoSizeChanged(int width, int height, int sar_num, int sar_den) {
                if (videoSizeChangeListener != null) {
                    videoSizeChangeListener.onVideoSizeChanged(width, height, sar_num, sar_den);
                }
                videoWidth = width;
                videoHeight = height;
                if (videoWidth > 0 && videoHeight > 0) {
                    handleShowVideoCover();
                }
            }
        });
        // When cover optimisation is on, a cover-specific rendering-start listener is registered
        // after this view's own.
        if (optCoverImage) {
            getQuavolixPlayer().setOnRendingStartListener(new CoverRendingStartListener(this));
        }
        // Setting the bridge is what makes isCurrentBridge return true for this view.
        getQuavolixPlayer().setQuavolixViewBridge(quavolixBridge);
        quavolixPlayerTextureView.setSurfaceTextureListener(new SurfaceListener(this));
    }

    /**
     * True unless all controls are hidden; showBottomProgress overrides that, for example
     * hideAllOperateView true with showBottomProgress true gives true.
     */
    private boolean shouldShowBottomProgress() {
        return !hideAllOperateView || showBottomProgress;
    }

    /**
     * Owned by this view and recycled before each replacement.
     */
    private Bitmap pauseBitmap;

    /**
     * Captures the current frame at two thirds of the surface size; for a 1080 by 607 surface that
     * is 360 times 2 = 720 by 202 times 2 = 404. It returns null when the surface is not available
     * or either side is under 3 pixels, since integer division then gives 0.
     */
    private Bitmap getPausedBitmap() {
        int width = quavolixPlayerTextureView.getWidth();
        int height = quavolixPlayerTextureView.getHeight();
        int w = (width / 3) * 2;
        int h = (height / 3) * 2;
        if (quavolixPlayerTextureView.isAvailable() && w > 0 && h > 0) {
            Bitmap result = null;
            Bitmap.Config config = Bitmap.Config.ARGB_8888;
            if (pausedBitmapConfig != null) {
                config = pausedBitmapConfig;
            }
            // TextureView.getBitmap(Bitmap) draws the frame scaled into this bitmap.
            Bitmap bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), w, h, config);
            result = quavolixPlayerTextureView.getBitmap(bitmap);
            return result;
        }
        return null;
    }

    @Override
    protected void onAttachedToWindow() {
        // Attach can happen many times for one view, so EventBus is only registered when it is not
        // already.
        super.onAttachedToWindow();
        LogUtils.info(logTag, "BaseVideo-window onAttachedToWindow:" + this.hashCode());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The lifecycle listener is registered on the Application, not an Activity, so it sees
        // every Activity's events.
        Application application = (Application) getContext().getApplicationContext();
        if (activityLifecycleCallbacks != null) {
            application.unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
            application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        // 监听列表滑动
        mListScrollHelper.attach();
        // 监听ViewPager切换类
        mViewPagerChangeHelper.attach();
        // Null-checked because this can run before the layout is found.
        if (mOperateLayout != null) {
            mOperateLayout.disableScrollViewInterceptSeekBarTouchEvent();
        }
    }

    /**
     * Empty hooks for subclasses; this class never calls them.
     */
    public void onSingleTap() {

    }

    public void onDoubleTap() {

    }

    public void onActivityResume() {
    }

    /**
     * activity暂停
     */
    public void onActivityPause() {
        // Acts only when attached and owning the player. A player that is still preparing is
        // stopped; a playing one is paused and the hook told. The position is saved in both cases,
        // and any exception is swallowed.
        try {
            if (this.isAttachedToWindow()) {
                if (isCurrentBridge()) {
                    if (getQuavolixPlayer().isPreparing()) {// 正在准备，停止播放展示UI
                        stopPlayer();
                        mOperateLayout.showOperationView();
                    } else if (isPlaying()) {
                        pausePlay();
                        pausePlayByUser(false);
                        mOperateLayout.showOperationView();
                    }
                    savePlayedTime();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty hook called after programmatic pauses, with false meaning no play button should be
     * shown.
     */
    public void pausePlayByUser(boolean showPlayOp) {
    }

    /**
     * 结束播放，比如退出了当前页面
     */
    public final void onActivityDestroy() {
        // Unbinds this view's named player from the engine if the engine has a context, then posts
        // a pause and stop to the main looper, so they run after the current message whatever
        // thread calls this.
        try {
            if (QuavolixPlayerEngine.Instance().getContext() != null)
                QuavolixPlayerEngine.Instance().unbindPlayer(mPlayerName);
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (getQuavolixPlayer() != null) {
                        getQuavolixPlayer().pause();
                        getQuavolixPlayer().stop();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        // A separate try so the release runs even if the unbinding above throws.
        try {
            releaseOnDetach();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtils.info(logTag, "BaseVideo-window onDetachedFromWindow:" + this.hashCode());
        // Detach may also be caused by a full-screen switch, which releaseOnDetach checks before
        // resetting.
        releaseOnDetach();
    }

    // 解除和播放器的绑定
    private void releaseOnDetach() {
        // Always unregisters from EventBus and detaches the scroll and pager helpers. The position
        // is saved and the player reset only when this view owns it and is not moving between
        // parents for a full-screen switch, so playback survives that move.
        try {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
            mListScrollHelper.detach();
            mViewPagerChangeHelper.detach();
            LogUtils.debug(logTag, "onDetachedFromWindow isCurrentBridge()=" + isCurrentBridge() + ",mOperateLayout.isFullScreenSwitching()=" + mOperateLayout.isFullScreenSwitching());
            if (isCurrentBridge() && !mOperateLayout.isFullScreenSwitching()) {
                savePlayedTime();
                reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The source has to be on the player before prepare.
     */
    private void preparePlayer() {
        LogUtils.debug(logTag, "prepare");
        getQuavolixPlayer().setPlaySource(mPlaySource);
        getQuavolixPlayer().prepare();
    }

    /**
     * 判断当前view是否获得了当前播放时的绑定
     *
     * @return
     */
    public boolean isCurrentBridge() {
        // All three must hold: the bridge is this view's, mPlaySource is non-empty, and it equals
        // the player's source. Two views showing the same URL are told apart by the bridge alone.
        // Any exception counts as not owning.
        try {
            return getQuavolixPlayer().getQuavolixBridge() == quavolixBridge
                    && !TextUtils.isEmpty(mPlaySource)
                    && mPlaySource.equals(getQuavolixPlayer().getPlaySource());
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.debug(logTag, e.getMessage());
            return false;
        }
    }

    private boolean isInPip() {
        return false;
    }

    /**
     * A player still at position 0 gets the message with the size from setVideoSize; any later
     * position gets the continue message. Both also log the toast statistics event.
     */
    protected void onPlayWithoutWifiToast() {
        if (getQuavolixPlayer().getCurrentPos() == 0) {
            ToastUtils.showToast(getContext(), "正在使用流量播放，本视频约" + videoSize);
        } else {
            ToastUtils.showToast(getContext(), "继续播放将消耗流量");
        }
        onNotWiFiToastEvent();
    }

    @Override
    public void onPrepared() {
        LogUtils.debug(logTag, "onPrepared");
        if (mOperateLayout != null) {
            mOperateLayout.onPrepared();
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onPrepared2(this);
            }
        }
    }

    /**
     * 播放器的时间进度回调
     */
    @Override
    public void onProgress(long currPos, long total) {
        // Position tracking only runs while this view owns a playing player. The loading bar is
        // hidden once the position passes a stored nonzero time: with playedTime 5000 and currPos
        // 5200 it hides, but at playedTime 0 it does not hide here. Listeners get every progress
        // callback either way.
        if (this.isPlaying()) {
            if (playedTime < currPos && playedTime > 0) {
                showLoadingProgressBar(false);
            }
            if (mOperateLayout != null && mOperateLayout.getVisibility() == View.VISIBLE) {
                mOperateLayout.onProgress(currPos, total);
            }
            playedTime = currPos;
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onProgress2(this, currPos, total);
            }
        }
    }

    /**
     * 可视状态发生变化回调
     *
     * @param visiablity 是否可视，0表示可视，8表示不可视
     */
    @Override
    public void onVisible(int visiablity) {
        // Called when the bottom bar's visibility changes; after completion a bar that turns
        // visible is forced back to GONE.
        if (isCompleted()) {
            if (visiablity == View.VISIBLE) {
                mVideoBottomProgressBar.setVisibility(GONE);
            }
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.GONE && isCurrentBridge()) {
            LogUtils.error(logTag, "BaseVideoView or its ancestor " + changedView + " is GONE");
            pausePlay();
            pausePlayByUser(false);
            initView();
        }
    }

    /**
     * 缓存进度回调
     *
     * @param progress 0~100
     */
    @Override
    public void onBuffering(int progress) {
        // Forwards the buffering percentage to listeners only; the UI is not changed here.
        LogUtils.info(logTag, "onBuffering:" + progress);
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onBuffering2(this, progress);
            }
        }
    }

    /**
     * 视频加载状态回调
     *
     * @param isNoCacheLoading 标识视频是否在加载数据 isLoading = true:加载中 isLoading =
     *                         false:缓存完成
     */
    @Override
    public void onLoad(boolean isNoCacheLoading) {
        // The horizontal view follows the raw flag even before ownership is checked.
        if (showHorizontalProgressStyle) {
            mHorizontalProgressView.setVisibility(isNoCacheLoading ? VISIBLE : GONE);
        }
        if (!isCurrentBridge()) {
            return;
        }
        // 打开了离线播放时，不处理此回调
        if (needCachePlayWithoutNet && !this.isNoCacheLoading) {
            return;
        }

        this.isNoCacheLoading = isNoCacheLoading;
        LogUtils.debug(logTag, "onLoad....loading = " + isNoCacheLoading + ",curPos=" + getQuavolixPlayer().getCurrentPos());

        // A finished load at position 0 leaves the loading bar as it is; onProgress or a later
        // load hides it.
        if (isNoCacheLoading || getQuavolixPlayer().getCurrentPos() > 0) {
            showLoadingProgressBar(isNoCacheLoading);
        }
        // Each load start on a non-WiFi or dropped network may stop playback here.
        if (isNoCacheLoading) {
            checkWifiState();
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onLoad2(this, isNoCacheLoading);
            }
        }
    }

    @Override
    public void onStart() {
        // The screen stays on only while playing; onPause, onStop and onComplete release it.
        if (keepScreenOnWhilePlaying) {
            setKeepScreenOn(true);
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onStart2(this);
            }
        }
        if (startListeners != null) {
            for (IPlayerCallback.OnStartListener startListener : startListeners) {
                startListener.onStart();
            }
        }
    }

    @Override
    public void onRendingStart() {
        // Only the registered rendering-start list is notified; the cover listener set in
        // bindPlayerListeners works on its own.
        if (rendingStartListeners != null) {
            for (IPlayerCallback.OnRendingStartListener rendingStartListener : rendingStartListeners) {
                rendingStartListener.onRendingStart();
            }
        }
    }

    @Override
    public void onPause() {
        // Clears the rendering flag and screen-on state so a resume starts from a clean state.
        LogUtils.debug(logTag, "onPause");
        isRendingStart = false;
        setKeepScreenOn(false);
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onPause2(this);
            }
        }
    }

    @Override
    public void onStop() {
        // Unlike onPause, notifies the separate stop listener list instead of the video listeners.
        isRendingStart = false;
        setKeepScreenOn(false);
        LogUtils.debug(logTag, "onStop");
        if (stopListeners != null) {
            for (IPlayerCallback.OnStopListener stopListener : stopListeners) {
                stopListener.onStop();
            }
        }
    }

    /**
     * 视频播放完成回调
     */
    @Override
    public void onComplete() {
        // UI and saved-time changes need ownership, but listeners are told even when another view
        // owns the player.
        LogUtils.debug(logTag, "onComplete");
        setKeepScreenOn(false);
        if (ensureCurrentBridge()) {
            // 播放完成，清空该视频的播放时间缓存
            playedTime = 0L;
            // Removing the entry makes the next playVideo start from 0 instead of from the end.
            URL_TIME_MAP.remove(getUrlUniqueKey());

            mCompleteLayout.showComplete();
            if (hideSeekBarAndTime) {
                mVideoBottomProgressBar.setVisibility(GONE);
            } else {
                mVideoBottomProgressBar.setVisibility(hideAllOperateView ? GONE : INVISIBLE);
            }

            // Recorded before normalScreen runs, so isFullScreenWhenComplete reports the state at
            // completion.
            fullScreenWhenComplete = mOperateLayout.isFullScreen();
            //结束时退出全屏
            if (fullScreenWhenComplete && allowCompleteNormalScreen) {
                mOperateLayout.normalScreen();
            }
            handleShowVideoCover();
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onComplete2(this);
            }
        }
    }

    /**
     * 视频播放异常回调
     */
    @Override
    public void onError(int code) {
        // Code 800 is ignored: nothing is stopped and listeners are not told. Code 500
        // additionally logs a statistics event, so it gets both the error handling and the event.
        LogUtils.debug(logTag, "onError:" + code);
        if (code != 800) {
            savePlayedTime();
            stopPlayer();
            if (isShowErrorView) {// 加载失败时
                mCompleteLayout.showError(getVideoLoadErrorRes());
                quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
                // 失败toast
                if (onErrorShowToast && noNetShowToast && !NetworkUtils.hasNetwork(getContext())) {
                    ToastUtils.showToastById(getContext(), R.string.no_internet_for_loading);
                }
            }
            if (videoListeners != null) {
                for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                    videoListener.onError2(this, code);
                }
            }
        }
        if (code == 500) {
            StatisticsHelper.logEvent(getContext(), "bfsb_fdlsx");
        }
    }

    /**
     * seek结束回调
     *
     * @param seekValue
     */
    @Override
    public void onSeek(long seekValue) {
        // Controls update only when owning; listeners always get the seek value.
        LogUtils.info(logTag, "onSeek :" + seekValue);
        if (ensureCurrentBridge()) {
            mOperateLayout.onSeek(seekValue);
        }
        if (videoListeners != null) {
            for (BaseVideoView.OnVideoListener videoListener : videoListeners) {
                videoListener.onSeek2(this, seekValue);
            }
        }

    }

    @Override
    public void onStartSeek() {
        if (seekListener != null) {
            seekListener.onStartSeek();
        }
        if (mOperateLayout != null) {
            mOperateLayout.removeHideOperateTimeMsg();
        }
    }

    @Override
    public void onStopSeek() {
        // Logs the seek, and when paused captures the frame again so the still image matches the
        // new position before the hide timer is rescheduled.
        onSeekEvent();
        seekFinished = true;
        if (getQuavolixPlayer().isPaused()) {
            showLastFrameImage(true);
        }
        if (seekListener != null) {
            seekListener.onStopSeek();
        }
        if (mOperateLayout != null) {
            mOperateLayout.reSendHideOperateTimeMsg();
        }
    }

    /**
     * 网络发生变化通知
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntValueEvent event) {
        // Delivered on the main thread; the event value is only logged. The work runs only when
        // owning and the network type is not 4.
        LogUtils.debug(logTag, "event=" + event.getValue());
        if (isCurrentBridge() && NetworkUtils.getNetworkType(getContext()) != 4) {
            LogUtils.debug(logTag, "no wifi isLoading=" + isNoCacheLoading + ",IS_PLAY_WITH_MOBILE_NET=" + IS_PLAY_WITH_MOBILE_NET);
            if (!IS_PLAY_WITH_MOBILE_NET && needCheckWifi) {
                // Pausing the fetch stops data use until the user allows mobile data.
                getQuavolixPlayer().pauseFetcher();
            }
            // The full check only runs while data is loading or the spinner is on screen; a fully
            // loaded video keeps playing.
            if (isNoCacheLoading || mLoadingPb.isShown()) {
                checkWifiState();
            }
        }
    }

    /**
     * The field is nulled after recycling, so a second call is a no-op.
     */
    private void recyclePauseBitmap() {
        if (pauseBitmap != null && !pauseBitmap.isRecycled()) {
            LogUtils.debug(logTag, "showLastFrameImage....mPauseBitmap.recycle()");
            pauseBitmap.recycle();
            pauseBitmap = null;
        }
    }

    /**
     * 显示暂停时截屏
     *
     * @param isShow
     */
    public void showLastFrameImage(boolean isShow) {
        // The previous capture is recycled before a new one is taken. A null capture still reaches
        // setImageBitmap, which clears the image. OutOfMemoryError is swallowed, leaving the image
        // view visible.
        try {
            LogUtils.info(logTag, "showLastFrameImage....isShow=" + isShow);
            if (isShow) {
                mark_video.setVisibility(View.VISIBLE);
                recyclePauseBitmap();
                pauseBitmap = getPausedBitmap();
                if (pauseBitmap != null) {
                    LogUtils.info(logTag, "showLastFrameImage....mPauseBitmap width" + pauseBitmap.getWidth() + " height:" + pauseBitmap.getHeight());
                }
                int rotate = quavolixPlayerTextureView.getMeasureHelper().getVideoRotationDegree();
                if (pausePicAutoRotate && rotate > 0 && pauseBitmap != null) {
                    // The rotated bitmap replaces the reference held in pauseBitmap.
                    pauseBitmap = BitmapUtil.rotateBitmap(pauseBitmap, rotate);
                }
                mark_video.setImageBitmap(pauseBitmap);
            } else {
                mark_video.setVisibility(View.GONE);
            }
        } catch (OutOfMemoryError e) {
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param isShow
     */
    public void showLoadingProgressBar(boolean isShow) {
        // Repeating the last applied state returns at once, so callers may call this on every
        // callback.
        if (loadingProgressShown == isShow) {
            return;//屏蔽重复执行
        } else {
            loadingProgressShown = isShow;
        }
        LogUtils.debug(logTag, "showLoadingProgressBar:" + "isShow=" + isShow + ",mLoadingPb.isShown()=" + mLoadingPb.isShown());
        if (isShow) {

            // canPreload is asked with mPlaySource; this branch hides every loading indicator and
            // the cover so nothing flashes on a fresh, preloadable play.
            if (mPlaySource != null //当前播放地址存在
                    && playedTime == 0  //未开始播放过
                    && PreloadVideoHelper.getInstance().canPreload(mPlaySource)) { //本次加载是预加载
                //避免闪现Loading
                mLoadingPb.setVisibility(GONE);
                mHorizontalProgressView.setVisibility(GONE);
                isRendingStart = true;
                if (optCoverImage) {
                    // Clears any pending cover runnable first, then hides the cover after 200 ms.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new CoverHideRunnable(BaseVideoView.this), 200);
                } else {
                    if (videoCoverImv.getVisibility() == View.VISIBLE) {
                        videoCoverImv.setVisibility(View.GONE);
                        LogUtils.info(logTag, "x隐藏了封面");
                    }
                }
            } else {

                // When the source can be preloaded but playedTime is nonzero, the spinner keeps
                // its current visibility.
                if (!PreloadVideoHelper.getInstance().canPreload(mPlaySource)) {
                    mLoadingPb.setVisibility(showHorizontalProgressStyle ? GONE : VISIBLE);
                }
                mHorizontalProgressView.setVisibility(showHorizontalProgressStyle ? VISIBLE : GONE);
            }
            // While loading the bottom bar is GONE when all controls are hidden and INVISIBLE
            // otherwise, so it keeps its space.
            mVideoBottomProgressBar.setVisibility(hideAllOperateView ? GONE : INVISIBLE);
            mCompleteLayout.setVisibility(View.INVISIBLE);
            mOperateLayout.getPlayImv().setVisibility(View.INVISIBLE);
            mOperateLayout.showPlayIvState(true);
        } else {
            mLoadingPb.setVisibility(GONE);
            if (optCoverImage) {
                if (videoCoverImv.getVisibility() == View.VISIBLE) {
                    handler.removeCallbacksAndMessages(null);
                    // Only a visible cover is scheduled; this posts CoverShowRunnable after 200
                    // ms, replacing any pending one.
                    handler.postDelayed(new CoverShowRunnable(BaseVideoView.this), 200);
                }
            } else {
                if (videoCoverImv.getVisibility() == View.VISIBLE) {
                    videoCoverImv.setVisibility(View.GONE);
                    LogUtils.info(logTag, "1隐藏了封面");
                }
            }

            mHorizontalProgressView.setVisibility(GONE);

            // Passing the paused state shows the frame when paused and hides it when playing.
            showLastFrameImage(getQuavolixPlayer().isPaused());

            // Follows shouldShowBottomProgress, then hideSeekBarAndTime can still hide the bar.
            if (shouldShowBottomProgress()) {
                if (hideSeekBarAndTime) {
                    mVideoBottomProgressBar.setVisibility(GONE);
                } else {
                    mVideoBottomProgressBar.setVisibility(VISIBLE);
                }
            }
            mOperateLayout.getPlayImv().setVisibility(View.INVISIBLE);
            mOperateLayout.setInitTotalTimeTvVisible(GONE);
            mOperateLayout.showPlayIvState(true);
            // Starts the controls' delayed hide once loading ends.
            mOperateLayout.hideDelay();
            mCompleteLayout.setVisibility(View.INVISIBLE);
            mDragLayout.setVisibility(View.INVISIBLE);
            mMobileNetworkLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 播放资源连接或者本地路径
     */
    public void setPlaySource(String path) {
        // Null resets and returns without changing mPlaySource. When owning, only a different path
        // resets; the same path keeps playback. When not owning, only the idle UI is restored,
        // without stopping another view's player.
        LogUtils.debug(logTag, "setPlaySource..." + path);
        if (path == null) {
            LogUtils.debug(logTag, "setPlaySource...播放地址被设置为null，马上重置");
            reset();
            return;
        }
        // reset and initView run before mPlaySource changes, so savePlayedTime inside them stores
        // under the old source key.
        if (getQuavolixPlayer().getQuavolixBridge() == quavolixBridge) {
            if (!path.equals(getQuavolixPlayer().getPlaySource())) {
                LogUtils.debug(logTag, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
                reset();
            }
        } else {
            LogUtils.debug(logTag, "setPlaySource...just initView...the bridge is not player's bridge!");
            initView();
        }
        mPlaySource = path;
    }

    /**
     * 设置播放资源，不重置播放器
     *
     * @param playSource
     */
    public void setPlaySourceNoReset(String playSource) {
        // No UI change or reset; isCurrentBridge may change its answer right away since it
        // compares mPlaySource.
        mPlaySource = playSource;
    }

    /**
     * 停止播放
     */
    public void stopPlay() {
        // Stops the player and then returns to the idle UI.
        LogUtils.debug(logTag, "stopPlay");
        stopPlayer();
        initView();
    }

    /**
     * Null-guarded because the engine's result is not checked elsewhere.
     */
    private void stopPlayer() {
        if (getQuavolixPlayer() != null) {
            getQuavolixPlayer().stop();
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlay() {
        // The controls are told first. Both state checks also return false when another view owns
        // the player, and the pause is then still sent to the player.
        if (mOperateLayout != null) {
            mOperateLayout.pause();
        }
        boolean isPaused = isPaused();
        boolean isCompleted = isCompleted();
        LogUtils.debug(logTag, "pausePlay" + mPlaySource + ",isPaused=" + isPaused + ",isComplete=" + isCompleted);
        if (!isPaused && !isCompleted) {
            getQuavolixPlayer().pause();
            showLastFrameImage(true);
        }
    }

    /**
     * 重播
     */
    public void replay() {
        // Clears the saved position, zeroes both progress bars, then restarts from 0 and logs the
        // replay events.
        String currentUniqueKey = getUrlUniqueKey();
        LogUtils.debug(logTag, "replay..." + mPlaySource + ",current:" + currentUniqueKey);
        URL_TIME_MAP.remove(currentUniqueKey);
        playedTime = 0;
        mOperateLayout.getSeekBar().setProgress(0);
        if (shouldShowBottomProgress()) {
            mVideoBottomProgressBar.setProgress(0);
        }
        replayVideo();
        onReplayEvent();
    }

    /**
     * 重播
     */
    public void replayVideo() {
        // restart true makes play seek to 0 before playing.
        playVideo(true, true);
    }

    /**
     * 续播
     */
    public void remuse() {
        // Same as playVideo().
        playVideo();
    }

    /**
     * 续播
     */
    public void playVideo() {
        playVideo(true, false);
    }

    /**
     * @param isShowLoading 是否显示loading
     */
    public void playVideo(final boolean isShowLoading) {
        playVideo(isShowLoading, false);
    }

    /**
     * 续播，默认从保存的进度开始播放
     */
    public void playVideo(final boolean isShowLoading, final boolean isReset) {
        // When this view owns a paused player and saved times are not wanted, play(0) is used;
        // with time 0 no seek happens, so the player resumes where it is. Otherwise the saved time
        // is used, e.g. a map entry of 42000 gives play(42000), which seeks to 42000.
        if (isCurrentBridge() && getQuavolixPlayer().isPaused() && !playWithLastTimeIfPause) {
            play(0, isShowLoading);
        } else {
            final String key = getUrlUniqueKey();
            if (URL_TIME_MAP.containsKey(key)) {// 如果保存了播放时间
                playedTime = URL_TIME_MAP.get(key);
                LogUtils.error(logTag, "已保存了该链接的视频的播放时间：" + playedTime);
            } else {
                playedTime = 0;
                LogUtils.error(logTag, "未保存该链接的视频的播放时间");
            }
            play(playedTime, isShowLoading, isReset);
        }
    }

    /**
     * 播放前检查
     */
    private boolean checkBeforePlay() {
        // Checked in order: empty source, taking over the player, rebinding, no network, non-WiFi,
        // already playing. Only the last branch returns true for a normal play.
        boolean isWifi = NetworkUtils.isWifi(getContext());

        if (StringUtils.isEmpty(mPlaySource)) {
            LogUtils.debug(logTag, "checkBeforePlay...play source is empty");
            return false;
        }
        // 取消其他view的播放，重新绑定当前的view
        if (getQuavolixPlayer().getQuavolixBridge() != quavolixBridge
                && getQuavolixPlayer().getQuavolixBridge() != null) {
            // Resetting the other view's bridge returns that view to idle before this one rebinds
            // the player.
            getQuavolixPlayer().getQuavolixBridge().reset();
        }

        bindPlayerListeners();
        // checkNetwork false skips this block, but the WiFi check below still runs.
        if (checkNetwork) {
            if (!NetworkUtils.hasNetwork(getContext())) {
                // 无网络时，如果打开了离线播放，则不拦截此播放请求
                if (needCachePlayWithoutNet && !isNoCacheLoading) {
                    LogUtils.error(logTag, "play video by cache without net");
                    return true;
                }
                LogUtils.debug(logTag, quavolixBridge + ",无网络，显示网络错误");
                if(noNetShowToast) {
                    ToastUtils.showToast(AppContextProvider.getAppContext(), "咦？网络不见了，请检查网络连接");
                }
                // 显示网络错误
                mCompleteLayout.showError(getVideoLoadErrorRes());
                LogUtils.debug(logTag, "checkBeforePlay...no net work");
                return false;
            }
        }
        // 非wifi状态，显示流量提示框
        if (!IS_PLAY_WITH_MOBILE_NET
                && !isWifi
                && needCheckWifi) {
            showMoblieNetLayout();
            LogUtils.debug(logTag, "checkBeforePlay...not wifi");
            return false;
        }
        // 播放中
        if (getQuavolixPlayer().isPlaying()) {
            LogUtils.debug(logTag, "checkBeforePlay...is playing");
            return false;
        }
        LogUtils.debug(logTag, "checkBeforePlay...OK!!!");
        return true;
    }

    /**
     * 播放
     *
     * @param time 开始播放时间
     */
    public void seekPlay(long time) {
        play(time);
    }

    /**
     * 播放
     */
    public void play(long time) {
        play(time, true);
    }

    /**
     * 播放
     */
    public void play(long time, boolean isShowLoading) {
        play(time, isShowLoading, false);
    }

    /**
     * 播放
     *
     * @param time
     * @param isShowLoading
     * @param restart       是否从头开始播
     */
    public void play(long time, boolean isShowLoading, boolean restart) {
        // After the checks: stop a half-prepared player, show loading, seek if needed, then resume
        // or prepare and play. The data toast is only considered for a fresh start, not a resume.
        LogUtils.debug(logTag, quavolixBridge + ",play:" + mPlaySource + " ,time=" + time);
        if (!checkBeforePlay()) {
            return;
        }
        boolean isWiFi = NetworkUtils.isWifi(getContext());
        // A player still preparing is stopped so the new request prepares from scratch.
        if (getQuavolixPlayer().isPreparing()) { // 正在准备，重置播放器
            LogUtils.debug(logTag, quavolixBridge + ",current bridge is preparing,so " + " reset!");
            stopPlayer();
        }
        if (restart) {
            isRendingStart = true;
        }

        prepareLoadingState(isShowLoading);

        if (restart) {
            // Seeks are issued before play so playback starts at the chosen time.
            getQuavolixPlayer().seek2(0);
        } else if (time > 0) {
            getQuavolixPlayer().seek2(time);// 续播之前的进度
        }

        // A paused player resumes directly without prepare and without the data toast.
        if (getQuavolixPlayer().isPaused()) { // 暂停中恢复
            getQuavolixPlayer().play();
        } else {
            if (!getQuavolixPlayer().isPerpared()) {
                preparePlayer();
            }
            getQuavolixPlayer().play();
            // An empty cache path means the source is not cached, which isToastWhenNotWifi needs
            // before it toasts.
            String cachePath = QuavolixPlayerEngine.Instance().getCachePathBySource(mPlaySource);
            if (toastWhenNotWifi && !isWiFi && NetworkUtils.isConnected(getContext()) && isToastWhenNotWifi(cachePath)) {
                onPlayWithoutWifiToast();
            }
        }
    }

    /**
     * 非wifi网络时是否展示toast
     *
     * @return
     * @param cachePath
     */
    protected boolean isToastWhenNotWifi(String cachePath) {
        // The config value must be an Integer threshold. videoSize loses its M before parsing, so
        // "12.5M" gives 12.5; with threshold 10, status on, a new source and no cache, the result
        // is true. toastedUrl is set on every call that reaches it, so the same source does not
        // toast twice in a row. Any parse failure returns false.
        try {
            Object object = ConfigReader.getValue(getContext(), "VideoNetFlowNoticeThreshold", "value");
            if (!(object instanceof Integer)) {
                return false;
            }
            int value = (Integer) object;
            boolean status = ConfigReader.getStatus(getContext(), "VideoNetFlowNoticeThreshold");
            LogUtils.debug(logTag,"isToastWhenNotWifi:value="+value+",status="+status+",size="+videoSize);
            float size = Float.parseFloat(videoSize.replaceAll("M", ""));
            LogUtils.debug(logTag,"isToastWhenNotWifi:mPlaySource="+mPlaySource);
            LogUtils.debug(logTag,"isToastWhenNotWifi:TOASTED_URL="+toastedUrl);
            LogUtils.debug(logTag,"isToastWhenNotWifi:cachePath="+cachePath);
            boolean isToasted = status && size >= value && !mPlaySource.equals(toastedUrl) && TextUtils.isEmpty(cachePath);
            toastedUrl = mPlaySource;
            return isToasted;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void reset() {
        // Stops the player and returns to the idle UI; the ownership check inside initView decides
        // whether the time is saved.
        LogUtils.debug(logTag, quavolixBridge + ",reset:" + getQuavolixPlayer().getPlaySource());
        stopPlayer();
        initView();
    }

    public void resetAndInit() {
        // Re-inflates the whole layout, so every view field and the UI manager are replaced, and
        // anything set on the old child layouts is lost.
        stopPlayer();
        removeAllViews();
        inflateAndInit();
    }

    /**
     * 进行界面初始化
     */
    protected void findViews() {
        // Each child layout gets a back-reference to this view through setVideoView.
        mPlayArea = (ViewGroup) findViewById(R.id.video_play_area_rl);
        quavolixPlayerTextureView = (QuavolixPlayerTextureView) findViewById(R.id.video_texture_view);
        // The measure interceptor holds this view, so measuring can use its stored size and scale
        // fields.
        quavolixPlayerTextureView.setOnMeasuerInterceptor(new MeasureInterceptor(this));
        mFullScreenEmptyView = findViewById(R.id.fullscreen_empty_view);
        mVideoBottomProgressBar = (CustomProgressBar) findViewById(R.id.video_play_progress);
        mark_video = (QuavolixVideoImageView) findViewById(R.id.video_pause_imv);
        videoCoverImv = (LoaderImageView) findViewById(R.id.video_cover_imv);
        mLoadingPb = (ProgressBar) findViewById(R.id.video_operate_loading_pb);
        mHorizontalProgressView = (VideoHorizontalProgressView) findViewById(R.id.video_loading_horizontal_view);
        mMobileNetworkLayout = (VideoMobileNetworkLayout) findViewById(R.id.quavolix_video_mobile_network_layout);
        mCompleteLayout = (VideoCompleteLayout) findViewById(R.id.quavolix_video_complete_layout);
        mOperateLayout = (VideoOperateLayout) findViewById(R.id.quavolix_video_operate_layout);
        mDragLayout = (VideoDragLayout) findViewById(R.id.quavolix_video_drag_layout);

        muteImv = (ImageView) findViewById(R.id.video_voice_mute_imv);
        mCompleteLayout.setVideoView(this);
        mOperateLayout.setVideoView(this);
        mOperateLayout.setMuteIv(muteImv);
        mMobileNetworkLayout.setVideoView(this);
        mDragLayout.setVideoView(this);
        // 监听底部进度条显示情况
        mVideoBottomProgressBar.setOnVisibilityListener(this);
    }

    public ProgressBar getLoadingProgressBar() {
        return mLoadingPb;
    }

    public VideoCompleteLayout getCompleteLayout() {
        return mCompleteLayout;
    }

    public VideoDragLayout getDragLayout() {
        return mDragLayout;
    }

    public VideoOperateLayout getOperateLayout() {
        return mOperateLayout;
    }

    public ViewGroup getPlayArea() {
        return mPlayArea;
    }

    protected QuavolixVideoUIManager mUIManager;

    /**
     * The bottom bar is handed to the UI manager only if shouldShowBottomProgress is true at this
     * moment; later flag changes apply after resetAndInit.
     */
    protected void initUIManager() {
        mUIManager = new QuavolixVideoUIManager();
        mUIManager.setSeekBar(mOperateLayout.getSeekBar());
        mUIManager.setOnEventListener(this);
        if (shouldShowBottomProgress()) {
            mUIManager.setBottomProgressBar(mVideoBottomProgressBar);
        }
    }

    /**
     * 初始化
     */
    public void initView() {
        LogUtils.debug(logTag, quavolixBridge + ",initView");
        // The position is saved before playedTime is cleared; swapping the two would lose it.
        savePlayedTime();
        playedTime = 0;
        mOperateLayout.showInit();
        handleShowVideoCover();
        mLoadingPb.setVisibility(View.GONE);
        showLastFrameImage(false);
        quavolixPlayerTextureView.setVisibility(View.INVISIBLE);
        mVideoBottomProgressBar.setVisibility(View.GONE);
        // Marks the idle state for isShowInit; prepareLoadingState clears it.
        showInit = true;
    }

    /**
     * The cover is always made visible first. It is resized only when the option is on, the
     * controls exist and the size is known, in four cases from full screen and landscape
     * permission.
     */
    public void handleShowVideoCover() {
        try {
            if (videoCoverImv != null) {
                videoCoverImv.setVisibility(View.VISIBLE);
            }
            if (!optCoverImageWhenComplete) {
                LogUtils.info(logTag, "handleShowVideoCover 无优化");
                return;
            }
            if (mOperateLayout == null) {
                LogUtils.info(logTag, "handleShowVideoCover mOperateLayout is null");
                return;
            }
            if (videoWidth==0|| videoHeight==0) {
                LogUtils.info(logTag, "handleShowVideoCover mVideoHeight mVideoWidth is 0");
                return;
            }
            //全屏时是否允许横屏
            int imvWidth,imvHeight;
            if(mOperateLayout.isAllowLandscapeWhenFullScreen()) {
                if (mOperateLayout != null && mOperateLayout.isFullScreen()) {
                    RelativeLayout.LayoutParams imvLp = (RelativeLayout.LayoutParams) videoCoverImv.getLayoutParams();
                    // Scales to the display height, e.g. a 1280 by 720 video on a 1080 px tall
                    // display gives 1280 times 1080 over 720 = 1920 wide, with height
                    // MATCH_PARENT.
                    imvWidth = videoWidth * DensityUtils.getDisplayHeight(AppContextProvider.getAppContext()) / videoHeight;//按视频宽高比缩放到屏幕高度后的宽
                    imvHeight = ViewGroup.LayoutParams.MATCH_PARENT;
                    imvLp.width = imvWidth;
                    imvLp.height = imvHeight;
                    imvLp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(imvLp);
                    LogUtils.info(logTag, "handleShowVideoCover 全屏时设置封面宽高： " + imvLp.width + "-》" + imvLp.height);
                } else {
                    //非全屏按原始视频宽高设置
                    RelativeLayout.LayoutParams imvLp = (RelativeLayout.LayoutParams) videoCoverImv.getLayoutParams();
                    imvWidth = videoWidth;
                    imvHeight = videoHeight;
                    imvLp.width = imvWidth;
                    imvLp.height = imvHeight;
                    imvLp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(imvLp);
                    LogUtils.info(logTag, "handleShowVideoCover 非全屏时设置封面宽高： " + imvLp.width + "-》" + imvLp.height);
                }
            }else{
                //全屏时不横屏

                if (mOperateLayout != null && mOperateLayout.isFullScreen()) {
                    RelativeLayout.LayoutParams imvLp = (RelativeLayout.LayoutParams) videoCoverImv.getLayoutParams();

                    int imvVisualWidth = DensityUtils.getDisplayWidth(AppContextProvider.getAppContext());
                    // Scales to the display width, e.g. a 1280 by 720 video on a 1080 px wide
                    // display gives 720 times 1080 over 1280 = 607 high after integer division.
                    int imvVisualHeight =  videoHeight * imvVisualWidth/videoWidth;//按视频宽高比缩放到屏幕宽度后的高

                    imvWidth= imvVisualWidth;
                    imvHeight= imvVisualHeight;

                    imvLp.width = imvWidth;
                    imvLp.height = imvHeight;
                    imvLp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(imvLp);
                    LogUtils.info(logTag, "handleShowVideoCover isAllowLandscapeWhenFullScreen false 全屏时设置封面宽高： " + imvLp.width + "-》" + imvLp.height);
                } else {
                    RelativeLayout.LayoutParams imvLp = (RelativeLayout.LayoutParams) videoCoverImv.getLayoutParams();
                    imvWidth= videoWidth;
                    imvHeight= videoHeight;
                    // Outside full screen the cover uses the video's raw pixel size, centred.
                    imvLp.width = videoWidth;//原始宽
                    imvLp.height = videoHeight;//原始高
                    imvLp.addRule(RelativeLayout.CENTER_IN_PARENT, 1);
                    videoCoverImv.setLayoutParams(imvLp);
                    LogUtils.info(logTag, "handleShowVideoCover isAllowLandscapeWhenFullScreen false 非全屏时设置封面宽高： " + imvLp.width + "-》" + imvLp.height);
                }
            }



        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 是否正在执行切换动画
     *
     * @return
     */
    public boolean isAnimExecuting() {
        return mCompleteLayout.isAnimExecuting();
    }

    /**
     * 在线视频是否已暂停
     *
     * @return true 已暂停 false 没有暂停
     */
    public boolean isPaused() {
        // These state queries all return false when this view does not own the player, whatever
        // the player's own state.
        return isCurrentBridge() && getQuavolixPlayer().isPaused();
    }

    /**
     * 在线视频是否播放
     *
     * @return true 正在播放 false 没有播放
     */
    public boolean isPlaying() {
        return isCurrentBridge() && getQuavolixPlayer().isPlaying();
    }

    /**
     * 在线视频是否停止
     *
     * @return true 停止播放 false 没有停止播放
     */
    public boolean isStopped() {
        return isCurrentBridge() && getQuavolixPlayer().isStopped();
    }

    public boolean isCompleted() {
        return isCurrentBridge() && getQuavolixPlayer().isCompleted();
    }

    public boolean isFullScreenWhenComplete() {
        return fullScreenWhenComplete;
    }

    public boolean isFullScreenRightNow() {
        // Asks the operate layout each time rather than the value stored at completion.
        return mOperateLayout.isFullScreen();
    }

    public boolean isShowLoading() {
        // isShown also needs every ancestor visible, so this can be false while the spinner itself
        // is VISIBLE.
        return mLoadingPb.isShown();
    }

    /**
     * Each method receives this view, so one listener can serve several views; onError2 is skipped
     * for code 800.
     */
    public interface OnVideoListener {
        void onComplete2(BaseVideoView videoView);

        void onLoad2(BaseVideoView videoView, boolean flag);

        void onProgress2(BaseVideoView videoView, long currPos, long duration);

        void onSeek2(BaseVideoView videoView, long seekValue);

        void onError2(BaseVideoView videoView, int code);

        void onPause2(BaseVideoView videoView);

        void onStart2(BaseVideoView videoView);

        void onPrepared2(BaseVideoView videoView);

        void onBuffering2(BaseVideoView videoView, int progress);
    }

    /**
     * 设置视频监听器
     */
    public void addOnVideoListener(BaseVideoView.OnVideoListener videoListener) {
        // Duplicates are kept, so a listener added twice is called twice per event.
        if (videoListeners == null) {
            videoListeners = new ArrayList<BaseVideoView.OnVideoListener>();
        }
        videoListeners.add(videoListener);
    }

    /**
     * 移除视频监听器
     */
    public void removeOnVideoListener(BaseVideoView.OnVideoListener videoListener) {
        // Removes one occurrence only.
        if (videoListener != null && videoListeners != null && videoListeners.contains(videoListener)) {
            videoListeners.remove(videoListener);
        }
    }

    /**
     * The start, stop and rendering-start lists follow the same lazy create and single-remove
     * rules.
     */
    public void addOnStartListener(IPlayerCallback.OnStartListener startListener) {
        if (startListeners == null) {
            startListeners = new ArrayList<>();
        }
        startListeners.add(startListener);
    }

    public void removeOnStartListener(IPlayerCallback.OnStartListener startListener) {
        if (startListeners == null) {
            return;
        }
        startListeners.remove(startListener);
    }

    public void addOnStopListener(IPlayerCallback.OnStopListener stopListener) {
        if (stopListeners == null) {
            stopListeners = new ArrayList<>();
        }
        stopListeners.add(stopListener);
    }

    public void removeOnStopListener(IPlayerCallback.OnStopListener stopListener) {
        if (stopListeners == null) {
            return;
        }
        stopListeners.remove(stopListener);
    }

    public void addOnRendingStartListener(IPlayerCallback.OnRendingStartListener rendingStartListener) {
        if (rendingStartListeners == null) {
            rendingStartListeners = new ArrayList<>();
        }
        rendingStartListeners.add(rendingStartListener);
    }

    public void removeOnRendingStartListener(IPlayerCallback.OnRendingStartListener rendingStartListener) {
        if (rendingStartListeners == null) {
            return;
        }
        rendingStartListeners.remove(rendingStartListener);
    }

    /**
     * 设置操作布局是否显示title相关控件
     *
     * @param isShow true:显示 false:不显示
     */
    public void setShowTitleNotFull(boolean isShow) {
        // Applies to the controls when not in full screen.
        mOperateLayout.setShowTitleNotFull(isShow);
    }

    /**
     * 设置视频标题
     *
     * @param videoTitle
     */
    public void setTitle(String videoTitle) {
        // The title goes to both the controls and the completion screen.
        mOperateLayout.setVideoTitle(videoTitle);
        mCompleteLayout.setVideoTitle(videoTitle);
    }

    /**
     * 设置视频时长
     *
     * @param totalTime
     */
    public void setVideoTime(String totalTime) {
        // The duration string is shown on the controls and on the mobile prompt.
        mOperateLayout.setVideoTime(totalTime);
        mMobileNetworkLayout.setVideoTime(totalTime);
    }

    /**
     * 设置视频大小
     *
     * @param size
     */
    public void setVideoSize(String size) {
        // Expected as a number followed by M, since isToastWhenNotWifi and the data toast use this
        // string.
        this.videoSize = size;
        mMobileNetworkLayout.setVideoSize(videoSize);
    }

    /**
     * 设置播放完播放下一条的按钮是否显示
     *
     * @param isNeedPlayNext
     */
    public void setNeedPlayNext(boolean isNeedPlayNext) {
        // Controls the play-next button on the completion screen.
        mCompleteLayout.setNeedPlayNext(isNeedPlayNext);
    }

    /**
     * 是否使用底层暂停拉流
     *
     * @param useFetcher
     */
    public void useFetcher(boolean useFetcher) {
        // Stored only; bindPlayerListeners passes it to the player on the next play.
        this.useFetcher = useFetcher;
    }

    /**
     * 是否使用硬件解码器
     *
     * @param useHardware
     */
    public void useHardware(boolean useHardware) {
        this.useHardware = useHardware;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    /**
     * 是否检测流量
     *
     * @param needCheck
     */
    public void needCheckWifi(boolean needCheck) {
        // Set back to true by playWithMobileNet.
        needCheckWifi = needCheck;
    }

    /**
     * 播放前是否检测网络
     */
    public void setCheckNetwork(boolean checkNetwork) {
        // Read only by checkBeforePlay.
        this.checkNetwork = checkNetwork;
    }

    /**
     * Overridable string resource for every error screen shown here.
     */
    protected int getVideoLoadErrorRes() {
        return R.string.video_load_error;
    }

    public View getmFullScreenEmptyView() {
        return mFullScreenEmptyView;
    }

    public QuavolixPlayerTextureView getQuavolixPlayerTextureView() {
        return quavolixPlayerTextureView;
    }

    public ProgressBar getVideoBottomProgressBar() {
        return mVideoBottomProgressBar;
    }

    public LoaderImageView getVideoCoverImv() {
        return videoCoverImv;
    }

    public VideoMobileNetworkLayout getMobileNetworkLayout() {
        return mMobileNetworkLayout;
    }

    /**
     * 滚动列表退出全屏
     *
     * @param flag
     */
    public void setScrollExitFullScreen(boolean flag) {
        // Stored here and passed on to the controls.
        isScrollExitFullScreen = flag;
        mOperateLayout.setScrollExitFullScreen(flag);
    }

    public boolean getScrollExitFullScreen() {
        return isScrollExitFullScreen;
    }

    public void setAnimListener(AroundCircleView.AnimListener animListener) {
        mCompleteLayout.setAnimListener(animListener);
    }

    /**
     * 开始动画
     */
    public void startCircleAnim() {
        mCompleteLayout.startCircleAnim();
    }

    /**
     * 取消动画
     */
    public void cancelCircleAnim(boolean isExitFullScreen) {
        mCompleteLayout.cancelCircleAnim(isExitFullScreen);
    }

    /**
     * 是否隐藏底部seekbar和playtime
     *
     * @param hide true:隐藏 false: 显示
     */
    public void setHideSeekBarAndTime(boolean hide) {
        hideSeekBarAndTime = hide;
    }

    public boolean isHideSeekBarAndTime() {
        return hideSeekBarAndTime;
    }

    /**
     * A setter despite its name; it also tells the controls to hide all their views.
     */
    public void isHideAllOperateView(boolean isHideAllOperateView) {
        hideAllOperateView = isHideAllOperateView;
        mOperateLayout.setHideAllView(isHideAllOperateView);
    }

    /**
     * 是否只隐藏底部进度条
     *
     * @param onlyHideBottomProgress
     */
    public void setOnlyHideBottomProgress(boolean onlyHideBottomProgress) {
        // Only stored and read back here.
        this.onlyHideBottomProgress = onlyHideBottomProgress;
    }

    public boolean isOnlyHideBottomProgress() {
        return onlyHideBottomProgress;
    }

    /**
     * 设置是否显示底部进度条
     *
     * @param showBottomProgress true:显示 false:不显示
     */
    public void setShowBottomProgress(boolean showBottomProgress) {
        // Also read by shouldShowBottomProgress, which initUIManager only consults at init.
        this.showBottomProgress = showBottomProgress;
        mOperateLayout.setShowBottomProgress(this.showBottomProgress);
    }

    public void setPausePicAutoRotato(boolean flag) {
        pausePicAutoRotate = flag;
    }

    public boolean isNoCacheLoading() {
        return isNoCacheLoading;
    }

    /**
     * 是否显示横向加载进度条样式，不显示时为旋转进度条样式
     *
     * @param flag true:显示 false：不显示
     */
    public void setShowHorizontalProgressStyle(boolean flag) {
        showHorizontalProgressStyle = flag;
    }

    public boolean getShowHorizontalProgressStyle() {
        return showHorizontalProgressStyle;
    }

    /**
     * Key for the static position map; overriding it lets different sources share a saved time or
     * the same source keep separate ones.
     */
    protected String getUrlUniqueKey() {
        return mPlaySource;
    }

    public void setOptCoverImage(boolean optCoverImage) {
        this.optCoverImage = optCoverImage;
    }

    /**
     * Same effect as setOptCoverImageWhenComplete.
     */
    @Deprecated
    public void seOptCoverImageWhenComplete(boolean optCoverImageWhenComplete) {
        // 开启后，显示封面图时根据视频宽高设置封面图的宽高
        this.optCoverImageWhenComplete = optCoverImageWhenComplete;
    }

    public void setOptCoverImageWhenComplete(boolean optCoverImageWhenComplete) {
        this.optCoverImageWhenComplete = optCoverImageWhenComplete;
    }

    public void setEnableTextureViewOpt(boolean enableTextureViewOpt) {
        this.enableTextureViewOpt = enableTextureViewOpt;
    }

    /**
     * 设置显示封面图
     *
     * @param coverUrl 封面图地址
     */
    @Deprecated
    public void setVideoPic(String coverUrl) {
        // Uses the measured size, which is 0 before the first measure pass.
        setVideoPic(coverUrl, getMeasuredWidth(), getMeasuredHeight());
    }


    /**
     * 设置显示封面图
     *
     * @param coverUrl 封面图地址
     */
    public void setVideoPic(String coverUrl, int measuredWidth, int measuredHeight) {
        setVideoPic(coverUrl, measuredWidth, measuredHeight, false);
    }

    /**
     * 设置显示封面图
     *
     * @param coverUrl 封面图地址
     * @param autoPlayGif 是否自动播放gif
     */
    public void setVideoPic(String coverUrl, int measuredWidth, int measuredHeight, boolean autoPlayGif) {
        // Animation is only set for URLs containing .gif; placeholder and error images both use
        // the same black colour resource.
        ImageOptions imageOptions = new ImageOptions();
        imageOptions.width = measuredWidth;
        imageOptions.height = measuredHeight;
        if (coverUrl != null && coverUrl.contains(".gif")) {
            imageOptions.animated = autoPlayGif;
        }
        int defaultPicRes = R.color.black_f;
        imageOptions.placeholderRes=imageOptions.errorRes=defaultPicRes;
        setVideoPic(coverUrl, imageOptions);
    }

    /**
     * 设置显示封面图
     *
     * @param coverUrl 封面图地址
     */
    public void setVideoPic(String coverUrl, ImageOptions option) {
        // The new loader path always goes through ImageLoader. The other path extracts the first
        // frame of a local .mp4 path unless the config switch is on, and falls back to ImageLoader
        // when no frame comes back.
        if(AppEnvironment.useNewImageLoader()){
            ImageLoader.getInstance().display(getContext(), videoCoverImv, coverUrl, option,null);
        }else{
            //视频本地地址不走ImageLoader
            if(coverUrl!=null &&!coverUrl.startsWith("http")&& coverUrl.contains(".mp4")
                && !ConfigHelper.reader.isEnabled(AppContextProvider.getAppContext(),"disableVideoCoverOpt")){//本地视频，提取第一帧作为封面
                // The size is only logged here; it does not change the options.
                int[] videoSize = LocalVideoUtils.getVideoSize(coverUrl);

                LogUtils.info(logTag, "本地视频宽高为 width：" + videoSize[0] +" height:"+videoSize[1]+ " path:" + coverUrl);
                Bitmap bitmap = LocalVideoUtils.getVideoFrame(coverUrl);


                if(bitmap !=null) {
                    LogUtils.info(logTag, "封面Bitmap宽高为 width：" + bitmap.getWidth() +" height:"+bitmap.getHeight());

                    videoCoverImv.setImageBitmap(bitmap);
                }else{
                    //获取不到本地封面时，直接采用ImageLoader加载
                    LogUtils.debug(logTag,"获取不到本地视频封面,改为ImageLoader加载");
                    ImageLoader.getInstance().display(getContext(), videoCoverImv, coverUrl, option,null);
                }

            }else {
                ImageLoader.getInstance().display(getContext(), videoCoverImv, coverUrl, option,null);
            }
        }


    }

    /**
     * 使用流量播放
     */
    public void playWithMobileNet() {
        // The flag is static, so allowing mobile data here applies to every instance until the
        // process ends.
        if (getMobileNetworkLayout() != null && getMobileNetworkLayout().getVisibility() == View.VISIBLE) {
            getMobileNetworkLayout().setVisibility(View.INVISIBLE);
        }
        IS_PLAY_WITH_MOBILE_NET = true;
        needCheckWifi = true;
        playVideo();
        onNotWiFiClickEvent();
    }

    /**
     * 非WiFi下播放时是否提示流量
     *
     * @param toastWhenNotWifi
     */
    public void setToastWhenNotWifi(boolean toastWhenNotWifi) {
        this.toastWhenNotWifi = toastWhenNotWifi;
    }

    /**
     * 设置播放器的名字，当开启多个播放器时
     *
     * @param playerName
     */
    public void setPlayer(String playerName) {
        // All later player calls bind by this name, so it should be set before play.
        mPlayerName = playerName;
    }

    /**
     * 获取底层播放器
     *
     * @return
     */
    public AbstractQuavolixPlayer getQuavolixPlayer() {
        // Goes through the engine on every call with the name and audio-focus flag; this view
        // holds no player reference of its own.
        return QuavolixPlayerEngine.Instance().bindPlayer(mPlayerName, isRequestAudioFocus());
    }

    /**
     * 设置监听器
     *
     * @param l
     */
    public void setOnClickErrorRetryBtnListener(OnClickErrorRetryBtnListener l) {
        // Null-checked because it may run before findViews.
        if (mCompleteLayout != null) {
            mCompleteLayout.setOnClickErrorRetryBtnListener(l);
        }
    }

    public void setOnCancelClickListener(View.OnClickListener listener) {
        mCompleteLayout.setOnCancelClickListener(listener);
    }

    public void setOnPlayNextClickListener(View.OnClickListener listener) {
        mCompleteLayout.setOnPlayNextListener(listener);
    }

    public void setOnShareClickListener(View.OnClickListener listener) {
        mCompleteLayout.setOnShareClickListener(listener);
    }

    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener listener) {
        videoSizeChangeListener = listener;
    }

    public void setSeekListener(OnSeekListener listener) {
        seekListener = listener;
    }

    /**
     * Told when a drag starts and stops, before the controls adjust their hide timer.
     */
    private OnSeekListener seekListener;

    /**
     * 调节音量按钮是否展示
     *
     * @param isUseMuteIv
     */
    public void setIsUsedMuteIv(boolean isUseMuteIv) {
        if (mOperateLayout != null) {
            mOperateLayout.setIsUsedMuteIv(isUseMuteIv);
        }
    }

    /**
     * Unlike pausePlay(), does not tell the controls; false hides the frame image instead of
     * capturing one.
     */
    public void pausePlay(boolean showImage) {
        boolean isPaused = isPaused();
        boolean isCompleted = isCompleted();
        LogUtils.debug(logTag, "pausePlay" + mPlaySource + ",isPaused=" + isPaused + ",isComplete=" + isCompleted);
        if (!isPaused && !isCompleted) {
            getQuavolixPlayer().pause();
            showLastFrameImage(showImage);
        }
    }

    /**
     * 是否开启加载失败时的toast展示
     */
    public void setOnErrorShowToast(boolean isShow) {
        onErrorShowToast = isShow;
    }

    /**
     * 没网时是否显示toast
     */
    public void setNoNetShowToast(boolean isShow) {
        noNetShowToast = isShow;
    }

    /**
     * 是否静音
     */
    public boolean isMute() {
        // Muted only when both channel volumes are exactly 0.
        AbstractQuavolixPlayer player = getQuavolixPlayer();
        float left = player.getLeftVolume();
        float right = player.getRightVolume();
        if (left == 0 && right == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 播放时是否保持屏幕常亮
     */
    public void setKeepScreenOnWhilePlaying(boolean isKeep) {
        // Read by onStart.
        keepScreenOnWhilePlaying = isKeep;
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * 播放完成时是否退出全屏
     */
    public void allowCompleteNormalScreen(boolean isAllow) {
        // Stored here and passed to the controls; onComplete reads the local copy.
        allowCompleteNormalScreen = isAllow;
        if (mOperateLayout != null) mOperateLayout.allowCompleteNormalScreen(isAllow);
    }

    /**
     * 暂停后续播时是否使用上次保存的进度开始播放
     *
     * @param playWithLastTimeIfPause
     */
    public void setPlayWithLastTimeIfPause(boolean playWithLastTimeIfPause) {
        // Read by playVideo when a paused player owned by this view is resumed.
        this.playWithLastTimeIfPause = playWithLastTimeIfPause;
    }

    public boolean isPlayWithLastTimeIfPause() {
        return playWithLastTimeIfPause;
    }

    /**
     * 当前播放时间
     */
    public long getPlayedTime() {
        // Last position seen by onProgress while playing, or the saved time loaded by playVideo.
        return playedTime;
    }

    /**
     * 记录当前播放时间，退出前最好调用一下
     */
    public void notifySavePlayedTime() {
        savePlayedTime();
    }

    /**
     * Saves only when owning and nonzero, so a cleared playedTime never overwrites a stored entry.
     */
    private void savePlayedTime() {
        try {
            if (isCurrentBridge() && playedTime != 0) {
                URL_TIME_MAP.put(getUrlUniqueKey(), playedTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the static map, so saved positions of every instance are lost.
     */
    public void clearPlayTime() {
        URL_TIME_MAP.clear();
    }

    /**
     * 设置底部播放按钮的可见性
     */
    public void setBottomPlayButtonVisibility(int visibility) {
        // Null-checked because it may run before findViews.
        if (mOperateLayout != null) {
            mOperateLayout.setBottomPlayButtonVisibility(visibility);
        }
    }

    /**
     * 设置进度条颜色
     */
    public void setProgressBarColor(String progressBarColor) {
        // Color.parseColor throws on a bad string, which the catch swallows, leaving the old
        // drawable. The stored colour is kept even then.
        try {
            this.progressBarColor = progressBarColor;
            ProgressBar progressBar = getVideoBottomProgressBar();
            ClipDrawable mProgress = new ClipDrawable(new ColorDrawable(Color.parseColor(progressBarColor)), Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            ClipDrawable mSecondaryProgress = null;
            if (!StringUtils.isBlank(secondaryProgressBarColor)) {
                mSecondaryProgress = new ClipDrawable(new ColorDrawable(Color.parseColor(secondaryProgressBarColor)), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            Drawable[] progressDrawable = null;
            if (mSecondaryProgress != null) {
                progressDrawable = new Drawable[]{mSecondaryProgress, mProgress};
            } else {
                progressDrawable = new Drawable[]{mProgress};
            }
            // Layer 0 carries the secondary colour with the secondaryProgress id. Layer 1 carries
            // the primary colour with the progress id and is drawn over it.
            LayerDrawable layerDrawable = new LayerDrawable(progressDrawable);
            if (mSecondaryProgress != null) {
                layerDrawable.setId(0, android.R.id.secondaryProgress);
                layerDrawable.setId(1, android.R.id.progress);
            } else {
                layerDrawable.setId(0, android.R.id.progress);
            }
            progressBar.setProgressDrawable(layerDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 设置二级进度条颜色
     */
    public void setSecondaryProgressBarColor(String secondaryProgressBarColor) {
        // With only this colour set, the single layer is given the secondaryProgress id, so just
        // the secondary progress is drawn.
        try {
            this.secondaryProgressBarColor = secondaryProgressBarColor;
            ProgressBar progressBar = getVideoBottomProgressBar();
            // Here mProgress is built from the secondary colour and mSecondaryProgress from the
            // primary one. The array order still puts the primary colour at index 1 with the
            // progress id, on top, matching setProgressBarColor.
            ClipDrawable mProgress = new ClipDrawable(new ColorDrawable(Color.parseColor(secondaryProgressBarColor)), Gravity.LEFT,
                    ClipDrawable.HORIZONTAL);
            ClipDrawable mSecondaryProgress = null;
            if (!StringUtils.isBlank(progressBarColor)) {
                mSecondaryProgress = new ClipDrawable(new ColorDrawable(Color.parseColor(progressBarColor)), Gravity.LEFT,
                        ClipDrawable.HORIZONTAL);
            }
            Drawable[] progressDrawable = null;
            if (mSecondaryProgress != null) {
                progressDrawable = new Drawable[]{mProgress, mSecondaryProgress};
            } else {
                progressDrawable = new Drawable[]{mProgress};
            }
            LayerDrawable layerDrawable = new LayerDrawable(progressDrawable);
            if (mSecondaryProgress != null) {
                layerDrawable.setId(0, android.R.id.secondaryProgress);
                layerDrawable.setId(1, android.R.id.progress);
            } else {
                layerDrawable.setId(0, android.R.id.secondaryProgress);
            }
            progressBar.setProgressDrawable(layerDrawable);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * <p>在onActivityStop中调用</p>
     */
    public void onActivityStopp() {

    }

    /**
     * <p>在onActivityStart中调用</p>
     */
    public void onActivityStart() {

    }

    /**
     * 控制是否在onPause中暂停播放
     */
    public void setPausePlayWhenOnPause(boolean pausePlayWhenOnPause) {
        // Stored only in the shown code.
        this.pausePlayWhenOnPause = pausePlayWhenOnPause;
    }

    /**
     * <p>在onActivityCreate中调用</p>
     */
    public void onActivityCreate(Bundle savedInstanceState) {
    }

    /**
     * True while the idle state set by initView is showing.
     */
    public boolean isShowInit() {
        return showInit;
    }

    /**
     * Toggles: a fully muted player is unmuted, any other volume mutes.
     */
    public void setVideoIsMute() {
        AbstractQuavolixPlayer player = getQuavolixPlayer();
        float left = player.getLeftVolume();
        float right = player.getRightVolume();
        if (left == 0 && right == 0) {
            setVideoIsMute(false);
        } else {
            setVideoIsMute(true);
        }
    }

    public void setVideoIsMute(boolean isMute) {

        // Volume 1 on unmute, whatever it was before muting.
        float volume = isMute ? 0 : 1;
        getQuavolixPlayer().setVolume(volume, volume);
        if (mOperateLayout != null) {
            mOperateLayout.refreshVoiceIvState();
        }
    }

    /**
     * 设置上一帧图片的bitmapConfig
     *
     * @param config
     */
    public void setPausedBitmapConfig(Bitmap.Config config) {
        // Takes effect on the next frame capture.
        pausedBitmapConfig = config;
    }

    public BaseVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflation runs before the attribute is read, so it already uses the horizontal style the
     * first time loading is shown; the TypedArray is recycled once read.
     */
    public BaseVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateAndInit();

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BaseVideoView);
        showHorizontalProgressStyle = ta.getBoolean(R.styleable.BaseVideoView_showHorizontalProgressStyle, false);
        ta.recycle();
    }

    /**
     * Read by checkWifiState, onLoad and checkBeforePlay.
     */
    public void setNeedCachePlayWithoutNet(boolean needCachePlayWithoutNet) {
        this.needCachePlayWithoutNet = needCachePlayWithoutNet;
    }

    /**
     * These event methods log fixed event ids with the shared EVENT_PARAMS map; replay logs two
     * events.
     */
    public void onNotWiFiClickEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onNotWiFiClickEvent");
        StatisticsHelper.logEventWithParams(getContext(), "spts", EVENT_PARAMS);
    }

    public void onNotWiFiToastEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onNotWiFiToastEvent");
        StatisticsHelper.logEventWithParams(getContext(),
                "sptscx", EVENT_PARAMS);
    }

    public void onPlayEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onPlayEvent");
        StatisticsHelper.logEventWithParams(getContext(), "bfsp", EVENT_PARAMS);
    }

    public void onReplayEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onReplayEvent");
        StatisticsHelper.logEventWithParams(getContext(),
                "bfsp", EVENT_PARAMS);
        StatisticsHelper.logEventWithParams(getContext(), "spjs-cb", EVENT_PARAMS);
    }

    /**
     * Besides logging, swaps the spinner drawable for the full-screen one; onNormalScreen swaps it
     * back without logging.
     */
    public void onFullScreenEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onFullScreenEvent");
        StatisticsHelper.logEventWithParams(getContext(), "spqp", EVENT_PARAMS);
        if (mLoadingPb != null) {
            mLoadingPb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.video_loading_full));

        }
    }

    public void onNormalScreen() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onNormalScreen");
        if (mLoadingPb != null) {
            mLoadingPb.setIndeterminateDrawable(getResources().getDrawable(R.drawable.video_loading));
        }
    }

    public void onModifyVolumeEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onModifyVolumeEvent");
        StatisticsHelper.logEventWithParams(getContext(), "spyl", EVENT_PARAMS);
    }

    public void onModifyBrightEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onModifyBrightEvent");
        StatisticsHelper.logEventWithParams(getContext(), "spld", EVENT_PARAMS);
    }

    public void onPauseEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onPauseEvent");
        StatisticsHelper.logEventWithParams(getContext(), "ztsp", EVENT_PARAMS);
    }

    public void onSeekEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onSeekEvent");
        StatisticsHelper.logEventWithParams(getContext(), "tdsp", EVENT_PARAMS);
    }

    public void onVideoCompletedShareEvent() {
        LogUtils.debug(logTag, "AnalysisClickAgent....onVideoCompletedShareEvent");
        StatisticsHelper.logEventWithParams(getContext(), "spjs-fx", EVENT_PARAMS);
    }

    /**
     * Called from checkWifiState and checkBeforePlay after playback is stopped or blocked.
     */
    public void showMoblieNetLayout() {
        mMobileNetworkLayout.show();
    }

    public interface OnSeekListener {
        void onStartSeek();

        void onStopSeek();
    }

    /**
     * Returns the activity of the watcher manager's current watcher, not necessarily the one
     * hosting this view.
     */
    public Activity getTopActivity() {
        return ActivityWatcherManager.getInstance().getCurrentWatcher().getActivity();
    }
}

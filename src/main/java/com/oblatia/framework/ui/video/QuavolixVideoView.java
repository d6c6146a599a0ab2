/*
 * Shows a video inside a RelativeLayout and drives a named player held by QuavolixPlayerEngine:
 * play() binds this view as the player's listener and bridge, then prepares and starts the source,
 * while the player's callbacks switch the overlay between idle, loading, playing, paused and
 * finished states. Each UI-changing callback first checks that the engine player's bridge is this
 * view's viewBridge; if not, the view falls back to its idle layout. Full screen moves the view
 * out of its parent into the activity's base_layout and later restores it at the same index. In
 * full screen, drags change brightness, volume or a seek preview. The view's context must be a
 * LinganActivity, and a play source must be set before play() does anything.
 */
package com.oblatia.framework.ui.video;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;
import com.quavolix.media.player.client.ui.QuavolixPlayerTextureView;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;
import com.oblatia.sdk.common.image.LoaderImageView;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;

@Deprecated
public class QuavolixVideoView extends RelativeLayout implements IPlayerCallback.OnPreparedListener,
        IPlayerCallback.OnLoadListener, IPlayerCallback.OnStartListener, IPlayerCallback.OnCompleteListener,
        IPlayerCallback.OnSeekListener, IPlayerCallback.OnPauseListener, QuavolixVideoUIManager.OnEventListener,
        GestureDetector.OnGestureListener, IPlayerCallback.OnErrorListener {
    public static final int SCALETYPE_FIT = 2;
    public static final int SCALETYPE_FILL = 1;
    private LoaderImageView videoPicView;
    GestureDetector gestureDetector;
    private float touchSlop;
    private AudioManager audioManager;
    private int currentVolume;
    private int maxVolume;
    /**
     * Volume as 0 to 100 of the music stream maximum, taken in play() and then moved by vertical
     * drags.
     */
    private int volumePercent;
    /**
     * Captured only on the first fullScreen() call, so later calls cannot overwrite it with
     * full-screen params; normalScreen() restores it.
     */
    private ViewGroup.LayoutParams originalLayoutParams;
    /**
     * Window brightness as 1 to 100 when play() starts; drags may then move it anywhere from 0 to
     * 100.
     */
    private int brightnessPercent;
    /**
     * Seek bar progress captured in onDown; adjustSeekProgress compares seekProgress against it to
     * choose the forward or back icon.
     */
    int downProgress;
    /**
     * Seek target in thousandths of the total duration (0 to 1000), as adjustSeekProgress and
     * seekToProgress both scale by 1000.
     */
    int seekProgress;
    View modifyProgressLayout;
    private ImageView progressImageView;
    private TextView progressTextView;
    private ProgressBar modifyProgressBar;
    private String playSource;
    private boolean looping;
    private QuavolixVideoUIManager uiManager;
    private LinganActivity activity;
    private ViewGroup parentView;
    private SeekBar seekBar;
    /**
     * Index in parentView recorded by fullScreen(), so normalScreen() puts the view back in the
     * same sibling position.
     */
    private int parentIndex;
    private ProgressBar loadingProgressBar;
    private ProgressBar playProgressBar;
    /**
     * System UI flags read in setupViews before any full-screen change, restored by
     * normalScreen().
     */
    private int originalSystemUiVisibility;
    private RelativeLayout completeLayout;
    private OnVideoListener videoListener;
    private RelativeLayout titleBar;
    private RelativeLayout playArea;
    private ImageView playButton;
    private ImageView pauseButton;
    QuavolixVideoOnClickListener shareClickListener;
    private ImageView backButton;
    private TextView shareButton;
    private TextView replayHintView;
    private TextView titleView;
    private TextView totalTimeHintView;
    private TextView netSizeView;
    private TextView currentTimeView;
    private TextView leftTimeView;
    private TextView netTimeMsgView;
    private TextView netContinuePlayView;
    private QuavolixVideoImageView markVideoView;
    private LinearLayout bottomLayout;
    private LinearLayout reduceScreenLayout;
    private LinearLayout fullScreenLayout;
    private LinearLayout netMaskLayout;
    private LinearLayout netHintLayout;
    /**
     * Flipped by onShowPress and passed to toggle(); it stays true after the five-second auto-hide
     * runs.
     */
    boolean controlsVisible = false;
    /**
     * Set by onScroll when a drag is mostly vertical and then routed to brightness or volume; the
     * name is the opposite of the motion.
     */
    boolean horizontalScrolling = false;
    /**
     * Set by onScroll when a drag is mostly horizontal and then routed to the seek preview; the
     * name is the opposite of the motion.
     */
    boolean verticalScrolling = false;
    boolean fullScreenMode = false;
    private boolean showBackButton = false;
    /**
     * Shown in the cellular-data toast in play() until setVideoSize replaces it.
     */
    private String videoSize = "0M";
    Handler handler = new Handler();
    /**
     * Posted 5000 ms after controls are shown; every path that shows, hides or completes removes
     * it first so that only one is pending.
     */
    Runnable hideControlsRunnable = new HideControlsRunnable(this);
    /**
     * Key passed to bindPlayer on every getQuavolixPlayer() call, so setPlayer changes which
     * engine player all later calls reach.
     */
    private String playerName = "meetyouplayer_default_main";
    /**
     * Compared by reference with the engine player's current bridge to decide whether this view
     * owns the player.
     */
    IQuavolixViewBridge viewBridge = new QuavolixViewBridge(this);
    int scaleType = SCALETYPE_FIT;
    /**
     * Copied onto the player by configurePlayer, so changes take effect on the next play().
     */
    private boolean fetcherEnabled = true;
    private boolean hardwareEnabled = false;
    QuavolixPlayerTextureView textureView;

    public QuavolixVideoView(Context context) throws Throwable {
        this(context, null);
    }

    public QuavolixVideoView(Context context, AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    /**
     * setupViews may throw, and every constructor passes that Throwable on to the caller.
     */
    public QuavolixVideoView(Context context, AttributeSet attrs, int defStyle) throws Throwable {
        super(context, attrs, defStyle);
        setupViews();
    }

    /**
     * Reads the "3G_play" flag from the player preferences; defaults to true.
     *
     * @return boolean
     */
    private boolean is3GPlayAllowed() {
        return CacheManager.getInstance().getSharedPreferences("meetyouplayer_perf").getBoolean("3G_play", true);
    }


    /**
     * Returns true when the engine player's bridge is this view's own. Otherwise another view is
     * driving the player, so it resets this view to the idle layout and returns false, and callers
     * skip their UI updates.
     */
    final boolean checkBridgeAttached() {
        if (getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
            initView();
            return false;
        }
        return true;
    }

    /**
     * The order matters: findViews fills the fields that initUIManager and initView use. The cast
     * of the context to LinganActivity throws ClassCastException in any other host.
     */
    private void setupViews() throws Throwable {
        View playerView = ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.player_view, null);
        addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        findViews();
        initUIManager();
        initView();
        gestureDetector = new GestureDetector(getContext(), this);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        originalSystemUiVisibility = getSystemUiVisibility();
        audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        modifyProgressLayout = findViewById(R.id.video_modify_progress_ll);
        progressImageView = (ImageView) findViewById(R.id.video_progress_imv);
        progressTextView = (TextView) findViewById(R.id.video_progress_tv);
        modifyProgressBar = (ProgressBar) findViewById(R.id.video_progress_pb);
        activity = (LinganActivity) getContext();
    }

    /**
     * Applies the stored settings, the listeners and the view bridge to the
     * bound player.
     */
    private void configurePlayer() {
        getQuavolixPlayer().setFetcher(fetcherEnabled);
        getQuavolixPlayer().useHardware(hardwareEnabled);
        uiManager.setPlayer((QuavolixPlayer) getQuavolixPlayer());
        getQuavolixPlayer().setLooping(looping);
        getQuavolixPlayer().setOnPreparedListener(this);
        getQuavolixPlayer().setOnStartListener(this);
        getQuavolixPlayer().setOnLoadListener(this);
        getQuavolixPlayer().setOnCompleteListener(this);
        getQuavolixPlayer().setOnSeekListener(this);
        getQuavolixPlayer().setOnErrorListener(this);
        getQuavolixPlayer().setOnPauseListener(this);
        getQuavolixPlayer().setOnVideoSizeChangeListener(new VideoSizeChangeListener(this));
        getQuavolixPlayer().setQuavolixViewBridge(viewBridge);
        textureView.setSurfaceTextureListener(new SurfaceTextureCallback(this));
    }

    /**
     * Loading state: spinner, play area and thin progress bar shown; buttons, title, bottom bar,
     * network mask, finish layout and frozen frame hidden.
     */
    private void showLoadingState() {
        setTotalTimeHintVisible(GONE);
        setTtileBarVisible(GONE);
        setBackVisible(GONE);
        setPlayButtonVisible(GONE);
        setPauseButtonVisible(GONE);
        setLoadingVisible(VISIBLE);
        setVideoAreaVisible(VISIBLE);
        setProgressBarVisible(VISIBLE);
        setBottomControllerVisible(GONE);
        setNetAlertVisible(GONE);
        setCompleteVisible(GONE);
        setMarkVideoVisible(GONE);
    }

    /**
     * Source must be set before prepare(); play() then calls play() on the player right after.
     */
    private void preparePlayback() {
        getQuavolixPlayer().setPlaySource(playSource);
        getQuavolixPlayer().prepare();
    }

    @Override
    public void onShowPress(MotionEvent e) {
        /*
         * 播放中或暂停时，切换控制栏的显示与隐藏
         */
        if (!checkBridgeAttached()) {
            return;
        }
        if (getQuavolixPlayer() != null) {
            if (getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused()) {
                controlsVisible = !controlsVisible;
                toggle(controlsVisible);
            }
        }

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        return false;
    }

    /**
     * Turns seekProgress into a position. For example, duration 200000 and seekProgress 500 give
     * 100000. A progress of 1000 gives 200000, which is clamped to 199999 so the seek stays before
     * the end. Playback resumes only if the player is prepared and not stopped.
     */
    final void seekToProgress() {
        long totalDuration = QuavolixVideoView.this.getQuavolixPlayer()
                .getTotalDuration();
        long currentPosition = (totalDuration * seekProgress) / 1000;
        if (currentPosition >= totalDuration) {
            currentPosition = totalDuration - 1;
        }
        if (currentPosition < 0) {
            currentPosition = 0;
        }
        QuavolixVideoView.this.getQuavolixPlayer().seek2(currentPosition);
        if (!QuavolixVideoView.this.getQuavolixPlayer().isStopped()
                && QuavolixVideoView.this.getQuavolixPlayer().isPerpared()) {
            QuavolixVideoView.this.getQuavolixPlayer().play();
        }
    }

    @Override
    public boolean onDown(MotionEvent e) {// 返回 true
        // Both values start at the current bar position, so a drag measures its change from where
        // the finger went down.
        downProgress = seekBar.getProgress();
        seekProgress = downProgress;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    public boolean isPlaying() {
        return getQuavolixPlayer().isPlaying();
    }

    public boolean isFullScreen() {
        return fullScreenMode;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    protected void setListener() {

    }

    /**
     * The external listener is told before the bridge check, so it hears the event even when
     * another view owns the player.
     */
    @Override
    public void onPrepared() {
        if (videoListener != null) {
            videoListener.onPrepared(this);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * No bridge check here: whichever view receives the error switches to the finish layout with
     * the failure text.
     */
    @Override
    public void onError(int error) {
        completeUI();
        onShowError();
        if (videoListener != null) {
            videoListener.onError(this, error);
        }
    }

    @Override
    public void onStart() {
        if (videoListener != null) {
            videoListener.onStart(this);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        loadingProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgress(long currentPosition, long duration) {
        if (videoListener != null) {
            videoListener.onProgress(this, currentPosition, duration);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        currentTimeView.setText(TimeFormatUtils.formatTime(currentPosition));
        // This view shows the total duration, not the time remaining.
        leftTimeView.setText(TimeFormatUtils.formatTime(duration));
    }

    @Override
    public void onComplete() {
        if (videoListener != null) {
            videoListener.onComplete(this);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        // Full screen is left first so the finish layout appears in the normal-size view.
        if (fullScreenMode) {
            normalScreen();
        }
        completeUI();
        onShowComplete();
        handler.removeCallbacks(hideControlsRunnable);
    }

    /**
     * Must run before initUIManager and any visibility setter, since they use these fields without
     * null checks.
     */
    protected void findViews() {
        completeLayout = (RelativeLayout) findViewById(R.id.rl_complete);
// 		视频
        textureView = (QuavolixPlayerTextureView) findViewById(R.id.video);
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        loadingProgressBar = (ProgressBar) findViewById(R.id.pb_loading);
        playProgressBar = (ProgressBar) findViewById(R.id.pb_video_play_progress);
        replayHintView = (TextView) findViewById(R.id.tv_replay_hint);
        shareButton = (TextView) findViewById(R.id.layout_news_video_share_tv);
        titleBar = (RelativeLayout) findViewById(R.id.rl_title);
        playButton = (ImageView) findViewById(R.id.iv_play);
        playArea = (RelativeLayout) findViewById(R.id.play_area);
        markVideoView = (QuavolixVideoImageView) findViewById(R.id.mark_video);
        pauseButton = (ImageView) findViewById(R.id.iv_pause);
        backButton = (ImageView) findViewById(R.id.iv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        totalTimeHintView = (TextView) findViewById(R.id.tv_total_time_hint);
        netTimeMsgView = (TextView) findViewById(R.id.tv_net_time_msg);
        currentTimeView = (TextView) findViewById(R.id.tv_current_time);
        netSizeView = (TextView) findViewById(R.id.tv_net_size_msg);
        netContinuePlayView = (TextView) findViewById(R.id.tv_net_continue_play);
        leftTimeView = (TextView) findViewById(R.id.tv_left_time);
        reduceScreenLayout = (LinearLayout) findViewById(R.id.ll_control_bar_reducescreen);
        bottomLayout = (LinearLayout) findViewById(R.id.linear_bottom);
        fullScreenLayout = (LinearLayout) findViewById(R.id.ll_control_bar_fullscreen);
        netMaskLayout = (LinearLayout) findViewById(R.id.ll_net_mengban);
        netHintLayout = (LinearLayout) findViewById(R.id.ll_net_hint_msg);
        //defaultpic
        videoPicView = (LoaderImageView) findViewById(R.id.video_pic);

    }

    /**
     * Passes the seek bar and thin progress bar to uiManager and reports its events to this view.
     * Every click listener gets a reference to this view.
     */
    protected void initUIManager() {
        uiManager = new QuavolixVideoUIManager();
        uiManager.setSeekBar(seekBar);
        uiManager.setOnEventListener(this);
        uiManager.setProgressBar(playProgressBar);
        /*
         * Click and touch listeners of the views
         */
        netContinuePlayView.setOnClickListener(new NetContinuePlayClickListener(this));
        reduceScreenLayout.setOnClickListener(new ReduceScreenClickListener(this));
        fullScreenLayout.setOnClickListener(new FullScreenClickListener(this));
        replayHintView.setOnClickListener(new ReplayClickListener(this));
        shareButton.setOnClickListener(new ShareClickListener(this));
        backButton.setOnClickListener(new BackClickListener(this));
        pauseButton.setOnClickListener(new PauseClickListener(this));
        playButton.setOnClickListener(new PlayClickListener(this));
        textureView.setOnTouchListener(new TextureTouchListener(this));

    }

    /**
     * Idle state: title, duration hint and play button shown; the back button only if
     * showBack(true) was set; everything else hidden.
     */
    public void initView() {
        setTotalTimeHintVisible(VISIBLE);
        setTtileBarVisible(VISIBLE);
        setBackVisible(GONE);
        setPlayButtonVisible(VISIBLE);
        setPauseButtonVisible(GONE);
        setLoadingVisible(GONE);
        setVideoAreaVisible(GONE);
        setProgressBarVisible(GONE);
        setBottomControllerVisible(GONE);
        setNetAlertVisible(GONE);
        setCompleteVisible(GONE);
        setMarkVideoVisible(GONE);
    }

    /**
     * Cancels any pending auto-hide before stopping, so the runnable cannot hide controls in the
     * fresh idle layout.
     */
    public void reset() {
        handler.removeCallbacks(hideControlsRunnable);
        getQuavolixPlayer().stop();
        initView();
    }

    protected AbstractQuavolixPlayer getQuavolixPlayer() {
        return QuavolixPlayerEngine.Instance().bindPlayer(playerName);
    }

    /**
     * When showing controls, it picks the play button when paused, the pause button when playing,
     * neither otherwise, and re-arms the 5000 ms auto-hide. The thin progress bar and the full
     * bottom bar are always shown one at a time.
     */
    public void toggle(boolean visible) {
        if (visible) {

            if (getQuavolixPlayer().isPaused()) {
                setPlayButtonVisible(VISIBLE);
                setPauseButtonVisible(GONE);
            } else if (getQuavolixPlayer().isPlaying()) {
                setPlayButtonVisible(GONE);
                setPauseButtonVisible(VISIBLE);
            } else {
                setPlayButtonVisible(GONE);
                setPauseButtonVisible(GONE);
            }
            handler.removeCallbacks(hideControlsRunnable);
            handler.postDelayed(hideControlsRunnable, 5000);
            playProgressBar.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleBar.setVisibility(View.VISIBLE);
        } else {
            handler.removeCallbacks(hideControlsRunnable);
            setPlayButtonVisible(GONE);
            setPauseButtonVisible(GONE);
            playProgressBar.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.GONE);
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Back is consumed only in full screen; otherwise control falls into default and the
            // method returns false.
            case KeyEvent.KEYCODE_BACK:
                if (fullScreenMode) {
                    normalScreen();
                    return true;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onBuffering(int percent) {
        if (videoListener != null) {
            videoListener.onBuffering(this, percent);
        }
    }

    @Override
    public void onStartSeek() {
    }

    /**
     * A seek shows the playing layout: pause button on, play button and frozen paused frame off.
     */
    @Override
    public void onSeek(long position) {
        if (videoListener != null) {
            videoListener.onSeek(this, position);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        setPauseButtonVisible(VISIBLE);
        setPlayButtonVisible(GONE);
        setVideoAreaVisible(VISIBLE);
        setMarkVideoVisible(GONE);
        currentTimeView.setText(TimeFormatUtils.formatTime(position));
    }

    @Override
    public void onStopSeek() {
    }

    @Override
    public void onLoad(boolean isLoading) {
        if (videoListener != null) {
            videoListener.onLoad(this, isLoading);
        }
        if (!checkBridgeAttached()) {
            return;
        }
        // The spinner follows the player's loading state and is independent of the other overlay
        // elements.
        if (isLoading) {
            loadingProgressBar.setVisibility(View.VISIBLE);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        if (videoListener != null) {
            videoListener.onPause(this);
        }
    }

    /**
     * 继续播放视频
     */
    public void remuse() {
        playVideo();
    }

    /**
     * <p>
     * 直接播放，并记录当前音量和屏幕亮度
     * </P>
     */
    public void play(boolean auto) {
        // Same as play(auto, 0): no seek before starting.
        play(auto, 0);
    }

    /**
     * <p>
     * 播放视频，播放地址不能为空；seek 大于 0 时先跳到该位置
     * </P>
     * autoPlay:非 wifi 下开始播放时是否提示流量
     */
    public void play(boolean autoPlay, long seek) {
        if (StringUtils.isEmpty(playSource)) {
            return;
        }
        // A bridge left by another view is reset before this view takes the player over.
        if (getQuavolixPlayer().getQuavolixBridge() != null
                && getQuavolixPlayer().getQuavolixBridge() != viewBridge) {
            getQuavolixPlayer().getQuavolixBridge().reset();
        }
        if (getQuavolixPlayer().isPlaying()) {
            return;
        }
        // Binding happens before the network checks, so this view owns the player even when it
        // refuses to start.
        configurePlayer();
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            completeUI();
            onShowNetworkError();
            return;
        }
        boolean network = NetworkUtils.isWifi(getContext());
        // 非 wifi 时按设置显示流量提示
        if (!is3GPlayAllowed() || network) {

        } else {
            netMaskLayout.setVisibility(VISIBLE);
            return;
        }
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, stream volume 7 of max 15 gives 7 / 15 * 100 = 46.67, cast to 46.
        volumePercent = (int) (currentVolume * 1.0f / maxVolume * 100);// 当前音量占最大音量的百分比
        // A window left at the system default brightness reports -1, which gives -100 here and is
        // clamped to 1.
        brightnessPercent = (int) (activity.getWindow().getAttributes().screenBrightness * 100);
        if (brightnessPercent < 1)
            brightnessPercent = 1;
        showLoadingState();
        // The seek is issued before prepare or resume, so playback starts from that position.
        if (seek > 0) {
            getQuavolixPlayer().seek2(seek);
        }
        // A paused player resumes without re-preparing. Otherwise the source is set and prepared,
        // and the toast appears only for autoPlay off Wi-Fi, which the mask check allows only when
        // the preference is false.
        if (getQuavolixPlayer().isPaused()) {
            getQuavolixPlayer().play();
        } else {
            preparePlayback();
            if (autoPlay && !network)
                ToastUtils.showToast(getContext(), "正在使用流量播放，本视频约" + videoSize);
            getQuavolixPlayer().play();
        }
    }


    /**
     * 处理滑动手势
     *
     * @param x
     * @param deltaX
     * @param deltaY
     */
    private void handleScrollGesture(float x, float deltaX, float deltaY) {
        setPlayButtonVisible(GONE);
        setPauseButtonVisible(GONE);
        setLoadingVisible(GONE);
        setVideoAreaVisible(VISIBLE);
        if (horizontalScrolling) {
            dispatchSwipeGesture(x, deltaY);
        } else if (verticalScrolling) {
            adjustSeekProgress(deltaX);
        }
    }

    /**
     * Only updates the preview bar and the time text; seekToProgress applies it. The full view
     * width spans 1000: with width 1000 a 50 px rightward drag step adds ceil(50 * 1000 / 1000) =
     * 50, or 5% of the duration.
     */
    private void adjustSeekProgress(float deltaX) {
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressTextView.setVisibility(View.VISIBLE);
        modifyProgressBar.setMax(1000);
        long totalDuration = QuavolixVideoView.this.getQuavolixPlayer()
                .getTotalDuration();
        long currentPosition;
        seekProgress = getCurPercent(seekProgress, deltaX, getWidth(), 1000);
        modifyProgressBar.setProgress(seekProgress);
        currentPosition = (totalDuration * seekProgress) / 1000;
        String totalTime = TimeFormatUtils.formatTime(totalDuration);
        String seekTime = TimeFormatUtils.formatTime(currentPosition);
        StringBuilder sb = new StringBuilder();
        sb.append(seekTime).append(" / ").append(totalTime);
        progressTextView.setText(sb.toString());
        if (seekProgress >= downProgress) {
            progressImageView.setImageResource(R.drawable.video_btn_forward);
        } else {
            progressImageView.setImageResource(R.drawable.video_btn_back);
        }
    }

    /**
     * The height spans 0 to 100. For example, maxVolume 15 at 46 gives (46 * 15) / 100 = 6.9,
     * truncated to 6. Flags 0 keeps the system volume panel hidden.
     */
    private void adjustVolume(float deltaY) {
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressTextView.setVisibility(View.GONE);
        progressImageView.setImageResource(R.drawable.video_btn_volume);
        volumePercent = getCurPercent(volumePercent, deltaY, getHeight(), 100);
        currentVolume = (int) ((volumePercent * maxVolume) / 100.0f);
        modifyProgressBar.setMax(100);
        modifyProgressBar.setProgress(volumePercent);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume,
                0);
    }

    /**
     * 左半屏调节亮度，右半屏调节音量
     *
     * @param x
     * @param deltaY
     */
    private void dispatchSwipeGesture(float x, float deltaY) {
        if (x <= (getWidth() / 2)) {
            adjustBrightness(deltaY);
        } else {
            adjustVolume(deltaY);
        }
    }

    /**
     * Changes only this window's brightness through its layout params, not the system setting; the
     * value can reach 0 here.
     */
    private void adjustBrightness(float deltaY) {
        Activity activity = (Activity) getContext();
        modifyProgressLayout.setVisibility(View.VISIBLE);
        progressTextView.setVisibility(View.GONE);
        progressImageView.setImageResource(R.drawable.video_btn_brightness);
        brightnessPercent = getCurPercent(brightnessPercent, deltaY,
                getHeight(), 100);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightnessPercent / 100.0f;
        activity.getWindow().setAttributes(lp);
        modifyProgressBar.setMax(100);
        modifyProgressBar.setProgress(brightnessPercent);
    }

    /**
     * Each call moves by at least 1 for any nonzero delta because of ceil, and a zero delta leaves
     * the value unchanged. For example, last 40, delta -12.3, height 600 and sum 100 give
     * ceil(2.05) = 3, so 37. The result is clamped to 0 to sumPercent.
     */
    public int getCurPercent(int lastPercent, float deltaY, int height,
                             int sumPercent) {
        int temp = 1;
        if (deltaY >= 0)
            temp = 1;
        else
            temp = -1;
        float percent = Math.abs(deltaY);
        // 当deltaY小于0时，总百分比相对较小；deltaY大于0，总百分比增大
        int curPercent = lastPercent + temp * (int) Math.ceil((percent * sumPercent / height));// 一次滑动过程中百分比总和
        if (curPercent > sumPercent)
            curPercent = sumPercent;
        else if (curPercent < 0)
            curPercent = 0;
        return curPercent;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                            float distanceY) {
        // Gestures act only in full screen while playing or paused; returning true there consumes
        // the scroll.
        if (fullScreenMode
                && (getQuavolixPlayer().isPlaying() || getQuavolixPlayer()
                .isPaused())) {
            float absDeltaX = Math.abs(distanceX);
            float absDeltaY = Math.abs(distanceY);
            float x = e1.getX();
            // The direction is chosen once, on the first step past touch slop in either axis, and
            // held while a flag is set.
            if ((absDeltaX < touchSlop && absDeltaY < touchSlop) || horizontalScrolling
                    || verticalScrolling) {
            } else {
                verticalScrolling = absDeltaX >= absDeltaY;
                horizontalScrolling = absDeltaY > absDeltaX;

            }
            if (verticalScrolling || horizontalScrolling) {
                // distanceX is previous minus current, so negating it makes a rightward drag
                // positive; distanceY is already positive for an upward drag, which raises the
                // value.
                handleScrollGesture(x, -distanceX, distanceY);
            }
            return true;
        }
        return false;
    }

    public void setVideoPic(String pic) {
        ImageOptions options = new ImageOptions();
        // Measured size is zero before the first layout pass, so the target size is only useful
        // after the view is measured.
        options.targetWidth = getMeasuredWidth();
        options.targetHeight = getMeasuredHeight();
        options.defaultHolder = R.color.black;
        options.failHolder = R.color.black;
        ImageLoader.getInstance().displayImage(getContext(), videoPicView, pic, options,
                null);
    }

    public void playVideo() {
        play(true);
    }

    public void pausePlay() {
        getQuavolixPlayer().pause();
        setPlayButtonVisible(VISIBLE);
        setPauseButtonVisible(GONE);
        setMarkVideoVisible(VISIBLE);
        setVideoAreaVisible(VISIBLE);
        // The current TextureView frame is copied into markVideoView so the paused picture stays
        // on screen.
        Bitmap bitmap = textureView.getBitmap();
        markVideoView.setImageBitmap(bitmap);
    }

    /**
     * On the first call the view needs a parent: it records that parent and the index, then moves
     * the view into base_layout at match-parent size. The extra removeView avoids addView throwing
     * when the view is already in base_layout.
     */
    public void fullScreen() {
        fullScreenMode = true;
        if (getParent() != null) {
            parentView = (ViewGroup) getParent();
            parentIndex = parentView.indexOfChild(this);
            if (originalLayoutParams == null) {
                originalLayoutParams = getLayoutParams();
            }
        }
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 横屏
        parentView.removeView(QuavolixVideoView.this);
        ((ViewGroup) activity.findViewById(R.id.base_layout))
                .removeView(QuavolixVideoView.this);
        ((ViewGroup) activity.findViewById(R.id.base_layout)).addView(
                QuavolixVideoView.this,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        modifyProgressLayout.setVisibility(View.GONE);
        reduceScreenLayout.setVisibility(View.VISIBLE);
        fullScreenLayout.setVisibility(View.GONE);
        backButton.setVisibility(View.VISIBLE);
        activity.setInterceptView(QuavolixVideoView.this);
    }

    /**
     * Depends on fullScreen having recorded parentView, parentIndex and originalLayoutParams; the
     * view is taken out of both containers before being re-added at the old index.
     */
    public void normalScreen() {
        fullScreenMode = false;
        this.setSystemUiVisibility(originalSystemUiVisibility);
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 竖屏
        reduceScreenLayout.setVisibility(View.GONE);
        fullScreenLayout.setVisibility(View.VISIBLE);
        modifyProgressLayout.setVisibility(View.GONE);
        // Remove view
        ((ViewGroup) activity.findViewById(R.id.base_layout))
                .removeView(QuavolixVideoView.this);
        parentView.removeView(QuavolixVideoView.this);
        parentView.addView(QuavolixVideoView.this, parentIndex,
                originalLayoutParams);
        if (showBackButton)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(View.GONE);
        // 不用拦截
        activity.setInterceptView(null);
    }

    /**
     * 停止播放并恢复初始界面
     */
    public void stop() {
        getQuavolixPlayer().stop();
        initView();
    }

    public void showBack(boolean back) {
        showBackButton = back;
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setOnVideoListener(OnVideoListener listener) {
        this.videoListener = listener;
    }

    public void setOnShareClickListener(QuavolixVideoOnClickListener listener) {
        this.shareClickListener = listener;
    }

    public void setVideoTime(String theTime) {
        totalTimeHintView.setText(theTime);
        String videoTime = "视频时长 " + theTime;
        netTimeMsgView.setText(videoTime);
    }


    public void setVideoSize(String size) {
        videoSize = size;
        String videoSizeStr = "流量 约" + size;
        netSizeView.setText(videoSizeStr);

    }

    public void setTotalTimeHint(String time) {
        totalTimeHintView.setText(time);
    }

    // Interface
    public interface OnVideoListener {

        void onStart(QuavolixVideoView meetyouplayer);

        void onBuffering(QuavolixVideoView meetyouplayer, int percentage);

        void onSeek(QuavolixVideoView meetyouplayer, long position);

        void onProgress(QuavolixVideoView meetyouplayer, long position,
                        long duration);

        void onLoad(QuavolixVideoView meetyouplayer, boolean isLoading);

        void onPause(QuavolixVideoView player);

        void onError(QuavolixVideoView meetyouplayer, int arg);

        void onComplete(QuavolixVideoView meetyouplayer);

        void onPrepared(QuavolixVideoView meetyouplayer);
    }


    public interface QuavolixVideoOnClickListener {
        public void onClick(QuavolixVideoView meetyouplayer);
    }

    /**
     * Unbinds this view's named player only when the engine reports a context.
     */
    public final void onActivityDestory() {
        if (QuavolixPlayerEngine.Instance().getContext() != null)
            QuavolixPlayerEngine.Instance().unbindPlayer(playerName);
    }

    /**
     * 直接播放视频
     * 可以重置进度
     *
     * @param millis
     */
    public void seekPlay(long millis) {
        play(true, millis);
    }

    /**
     * Pauses through whatever bridge holds the player now, which may belong to another view.
     */
    public final void onActivityPause() {
        if (getMPBridge() != null)
            getMPBridge().pause();
    }

    public final IQuavolixViewBridge getMPBridge() {
        return getQuavolixPlayer().getQuavolixBridge();
    }


    /**
     * Applied by configurePlayer on the next play(), not to a player that is already running.
     */
    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setPlaySource(String source) {
        playSource = source;
    }

    public void setPlayer(String name) {
        playerName = name;
    }


    public void setPlayButtonVisible(int visibility) {
        playButton.setVisibility(visibility);
    }

    public void setPauseButtonVisible(int visibility) {
        pauseButton.setVisibility(visibility);
    }

    public void setLoadingVisible(int visibility) {
        loadingProgressBar.setVisibility(visibility);
    }

    public void setVideoAreaVisible(int visibility) {
        playArea.setVisibility(visibility);
    }

    public void setMarkVideoVisible(int visibility) {
        markVideoView.setVisibility(visibility);
    }

    /**
     * When showBack(true) is set the back button stays visible whatever is passed.
     */
    public void setBackVisible(int visibility) {
        if (showBackButton)
            backButton.setVisibility(View.VISIBLE);
        else
            backButton.setVisibility(visibility);
    }

    public void setTotalTimeHintVisible(int visibility) {
        totalTimeHintView.setVisibility(visibility);
    }

    public void setTtileBarVisible(int visibility) {
        titleBar.setVisibility(visibility);
    }

    public void setNetAlertVisible(int visibility) {
        netMaskLayout.setVisibility(visibility);
    }

    public void setProgressBarVisible(int visibility) {
        playProgressBar.setVisibility(visibility);
    }

    public void setBottomControllerVisible(int visibility) {
        bottomLayout.setVisibility(visibility);
    }

    public void setFullscreenVisible(int visibility) {
        fullScreenLayout.setVisibility(visibility);
    }

    public void setReduceScreenVisible(int visibility) {
        reduceScreenLayout.setVisibility(visibility);
    }

    public void setReplayVisible(int visibility) {
        replayHintView.setVisibility(visibility);
    }

    public void setCompleteVisible(int visibility) {
        completeLayout.setVisibility(visibility);
    }

    public void setShareVisible(int visibility) {
        shareButton.setVisibility(visibility);
    }

    public void setScaleType(int scaleType) {
        this.scaleType = scaleType;
    }


    public void onShowNetworkError() {
        replayHintView.setText("网络去哪儿了");
    }

    public void onShowError() {
        replayHintView.setText("视频加载失败了...");
    }

    public void onShowComplete() {
        replayHintView.setText("重播");
    }

    /**
     * Finish layout: every control is hidden and the finish, replay and share views are shown; the
     * on*() text setters choose the replay message.
     */
    public void completeUI() {

        setTotalTimeHintVisible(View.GONE);
        setTtileBarVisible(View.GONE);
        setBackVisible(View.GONE);

        setPlayButtonVisible(View.GONE);
        setPauseButtonVisible(View.GONE);

        setLoadingVisible(View.GONE);
        setVideoAreaVisible(View.GONE);
        setProgressBarVisible(View.GONE);
        setBottomControllerVisible(View.GONE);
        setNetAlertVisible(View.GONE);
        setCompleteVisible(View.VISIBLE);
        setReplayVisible(View.VISIBLE);
        setShareVisible(View.VISIBLE);
    }

    public void useFetcher(boolean use) {
        fetcherEnabled = use;
    }

    public void useHardware(boolean use) {
        hardwareEnabled = use;
    }


}

/*
 * Audio playback view with a seek bar. init inflates base_audio_view, finds the play area, spinner
 * and operate layout, and links the layout back to this view. It then binds a
 * QuavolixAudioUIManager that uses this view as its event listener, and resets the UI. Player
 * callbacks such as onLoad, onSeek and onActivityPause do nothing when this view is not the
 * current bridge. setLoadingState keeps the loading spinner and the seek bar in opposite states.
 */
package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.quavolix.media.player.client.player.QuavolixPlayer;
import com.oblatia.framework.network.NetworkMonitor;
import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.IntValueEvent;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持seekbar跳转的音频播放视图
 *
 */
public class SeekAudioView extends BaseAudioView {
    private static final String TAG2 = "SeekAudioView";
    private ViewGroup playArea;
    private ProgressBar loadingProgressBar;
    private AudioOperateLayout operateLayout;
    private QuavolixAudioUIManager uiManager;

    public SeekAudioView(Context context) {
        super(context);
    }

    public SeekAudioView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekAudioView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * When another bridge owns the player, returns the controls to their initial state and reports
     * false so the caller stops.
     */
    private boolean checkCurrentBridge() {
        if (!isCurrentBridge()) {
            operateLayout.showInit();
            return false;
        }
        return true;
    }

    /**
     * Must run after the layout is inflated. setVideoView gives the operate layout the
     * back-reference its play button uses.
     */
    protected void findViews() {
        playArea = (ViewGroup) findViewById(R.id.video_play_area_rl);
        loadingProgressBar = (ProgressBar) findViewById(R.id.video_operate_loading_pb);
        operateLayout = (AudioOperateLayout) findViewById(R.id.quavolix_video_operate_layout);
        operateLayout.setVideoView(this);
    }

    public ProgressBar getLoadingProgressBar() {
        return loadingProgressBar;
    }

    public AudioOperateLayout getOperateLayout() {
        return operateLayout;
    }

    public ViewGroup getPlayArea() {
        return playArea;
    }

    @Override
    public void init() {
        // Order matters: findViews needs the inflated layout, and initView calls
        // operateLayout.showInit. initPlayerInThisView relies on the uiManager created here, so
        // init must come first.
        ViewFactory.from(getContext()).getLayoutInflater().inflate(R.layout.base_audio_view, this);
        findViews();
        initUIManager();
        initView();
    }

    @Override
    public void initPlayerInThisView() {
        // Binds the player to the UI manager before the superclass setup runs. This assumes
        // getQuavolixPlayer returns a QuavolixPlayer, otherwise the cast throws.
        uiManager.bindPlayer((QuavolixPlayer) getQuavolixPlayer());
        super.initPlayerInThisView();
    }

    protected void initUIManager() {
        this.uiManager = new QuavolixAudioUIManager();
        uiManager.bindView(this);
        uiManager.setEventListener(this);
    }

    @Override
    public void initView() {
        LogUtils.logErrorFormatted(TAG2, mBridge + ",initView");
        // savePlayedTime runs before playedTime is zeroed, so it still sees the previous value.
        savePlayedTime();
        playedTime = 0L;
        operateLayout.showInit();
    }

    /**
     * 是否正在显示视频加载进度条
     * <p/>
     * 该进度条显示方法：
     * 没有本地缓存的播放，显示转圈；
     * 有本地缓存的播放，播放位置大于 0 开始显示。
     *
     * @return true - 显示进度条；
     */
    public boolean isShowLoading() {
        // isShown is true only when this bar and all its ancestors are visible and attached. It
        // can therefore be false while setLoadingState treats the spinner as visible.
        return loadingProgressBar.isShown();
    }

    @Override
    public final void onActivityPause() {
        if (!isCurrentBridge()) {
            return;
        }
        // A preparing player is reset. A playing one is paused or reset depending on
        // isPauseWhenInit. An idle player is left as it is.
        if (getQuavolixPlayer().isPreparing()) {
            reset();
        } else if (isPlaying()) {
            if (isPauseWhenInit()) {//如果不支持后台播放
                pausePlayerAndView();
            } else {//支持后台播放
                reset();
            }
        }
    }

    @Override
    public void onLoad(boolean loading) {
        if (!isCurrentBridge()) {
            return;
        }
        // The flag is stored even when the spinner below does not change.
        this.isNoCacheLoading = loading;
        LogUtils.logErrorFormatted(TAG2, "onLoad....loading = " + loading + ",curPos=" + getQuavolixPlayer().getCurrentPos());
        // loading=true always shows the spinner. loading=false hides it only once the position is
        // past 0, so onLoad(false) at position 0 leaves the spinner for onProgress to clear.
        if (loading || getQuavolixPlayer().getCurrentPos() > 0) {
            setLoadingState(loading);
        }
        if (loading) {
            checkIsNotWifi();
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNetChangeEvent(IntValueEvent event) {
        // The superclass handler runs even when this view is not the current bridge.
        super.onNetChangeEvent(event);
        if (!isCurrentBridge()) {
            return;
        }
        int networkStatus = NetworkMonitor.getInstance().getNetworkStatus();
        if (networkStatus != NetworkUtils.NETWORK_WIFI && isShowLoading()) {
            checkIsNotWifi();
        }
    }

    @Override
    public void onProgress(long currentPos, long duration) {
        // Progress is dropped while not playing. Unlike the other callbacks, there is no bridge
        // check here.
        if (!isPlaying()) {
            return;
        }
        // Hides the spinner once the position moves past a positive earlier playedTime. For
        // example, playedTime 3000 and currentPos 3200 hide it. After initView sets playedTime to
        // 0 the test fails, and playedTime only advances when isPauseWhenInit is true.
        if (this.playedTime < currentPos && this.playedTime > 0) {
            setLoadingState(false);
        }
        operateLayout.onProgress(currentPos, duration);
        if (isPauseWhenInit()) {//只在不支持后台播放的情况下才记录
            this.playedTime = currentPos;
            this.totalTime = duration;
        }
    }

    @Override
    public void onSeek(long pos) {
        // Unlike onLoad, a non-current bridge also resets the controls here before returning.
        if (!checkCurrentBridge()) {
            return;
        }
        operateLayout.onSeek(pos);
    }

    @Override
    public void onStopSeek() {
    }

    @Override
    public void pausePlayerAndView() {
        // The superclass changes the player first, then the button shows the new state.
        super.pausePlayerAndView();
        operateLayout.showToUnPlayState();
    }

    @Override
    public void playPlayerAndView() {
        super.playPlayerAndView();
        operateLayout.showToPlayState();
    }

    @Override
    protected void playUI() {
        // Starting playback shows the spinner and disables seeking until progress or onLoad clears
        // it.
        setLoadingState(true);
    }

    private void setLoadingState(boolean loading) {
        // The seek bar is disabled exactly while the spinner is visible. The spinner's own
        // visibility is read, so a hidden parent does not affect it.
        if ((loadingProgressBar.getVisibility() == View.VISIBLE) == loading) {
            return;
        }

        if (loading) {
            loadingProgressBar.setVisibility(View.VISIBLE);
            getOperateLayout().getSeekBar().setEnabled(false);
        } else {
            loadingProgressBar.setVisibility(View.GONE);
            getOperateLayout().getSeekBar().setEnabled(true);
        }
    }
}

/*
 * Base view for audio playback. It shares a named player from the player engine with other views
 * and claims it by installing its own bridge and listeners. play runs checkBeforePlay, which
 * resets another view's bridge, binds this view and checks the source, the network and the playing
 * state. It then seeks, prepares and starts. Ownership is tested by isCurrentBridge, which needs
 * both this bridge and this source on the player. Attaching to a window registers for network
 * events and activity lifecycle callbacks, and detaching undoes both and resets the player if this
 * view owns it.
 */
package com.oblatia.framework.ui.audio;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.IPlayerCallback;
import com.oblatia.framework.network.NetworkMonitor;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.event.IntValueEvent;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseAudioView extends RelativeLayout implements
        IPlayerCallback.OnPreparedListener, IPlayerCallback.OnLoadListener, IPlayerCallback.OnStartListener,
        IPlayerCallback.OnCompleteListener, IPlayerCallback.OnSeekListener, QuavolixAudioUIManager.OnEventListener, IPlayerCallback.OnPauseListener,
        IPlayerCallback.OnErrorListener {
    private static final String TAG = "BaseAudioView";
	/**
	 * 是否需要检查wifi，需要时只在wifi下播放
	 */
	protected boolean mNeedCheckWifi = false;
	/**
	 * 播放地址
	 */
	protected String mPlaySource;
	/**
	 * 是否在无缓存加载
	 */
	protected boolean isNoCacheLoading = false;
	/**
	 * 初始的时候是否需要暂停
	 */
	protected boolean isPauseWhenInit = false;
	/**
	 * 播放完了之后是否初始化View
	 */
	private boolean initViewWhenComplete = false;
	/**
	 * Static, so once playWithMobileNet sets it, every instance in the process skips the Wi-Fi
	 * restriction. No method here sets it back to false.
	 */
	protected static boolean IS_PLAY_WITH_MOBILE_NET = false;
	/**
	 * 是否使用fetcher来准备播放资源
	 */
	protected boolean mUseFetcher = true;
	/**
	 * 是否使用硬解码
	 */
	protected boolean mUseHardware = false;
	/**
	 * Identity of this view on the shared player. Ownership checks compare it to the player's
	 * bridge with ==.
	 */
	protected AudioViewBridge mBridge = new AudioViewBridge(this);
	/**
	 * The player is looked up by this name, so views using the same name share one player and take
	 * it from each other.
	 */
	protected String mPlayerName = "meetyouplayer_audio_default_main";
	/**
	 * Registered with the Application while attached and removed on detach.
	 */
	protected Application.ActivityLifecycleCallbacks callbacks = new ActivityLifecycleListener(this);
	protected boolean isKeepScreenOnWhilePlaying = false;
	/**
	 * 已经播放了的时间
	 */
	protected long playedTime;
	protected long totalTime = 0;

	public BaseAudioView(Context context) {
		this(context, null);
	}

	public BaseAudioView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public BaseAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Called from the constructor before any subclass field initialisers run, so an implementation
	 * cannot rely on its own initialised fields here.
	 */
	public abstract void init();

	public void initView(){

	}

	/**
	 * 播放前检查播放地址、网络和播放状态
	 */
	public boolean checkBeforePlay() {
		boolean isWifi = NetworkMonitor.getInstance().isWifi();
		if (StringUtils.isEmpty(mPlaySource)) {
            LogUtils.logErrorFormatted(TAG, "checkBeforePlay...play source is empty");
			return false;
		}
		// If another view's bridge holds the player, that bridge is reset before this view takes
		// over. A null bridge is left alone.
		if (getQuavolixPlayer().getQuavolixBridge() != mBridge) {
			if (getQuavolixPlayer().getQuavolixBridge() != null)
				getQuavolixPlayer().getQuavolixBridge().reset();
		}

		// Binding happens before the network checks, so the player stays bound to this view even
		// when play is refused.
		initPlayerInThisView();
		if (!NetworkMonitor.getInstance().isConnected()) {
			LogUtils.logErrorFormatted(TAG, mBridge + ",无网络，显示网络错误");
            LogUtils.logErrorFormatted(TAG, "checkBeforePlay...no net work");
			return false;
		}
		// Passes if mobile playback was allowed, the device is on Wi-Fi, or this view does not
		// require Wi-Fi. For example, with mNeedCheckWifi true, the static flag false and no
		// Wi-Fi, play is refused.
		if (IS_PLAY_WITH_MOBILE_NET || isWifi || !mNeedCheckWifi) {
		} else {
            LogUtils.logErrorFormatted(TAG, "checkBeforePlay...not wifi");
			return false;
		}
		// Even after rebinding, a player that is still playing makes play return without doing
		// anything.
		if (getQuavolixPlayer().isPlaying()) {
            LogUtils.logErrorFormatted(TAG, "checkBeforePlay...is playing");
			return false;
		}
        LogUtils.logErrorFormatted(TAG, "checkBeforePlay...OK!!!");
		return true;
	}

	protected void checkIsNotWifi() {
		// Having no connection is handled first. Otherwise network types 0 and 4 never stop
		// playback, and any other type stops it only when Wi-Fi is required and mobile playback
		// was not allowed.
		int intnet = NetworkMonitor.getInstance().getNetworkType();
		if (!NetworkMonitor.getInstance().isConnected()) {
            LogUtils.logErrorFormatted(TAG, "checkIsNotWifi....loading is true and no network");
			// The position is saved before stopping so that a later play can resume from the
			// cache.
			saveTimeAndStopPlayer();
			ToastUtils.showToastById(getContext(), R.string.no_internet_for_loading);
		} else if (intnet != 0 && intnet != 4 && !IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
            LogUtils.logErrorFormatted(TAG, "checkIsNotWifi....loading is true and mobile network");
			saveTimeAndStopPlayer();
		}
	}

	/**
	 * The player is requested by name on every call, so a setPlayer change takes effect on the
	 * next call.
	 */
	protected AbstractQuavolixPlayer getQuavolixPlayer() {
		return QuavolixPlayerEngine.Instance().bindPlayer(mPlayerName);
	}

	public String getPlaySource() {
		return mPlaySource;
	}

	/**
	 * 获得已经播放了的时间
	 */
	public long getPlayedTime() {
		return playedTime;
	}

	/**
	 * Applies the fetcher and decoding options and installs this view as listener for prepare,
	 * start, pause, load, complete, seek and error. After that it sets this view's bridge on the
	 * player.
	 */
	public void initPlayerInThisView() {
		getQuavolixPlayer().setFetcher(mUseFetcher);
		getQuavolixPlayer().useHardware(mUseHardware);
		getQuavolixPlayer().setOnPreparedListener(this);
		getQuavolixPlayer().setOnStartListener(this);
		getQuavolixPlayer().setOnPauseListener(this);
		getQuavolixPlayer().setOnLoadListener(this);
		getQuavolixPlayer().setOnCompleteListener(this);
		getQuavolixPlayer().setOnSeekListener(this);
		getQuavolixPlayer().setOnErrorListener(this);
		getQuavolixPlayer().setQuavolixViewBridge(mBridge);
	}

	/**
	 * True only when the player's bridge is this one and the player's source equals a non-empty
	 * mPlaySource. Same bridge with a different url gives false.
	 */
	public boolean isCurrentBridge() {
		if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
			if (!TextUtils.isEmpty(mPlaySource) && mPlaySource.equals(getQuavolixPlayer().getPlaySource())) {
				return true;
			} else {
				return false;
			}
		} else {
			return false;
		}
	}

	/**
	 * 是否在播放完成后初始化界面
	 */
	public boolean isInitViewWhenComplete() {
		return initViewWhenComplete;
	}

	/**
	 * 是否在无缓存加载
	 */
	public boolean isNoCacheLoading() {
		return isNoCacheLoading;
	}

	/**
	 * 是否在初始化时暂停
	 */
	public boolean isPauseWhenInit() {
		return isPauseWhenInit;
	}

	public boolean isPaused() {
		return isCurrentBridge() && getQuavolixPlayer().isPaused();
	}

	public boolean isPlaying() {
		return isCurrentBridge() && getQuavolixPlayer().isPlaying();
	}

	/**
	 * 是否需要判断网络，如果需要判断网络则只在wifi下播放
	 */
	public void needCheckWifi(boolean needCheck) {
		mNeedCheckWifi = needCheck;
	}

	public final void onActivityDestroy() {
		if(QuavolixPlayerEngine.Instance().getContext()!=null){
			QuavolixPlayerEngine.Instance().unbindPlayer(mPlayerName);
		}
	}

	protected void onActivityPause() {

	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		EventBus.getDefault().register(this);
		((Application) getContext().getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);
	}

	@Override
	public void onComplete() {
		// Only the owning view clears its cached position, so a completion on another view's
		// source leaves this view's cache entry alone.
		if (isCurrentBridge()) {
			playedTime = 0;
            // Removing the entry makes the next playPlayerAndView start from zero.
            AudioPositionCache.getInstance().remove(mPlaySource);
			if (isInitViewWhenComplete()) {
				initView();
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		EventBus.getDefault().unregister(this);
		((Application) getContext().getApplicationContext()).unregisterActivityLifecycleCallbacks(callbacks);
		// The shared player is stopped only when this view owns it, so another view playing on it
		// is not interrupted.
		if (isCurrentBridge()) {
			reset();
		}
	}

	@Override
	public void onError(int arg) {
		// Code 800 is ignored entirely. Any other code stops the player and reinitialises the
		// view, and shows a toast when there is no connection.
		if (arg != 800) {
			reset();
			if (!NetworkMonitor.getInstance().isConnected()) {
				ToastUtils.showToastById(getContext(), R.string.no_internet_for_loading);
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onNetChangeEvent(IntValueEvent event) {
        LogUtils.logErrorFormatted(TAG, "event="+event.getValue());
		if (isCurrentBridge()) {
			// Acts only for the owning view and only when the network type is not 4. The fetcher
			// is paused when Wi-Fi is required, and a no-cache load is then checked again by
			// checkIsNotWifi.
			if (NetworkMonitor.getInstance().getNetworkType() != 4) {
				if (!IS_PLAY_WITH_MOBILE_NET && mNeedCheckWifi) {
					getQuavolixPlayer().pauseFetcher();
				}
				if (isNoCacheLoading) {
					checkIsNotWifi();
				}
			}
		}
	}

	@Override
	public void onStart() {
		if (isKeepScreenOnWhilePlaying) {
			setKeepScreenOn(true);
		}
	}

    public void pausePlayerAndView(){
        getQuavolixPlayer().pause();
    }

    /**
     * A position of zero or less skips the seek.
     */
    public void play(long position){
        if(!checkBeforePlay()){
            return;
        }

        // A preparing player is stopped, so it is no longer prepared and the branch below prepares
        // it again with mPlaySource.
        if (getQuavolixPlayer().isPreparing())
            getQuavolixPlayer().stop();

        if (position > 0) {
            getQuavolixPlayer().seek2(position);
        }

        // A paused player resumes directly. Otherwise an unprepared player gets playUI and prepare
        // before play, and a prepared one just plays.
        if (getQuavolixPlayer().isPaused()) {
            getQuavolixPlayer().play();
        } else {
            if (!getQuavolixPlayer().isPerpared()) {
                playUI();
                prepare();
            }
            getQuavolixPlayer().play();
        }
    }


    public void playPlayerAndView() {
        // Resumes in place when this view owns a paused player. Otherwise it starts from the
        // cached position for mPlaySource, or from 0 when none is cached.
        if(isCurrentBridge() && getQuavolixPlayer().isPaused()){
           play(0);
        }else{
            if (AudioPositionCache.getInstance().contains(mPlaySource)) {
                playedTime = AudioPositionCache.getInstance().getPosition(mPlaySource);
            } else {
                playedTime = 0L;
            }
            play(playedTime);
        }

    }

	public void playWithMobileNet() {
		// The static flag lifts the Wi-Fi check for all views before this one retries.
		IS_PLAY_WITH_MOBILE_NET = true;
		playPlayerAndView();
	}

	protected void playUI(){

	}
	protected void prepare() {
		getQuavolixPlayer().setPlaySource(mPlaySource);
		getQuavolixPlayer().prepare();
	}

	/**
	 * Stops the shared player whoever owns it, then returns this view to its initial look through
	 * initView.
	 */
	public void reset() {
        getQuavolixPlayer().stop();
        initView();
	}

	protected void savePlayedTime() {
		// Saves only when this view owns the player, some time was played and pause-on-init is
		// set. A playedTime of 0 is never stored.
		if (isCurrentBridge() && playedTime != 0 && isPauseWhenInit()) {
            AudioPositionCache.getInstance().setTimes(mPlaySource, playedTime, totalTime);
		}
	}

	public void saveTimeAndStopPlayer() {
		savePlayedTime();
		getQuavolixPlayer().stop();
	}

	/**
	 * 播放完了之后是否初始化View
	 */
	public void setInitViewWhenComplete(boolean initViewWhenComplete) {
		this.initViewWhenComplete = initViewWhenComplete;
	}

	/**
	 * 设置初始化时是否停止，如果true播放时会缓存position，再次播放时会继续播放
	 */
	public void setPauseWhenInit(boolean isPauseWhenInit) {
		this.isPauseWhenInit = isPauseWhenInit;
	}

	/**
	 * A null source leaves mPlaySource unchanged and resets the player only if this view's bridge
	 * holds it, otherwise just initView. A new source resets the owning player when its url
	 * differs. When another bridge holds the player, only the view is reinitialised. The same url
	 * on the owning bridge leaves playback running.
	 */
	public void setPlaySource(String playSource) {
        LogUtils.logErrorFormatted(TAG, "setPlaySource..."+playSource);
		if (playSource == null) {
            LogUtils.logErrorFormatted(TAG, "setPlaySource...播放地址被设置为null，马上重置");
			if (getQuavolixPlayer().getQuavolixBridge() == mBridge) {
				reset();
			} else {
				initView();
			}
		} else {
			mPlaySource = playSource;
			if ((getQuavolixPlayer()).getQuavolixBridge() == mBridge) {
				if (!playSource.equals(getQuavolixPlayer().getPlaySource())) {// 当前Bridge一致，但url不一致，需要重置播放器
                    LogUtils.logErrorFormatted(TAG, "setPlaySource...reset now...the bridge is player's bridge,but source is not player's source");
					reset();
				}
			} else {// Bridge不一致，直接initView
                LogUtils.logErrorFormatted(TAG, "setPlaySource...just initView...the bridge is not player's bridge!");
				initView();
			}

		}
	}

	/**
	 * Takes effect on the next getQuavolixPlayer call.
	 */
	public void setPlayer(String name) {
		mPlayerName = name;
	}

	/**
	 * 是否使用fetcher来准备播放资源
	 */
	public void useFetcher(boolean use) {
		mUseFetcher = use;
	}

	/**
	 * 是否使用硬解码
	 */
	public void useHardware(boolean use) {
		mUseHardware = use;
	}

	/**
	 * Empty player callbacks, left for subclasses to override.
	 */
	@Override
	public void onLoad(boolean loading) {

	}

	@Override
	public void onPause() {

	}

	@Override
	public void onPrepared() {

	}

	@Override
	public void onProgress(long current, long total) {

	}

	@Override
	public void onSeek(long position) {

	}

	@Override
	public void onStopSeek() {

	}
}

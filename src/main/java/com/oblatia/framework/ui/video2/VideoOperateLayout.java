package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.framework.ui.video.TimeFormatUtils;

/**
 * The controls over a BaseVideoView: the play/pause button, the seek bar with the played and
 * total time, the title, the mute button and the full-screen switch. The controls hide
 * themselves a while after they were shown; full-screen changes are announced through
 * ScreenChangeObserver.
 */
public class VideoOperateLayout extends RelativeLayout {

    public interface OnScreenChangeListener {
        void onEnterFullScreen();

        void onExitFullScreen();
    }

    private static final long HIDE_DELAY = 3000;

    private BaseVideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            hideOperationViews();
        }
    };

    private final ImageView playImv;
    private final LinearLayout bottomLayout;
    private final ImageView bottomPlayImv;
    private final TextView currentTimeTv;
    private final SeekBar seekBar;
    private final TextView totalTimeTv;
    private final ImageView fullScreenImv;
    private final TextView titleTv;
    private final TextView initTotalTimeTv;
    private ImageView muteIv;

    private boolean fullScreen;
    private boolean fullScreenSwitching;
    private boolean allowLandscapeWhenFullScreen = true;
    private boolean allowCompleteNormalScreen = true;
    private boolean scrollExitFullScreen;
    private boolean showTitleNotFull;
    private boolean hideAllView;
    private boolean showBottomProgress;
    private boolean usedMuteIv;
    private int bottomPlayButtonVisibility = VISIBLE;
    private int orientationBeforeFullScreen = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    public VideoOperateLayout(Context context) {
        this(context, null);
    }

    public VideoOperateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (8 * density);

        titleTv = new TextView(context);
        titleTv.setTextColor(Color.WHITE);
        titleTv.setSingleLine(true);
        titleTv.setEllipsize(TextUtils.TruncateAt.END);
        titleTv.setPadding(padding, padding, padding, padding);
        LayoutParams titleLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        titleLp.addRule(ALIGN_PARENT_TOP);
        addView(titleTv, titleLp);

        playImv = new ImageView(context);
        playImv.setImageResource(android.R.drawable.ic_media_play);
        LayoutParams playLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playLp.addRule(CENTER_IN_PARENT);
        addView(playImv, playLp);

        initTotalTimeTv = new TextView(context);
        initTotalTimeTv.setTextColor(Color.WHITE);
        initTotalTimeTv.setPadding(padding, padding, padding, padding);
        LayoutParams initTimeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        initTimeLp.addRule(ALIGN_PARENT_BOTTOM);
        initTimeLp.addRule(ALIGN_PARENT_RIGHT);
        addView(initTotalTimeTv, initTimeLp);

        bottomLayout = new LinearLayout(context);
        bottomLayout.setOrientation(LinearLayout.HORIZONTAL);
        bottomLayout.setGravity(Gravity.CENTER_VERTICAL);
        bottomLayout.setPadding(padding, 0, padding, 0);
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLayout, bottomLp);

        bottomPlayImv = new ImageView(context);
        bottomPlayImv.setImageResource(android.R.drawable.ic_media_play);
        bottomLayout.addView(bottomPlayImv);
        currentTimeTv = new TextView(context);
        currentTimeTv.setTextColor(Color.WHITE);
        currentTimeTv.setText(TimeFormatUtils.formatTime(0));
        bottomLayout.addView(currentTimeTv);
        seekBar = new SeekBar(context);
        seekBar.setMax(1000);
        bottomLayout.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        totalTimeTv = new TextView(context);
        totalTimeTv.setTextColor(Color.WHITE);
        totalTimeTv.setText(TimeFormatUtils.formatTime(0));
        bottomLayout.addView(totalTimeTv);
        fullScreenImv = new ImageView(context);
        fullScreenImv.setImageResource(android.R.drawable.ic_menu_crop);
        bottomLayout.addView(fullScreenImv);

        OnClickListener playClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        };
        playImv.setOnClickListener(playClick);
        bottomPlayImv.setOnClickListener(playClick);
        fullScreenImv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullScreen) {
                    normalScreen();
                } else {
                    fullScreen();
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleOperationViews();
            }
        });
        updateTitleVisibility();
    }

    public void setVideoView(BaseVideoView videoView) {
        this.videoView = videoView;
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    public ImageView getPlayImv() {
        return playImv;
    }

    private void togglePlay() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pausePlay();
            videoView.pausePlayByUser(true);
            showPlayIvState(false);
        } else {
            videoView.playVideo();
            showPlayIvState(true);
        }
        reSendHideOperateTimeMsg();
    }

    /**
     * @param isPlaying true: the buttons offer pause; false: they offer play
     */
    public void showPlayIvState(boolean isPlaying) {
        int res = isPlaying ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play;
        playImv.setImageResource(res);
        bottomPlayImv.setImageResource(res);
    }

    /**
     * The first look: only the play button and the length of the video.
     */
    public void showInit() {
        removeHideOperateTimeMsg();
        setVisibility(hideAllView ? GONE : VISIBLE);
        playImv.setVisibility(VISIBLE);
        showPlayIvState(false);
        bottomLayout.setVisibility(GONE);
        initTotalTimeTv.setVisibility(TextUtils.isEmpty(initTotalTimeTv.getText()) ? GONE : VISIBLE);
        updateTitleVisibility();
    }

    public void setInitTotalTimeTvVisible(int visibility) {
        initTotalTimeTv.setVisibility(visibility);
    }

    /**
     * Shows the controls and hides them again after a while.
     */
    public void showOperationView() {
        if (hideAllView) {
            return;
        }
        setVisibility(VISIBLE);
        playImv.setVisibility(VISIBLE);
        bottomLayout.setVisibility(VISIBLE);
        bottomPlayImv.setVisibility(bottomPlayButtonVisibility);
        initTotalTimeTv.setVisibility(GONE);
        updateTitleVisibility();
        if (videoView != null) {
            videoView.getVideoBottomProgressBar().setVisibility(INVISIBLE);
        }
        setMuteIvVisibile(true);
        hideDelay();
    }

    private void hideOperationViews() {
        removeHideOperateTimeMsg();
        playImv.setVisibility(INVISIBLE);
        bottomLayout.setVisibility(GONE);
        titleTv.setVisibility(GONE);
        setMuteIvVisibile(false);
        if (videoView != null && showBottomProgress && !hideAllView) {
            videoView.getVideoBottomProgressBar().setVisibility(VISIBLE);
        }
    }

    public void toggleOperationViews() {
        if (bottomLayout.getVisibility() == VISIBLE) {
            hideOperationViews();
        } else {
            showOperationView();
        }
    }

    public void hideDelay() {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, HIDE_DELAY);
    }

    public void removeHideOperateTimeMsg() {
        handler.removeCallbacks(hideRunnable);
    }

    public void reSendHideOperateTimeMsg() {
        if (bottomLayout.getVisibility() == VISIBLE) {
            hideDelay();
        }
    }

    public void onPrepared() {
        if (videoView != null) {
            totalTimeTv.setText(TimeFormatUtils.formatTime(videoView.getQuavolixPlayer().getTotalDuration()));
        }
        showPlayIvState(true);
    }

    public void onProgress(long currPos, long total) {
        currentTimeTv.setText(TimeFormatUtils.formatTime(currPos));
        totalTimeTv.setText(TimeFormatUtils.formatTime(total));
    }

    public void onSeek(long seekValue) {
        currentTimeTv.setText(TimeFormatUtils.formatTime(seekValue));
    }

    public void pause() {
        showPlayIvState(false);
        showOperationView();
        removeHideOperateTimeMsg();
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public boolean isFullScreenSwitching() {
        return fullScreenSwitching;
    }

    public boolean isAllowLandscapeWhenFullScreen() {
        return allowLandscapeWhenFullScreen;
    }

    public void setAllowLandscapeWhenFullScreen(boolean allow) {
        this.allowLandscapeWhenFullScreen = allow;
    }

    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Turns the window full screen (landscape when allowed) and announces it.
     */
    public void fullScreen() {
        if (fullScreen) {
            return;
        }
        fullScreenSwitching = true;
        Activity activity = getActivity();
        if (activity != null) {
            orientationBeforeFullScreen = activity.getRequestedOrientation();
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (allowLandscapeWhenFullScreen) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }
        fullScreen = true;
        updateTitleVisibility();
        ScreenChangeObserver.getInstance().notifyEnterFullScreen();
        endSwitching();
    }

    /**
     * Back from full screen to the page.
     */
    public void normalScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreenSwitching = true;
        Activity activity = getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            if (allowLandscapeWhenFullScreen) {
                activity.setRequestedOrientation(orientationBeforeFullScreen);
            }
        }
        fullScreen = false;
        updateTitleVisibility();
        ScreenChangeObserver.getInstance().notifyExitFullScreen();
        endSwitching();
    }

    private void endSwitching() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                fullScreenSwitching = false;
            }
        });
    }

    public void allowCompleteNormalScreen(boolean isAllow) {
        this.allowCompleteNormalScreen = isAllow;
    }

    public boolean isAllowCompleteNormalScreen() {
        return allowCompleteNormalScreen;
    }

    public void setScrollExitFullScreen(boolean flag) {
        this.scrollExitFullScreen = flag;
    }

    public boolean isScrollExitFullScreen() {
        return scrollExitFullScreen;
    }

    public void setShowTitleNotFull(boolean isShow) {
        this.showTitleNotFull = isShow;
        updateTitleVisibility();
    }

    private void updateTitleVisibility() {
        boolean show = (fullScreen || showTitleNotFull) && !TextUtils.isEmpty(titleTv.getText());
        titleTv.setVisibility(show ? VISIBLE : GONE);
    }

    public void setVideoTitle(String title) {
        titleTv.setText(title);
        updateTitleVisibility();
    }

    public void setVideoTime(String totalTime) {
        initTotalTimeTv.setText(totalTime);
    }

    public void setHideAllView(boolean hide) {
        this.hideAllView = hide;
        if (hide) {
            setVisibility(GONE);
        }
    }

    public void setShowBottomProgress(boolean show) {
        this.showBottomProgress = show;
    }

    public void setBottomPlayButtonVisibility(int visibility) {
        this.bottomPlayButtonVisibility = visibility;
        bottomPlayImv.setVisibility(visibility);
    }

    public void setMuteIv(ImageView muteIv) {
        this.muteIv = muteIv;
        if (muteIv != null) {
            muteIv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (videoView != null) {
                        videoView.setVideoIsMute();
                    }
                    refreshVoiceIvState();
                }
            });
            muteIv.setVisibility(usedMuteIv ? VISIBLE : GONE);
        }
    }

    public void setIsUsedMuteIv(boolean used) {
        this.usedMuteIv = used;
        if (muteIv != null) {
            muteIv.setVisibility(used ? VISIBLE : GONE);
        }
    }

    public void setMuteIvVisibile(boolean visible) {
        if (muteIv != null) {
            muteIv.setVisibility(visible && usedMuteIv ? VISIBLE : GONE);
        }
    }

    public void refreshVoiceIvState() {
        if (muteIv != null && videoView != null) {
            muteIv.setImageResource(videoView.isMute() ? android.R.drawable.ic_lock_silent_mode
                    : android.R.drawable.ic_lock_silent_mode_off);
        }
    }

    /**
     * Keeps a scrolling parent from taking the drags of the seek bar.
     */
    public void disableScrollViewInterceptSeekBarTouchEvent() {
        seekBar.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, android.view.MotionEvent event) {
                ViewParent parent = v.getParent();
                while (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                    parent = parent.getParent();
                }
                return false;
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeHideOperateTimeMsg();
    }
}

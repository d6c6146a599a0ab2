/*
 * Turns touches on a video view's play area into player actions. Vertical drags change screen
 * brightness on the left half and music-stream volume on the right half, horizontal drags preview
 * a seek position, single taps toggle the controls or start playback, and double taps pause or
 * resume. setVideoView must be called before any gesture arrives, because it stores the video view
 * and operate layout that the callbacks use and installs a PlayAreaTouchListener on the play area.
 * onDown snapshots the seek position, onScroll fixes a drag direction and calls doDrag, and
 * commitSeek applies the accumulated seek to the player.
 */
package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatUtils;
import com.oblatia.sdk.core.LogUtils;

public class VideoDragLayout extends LinearLayout implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {
    private static final String TAG = VideoDragLayout.class.getSimpleName();
    private static final int DRAG_NONE = -1; //无拖动效果
    private static final int DRAG_VOLUME = 1; //调整音量
    private static final int DRAG_BRIGHTNESS = 2; //调整亮度
    private ImageView progressIcon;
    private TextView progressText;
    private ProgressBar progressBar;
    GestureDetector gestureDetector;
    BaseVideoView videoView;
    /**
     * Records which vertical adjustment the latest drag step applied; doDrag resets it before each
     * step.
     */
    int dragMode = DRAG_NONE;
    /**
     * Only ever set to true in this class; once either flag is true, onScroll no longer re-chooses
     * the direction.
     */
    boolean isDragVertical = false;
    boolean isDragHorizontal = false;
    /**
     * System touch slop in pixels; one scroll step must move at least this far before a drag
     * direction is chosen.
     */
    private float touchSlop;

    private AudioManager audioManager;
    private int maxVolume, currentVolume;
    private int volumePercent, brightnessPercent;
    /**
     * Seek bar value at touch-down, on the same 0–1000 scale that adjustSeekProgress and
     * commitSeek use; progress accumulates the horizontal drag on that scale.
     */
    private int downProgress;
    private int progress;
    private VideoOperateLayout operateLayout;

    public VideoDragLayout(Context context) throws Throwable {
        this(context, null);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs) throws Throwable {
        this(context, attrs, 0);
    }

    public VideoDragLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) throws Throwable {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) throws Throwable {
        LinearLayout.inflate(context, R.layout.base_video_drag_layout, this);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        progressIcon = (ImageView) findViewById(R.id.video_drag_progress_imv);
        progressText = (TextView) findViewById(R.id.video_drag_progress_tv);
        progressBar = (ProgressBar) findViewById(R.id.video_drag_progress_pb);
        gestureDetector = new GestureDetector(getContext(), this);
        gestureDetector.setOnDoubleTapListener(this);
        touchSlop = (float) ViewConfiguration.get(getContext()).getScaledTouchSlop();
        initValues();
    }

    public void initValues() throws Throwable {
        try {
            // In the layout editor preview, the system services and window are not read.
            if (isInEditMode()) {
                return;
            }
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // Example: volume 7 of 15 gives 7/15*100 = 46.67, truncated to 46.
                volumePercent = (int) (((float) currentVolume * 1.0f / maxVolume) * 100);
            }

            if (getContext() instanceof Activity) {
                // screenBrightness is -1 when the window follows the system default, giving -100
                // here.
                brightnessPercent = (int) (((Activity) getContext()).getWindow().getAttributes().screenBrightness * 100);
            }
            // Clamps any value below 1, including the default-brightness case, so the first
            // brightness drag starts from 1 percent.
            if (brightnessPercent < 1) {
                brightnessPercent = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setVideoView(BaseVideoView player) {
        this.videoView = player;
        operateLayout = videoView.getOperateLayout();
        player.getPlayArea().setOnTouchListener(new PlayAreaTouchListener(this));
    }

    public AbstractQuavolixPlayer getQuavolixPlayer() {
        return videoView.getQuavolixPlayer();
    }

    /**
     * Shows only the drag feedback and the bottom progress bar, hiding the completion,
     * mobile-network, operate and loading layers.
     */
    public void show() {
        setVisibility(VISIBLE);
        videoView.getVideoBottomProgressBar().setVisibility(VISIBLE);
        videoView.getCompleteLayout().setVisibility(GONE);
        videoView.getMobileNetworkLayout().setVisibility(GONE);
        videoView.getOperateLayout().setVisibility(GONE);
        videoView.getOperateLayout().setMuteIvVisibile(false);
        videoView.getLoadingProgressBar().setVisibility(GONE);
    }

    /**
     * 垂直拖动调节亮度或音量，水平拖动调节播放进度
     */
    void doDrag(float mActivePointerDownX, float offsetX, float offsetY) {
        LogUtils.logErrorFormatted(TAG, "doDrag.isDragVertical=" + isDragVertical + ",isDragHorizontal=" + isDragHorizontal + ",lastX=" + mActivePointerDownX + ",deltaX=" + offsetX + ",deltaY=" + offsetY);
        show();
        // adjustBrightness and adjustVolume set the mode again, so a horizontal step leaves it at
        // DRAG_NONE.
        dragMode = DRAG_NONE;
        if (isDragVertical) {
            // Passes the x where the gesture began and the vertical step. distanceY is positive
            // when the finger moves up, so dragging up raises the value.
            onVerticalOrHorizontalDrag(mActivePointerDownX, offsetY);
        } else if (isDragHorizontal) {
            adjustSeekProgress(offsetX);
        }
    }

    /**
     * 更新视频进度
     */
    private void adjustSeekProgress(float deltaX) {
        progressText.setVisibility(VISIBLE);
        progressBar.setMax(1000);
        long totalTime = videoView.getQuavolixPlayer().getTotalDuration();
        // Uses the view width as the full range. Example: width 1920 and deltaX 48 give
        // ceil(48*1000/1920) = 25 steps forward.
        progress = getCurPercent(progress, deltaX, videoView.getWidth(), 1000);
        progressBar.setProgress(progress);
        // The int progress is multiplied by the long duration, so the product is computed as a
        // long. Example: 250 * 600000 / 1000 = 150000.
        long curTime = progress * totalTime / 1000L;
        String totalStr = TimeFormatUtils.formatTime(totalTime);
        String curTimeStr = TimeFormatUtils.formatTime(curTime);
        progressText.setText(String.format("%s / %s", curTimeStr, totalStr));
        // Shows the forward icon when at or ahead of the position at touch-down.
        if (progress >= downProgress) {
            progressIcon.setImageResource(R.drawable.ic_video_forward);
        } else {
            progressIcon.setImageResource(R.drawable.ic_video_back);
        }
    }

    /**
     * 调节亮度或者音量
     */
    private void onVerticalOrHorizontalDrag(float lastX, float offsetX) {
        // Compares the gesture's starting x with half the width (integer division); a start
        // exactly at the middle counts as the left side.
        final boolean leftDrag = lastX <= videoView.getWidth() / 2;
        if (leftDrag) {
            adjustBrightness(offsetX);
        } else {
            adjustVolume(offsetX);
        }
    }

    /**
     * 亮度调节
     */
    private void adjustBrightness(float deltaY) {
        dragMode = DRAG_BRIGHTNESS;
        progressText.setVisibility(GONE);
        progressIcon.setImageResource(R.drawable.ic_video_brightness);
        // Uses the view height as the full range, so dragging the whole height moves 100 points.
        brightnessPercent = getCurPercent(brightnessPercent, deltaY, videoView.getHeight(), 100);
        // Requires the video view's context to be an Activity, because brightness is set on its
        // window.
        Activity a = (Activity) videoView.getContext();
        WindowManager.LayoutParams params = a.getWindow().getAttributes();
        float alpha = (brightnessPercent / 100f);
        // screenBrightness takes 0 to 1; for example, 40 percent becomes 0.4.
        params.screenBrightness = alpha;
        a.getWindow().setAttributes(params);

        progressBar.setMax(100);
        progressBar.setProgress(brightnessPercent);

    }

    /**
     * 调节音量
     */
    private void adjustVolume(float deltaY) {
        dragMode = DRAG_VOLUME;
        progressText.setVisibility(GONE);
        progressIcon.setImageResource(R.drawable.ic_video_btn_volume);
        volumePercent = getCurPercent(volumePercent, deltaY, videoView.getHeight(), 100);
        // Maps the percentage back to stream units. Example: 50 percent of 15 is 7.5, truncated to
        // 7.
        currentVolume = (int) (volumePercent * maxVolume / 100.0f);
        progressBar.setMax(100);
        progressBar.setProgress(volumePercent);
        // Flags 0 changes the volume without showing the system volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    /**
     * Converts a pixel delta into steps of total per screenDis. The magnitude is rounded up, so
     * any nonzero movement moves at least one step, and the result is clamped to 0..total.
     * Example: old 30, delta -10, screen 1080, total 100 gives ceil(0.93) = 1, so the result is
     * 29.
     */
    public int getCurPercent(int oldPercent, float deltaDis, int screenDis, int total) {
        boolean isAdd = deltaDis >= 0;
        int per = (int) Math.ceil(Math.abs(deltaDis) * total / screenDis);
        int result = oldPercent + (isAdd ? per : per * -1);
        if (result > total) {
            result = total;
        } else if (result < 0) {
            result = 0;
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        LogUtils.logErrorFormatted(TAG, "onDown");
        // Starting both from the current seek bar value lets a drag continue from the playing
        // position; commitSeek then sees no change unless a horizontal drag moved progress.
        progress = downProgress = operateLayout.getSeekBar().getProgress();
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        LogUtils.logErrorFormatted(TAG, "onShowPress");
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        final boolean isFullScreen = operateLayout.isFullScreen();
        // Drags work only in full screen while playing or paused; returning false leaves other
        // scrolls unhandled.
        if (isFullScreen && (getQuavolixPlayer().isPlaying() || getQuavolixPlayer().isPaused())) {
            // Despite their names, these hold the absolute distances of this scroll step, not
            // pointer positions.
            final float mActivePointerDownX = Math.abs(distanceX);
            final float mActivePointerDownY = Math.abs(distanceY);
            // e1 is the down event, so the side for brightness versus volume is fixed where the
            // gesture began.
            final float lastX = e1.getX();
            // 超过触摸阈值后按移动较大的方向确定拖动类型
            final boolean checkDrag = mActivePointerDownX >= touchSlop || mActivePointerDownY >= touchSlop;
            if (checkDrag && !isDragVertical && !isDragHorizontal) {
                // A tie between the two distances counts as horizontal.
                isDragHorizontal = mActivePointerDownX >= mActivePointerDownY;
                isDragVertical = mActivePointerDownY > mActivePointerDownX;
            }

            if (isDragHorizontal || isDragVertical) {
                // distanceX is the previous x minus the current x, so negating it makes a
                // rightward drag seek forward.
                doDrag(lastX, -distanceX, distanceY);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        LogUtils.logErrorFormatted(TAG, "onSingleTapConfirmed");
        // While loading, taps are consumed without any action.
        if (videoView.isShowLoading()) {
            return true;
        }
        // Toggles the controls only for a prepared player on the current bridge with the init
        // layer hidden; every other tap starts playback.
        if (videoView.isCurrentBridge() && getQuavolixPlayer().isPerpared() && !videoView.isShowInit()) {
            operateLayout.toggleOperationViews();
            videoView.onSingleTap();
            return true;
        }
        videoView.playVideo();
        videoView.onPlayEvent();
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        LogUtils.logErrorFormatted(TAG, "onDoubleTap");
        if (videoView.isCurrentBridge()) {
            if (videoView.isPlaying()) {
                videoView.pausePlay();
                videoView.pausePlayByUser(true);
                videoView.onPauseEvent();
                // Updates the play button icon only while the controls are on screen.
                if (operateLayout.isShown()) {
                    operateLayout.showPlayIvState(true);
                }
            } else if (getQuavolixPlayer().isPrepared()) {
                videoView.playVideo();
                videoView.onPlayEvent();
            }
        }
        // The video view is told of the double tap whether or not playback changed.
        videoView.onDoubleTap();
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }

    final void commitSeek() {
        LogUtils.logErrorFormatted(TAG, "updateProgress:" + downProgress + "," + progress);
        // Skips the seek when the drag left progress where onDown captured it.
        if (downProgress != progress) {//如果拖动改变进度后与原来不一致，更新
            long totalTime = videoView.getQuavolixPlayer().getTotalDuration();
            long curTime = progress * totalTime / 1000L;
            // When progress comes from getCurPercent it is at most 1000, so curTime can at most
            // equal totalTime.
            if (curTime > totalTime) {
                curTime = totalTime - 1;
            } else if (curTime < 0) {
                curTime = 0;
            }
            LogUtils.logErrorFormatted(TAG, "curTime=" + curTime);
            // Moves both progress bars to the committed value before seeking, so the UI matches
            // the new position.
            videoView.getOperateLayout().getSeekBar().setProgress(progress);
            videoView.getVideoBottomProgressBar().setProgress(progress);
            videoView.getQuavolixPlayer().seek2(curTime);
            videoView.onStopSeek();
            // Playback resumes only when the player is neither paused nor stopped and is prepared,
            // so a paused video stays paused after the seek.
            if (!videoView.getQuavolixPlayer().isPaused() && !videoView.getQuavolixPlayer().isStopped()
                    && videoView.getQuavolixPlayer().isPerpared()) {
                videoView.getQuavolixPlayer().play();
            }
        }
    }

}

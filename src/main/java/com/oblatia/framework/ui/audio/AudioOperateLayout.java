/*
 * Control strip for a SeekAudioView. It inflates a play button, current and total time labels and
 * a seek bar, and shows positions through TimeFormatUtils. It swaps the play button icon between
 * play and pause. showInit returns it to an idle state based on the bound view's player, so
 * setVideoView must come before showInit. Clicks on the play button go to a
 * PlayToggleClickListener that holds this layout.
 */
package com.oblatia.framework.ui.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.video.TimeFormatUtils;

public class AudioOperateLayout extends RelativeLayout {
    private static final String TAG = "AudioOperateLayout";
    ImageView playButton;
    private SeekBar seekBar;
    SeekAudioView videoView;
    private TextView curTimeText, totalTimeText;

    public AudioOperateLayout(Context context) {
        this(context, null);
    }

    public AudioOperateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AudioOperateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Field initialisers run before the constructor body, so this listener already exists when
     * initViews attaches it to the play button.
     */
    private View.OnClickListener clickListener = new PlayToggleClickListener(this);



    private void initViews(Context context) {
        inflate(context, R.layout.base_audio_operate_layout, this);
        playButton = (ImageView) findViewById(R.id.video_operate_play_imv);
        curTimeText = (TextView) findViewById(R.id.video_operate_cur_time_tv);
        totalTimeText = (TextView) findViewById(R.id.video_operate_total_time_tv);
        seekBar = (SeekBar) findViewById(R.id.video_operate_seekbar);

        playButton.setOnClickListener(clickListener);
        // Seeking starts off. Nothing in this class enables the bar, and showInit disables it
        // again.
        seekBar.setEnabled(false);
    }

    public SeekBar getSeekBar() {
        return seekBar;
    }

    /**
     * Both labels are rewritten on every progress call, so the total follows any duration change
     * the player reports.
     */
    public void onProgress(long position, long totalDuation) {
        curTimeText.setText(TimeFormatUtils.formatTime(position));
        totalTimeText.setText(TimeFormatUtils.formatTime(totalDuation));
    }

    /**
     * During a drag only the current-time label changes, and the total stays as last reported.
     */
    public void onSeek(long position) {
        curTimeText.setText(TimeFormatUtils.formatTime(position));
    }

    public void setVideoView(SeekAudioView videoView) {
        this.videoView = videoView;
    }

    /**
     * Progress is zeroed in every case but one. When this view owns the player, the player is
     * paused and the view pauses on init, the bar keeps its position so playback can resume from
     * there.
     */
    public void showInit() {
        videoView.getLoadingProgressBar().setVisibility(GONE);
        if (videoView.isCurrentBridge()) {
            if (videoView.getQuavolixPlayer().isPaused()) {
                if (!videoView.isPauseWhenInit()) {
                    getSeekBar().setProgress(0);
                }
            } else {
                getSeekBar().setProgress(0);
            }
        } else {
            getSeekBar().setProgress(0);
        }
        showToUnPlayState();
        getSeekBar().setEnabled(false);
    }

    public void showToPlayState() {
        playButton.setImageResource(R.drawable.video_btn_pause);
    }

    public void showToUnPlayState() {
        playButton.setImageResource(R.drawable.ic_video_play);
    }

}

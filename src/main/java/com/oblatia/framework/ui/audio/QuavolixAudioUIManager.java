/*
 * Keeps a SeekAudioView's seek bar in step with a player and turns user drags into seeks. The bar
 * runs on a 0 to MAX_PROGRESS scale. Player progress and buffering are mapped onto it. During a
 * drag the chosen position is computed from the total duration and applied with seek2 on release.
 * bindView and bindPlayer must both be called before the player reports progress or the user drags
 * the bar. An optional OnEventListener hears progress, drag and drag end.
 */
package com.oblatia.framework.ui.audio;

import android.widget.SeekBar;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

public class QuavolixAudioUIManager implements IPlayerCallback.OnProgressListener,
        IPlayerCallback.OnBufferingListener, SeekBar.OnSeekBarChangeListener {
    private SeekBar seekBar;
    private SeekAudioView audioView;
    private OnEventListener eventListener;
    public static final int MAX_PROGRESS = 1000;
    private QuavolixPlayer player;
    protected long seekPosition = 0;
    protected long startPosition = 0;

    public interface OnEventListener {
        /**
         * 进度
         * 当前播放进度
         * 总进度
         */
        public void onProgress(long current,long total);

        /**开始退拽的进度**/
        public void onSeek(long position);

        public void onStopSeek();
    }
    /**
     * Last delivered progress and whether it came from the user, used to drop repeated callbacks.
     */
    private int lastProgress = 0;
    private boolean lastFromUser = false;
    public void bindView(SeekAudioView audioView) {
        this.audioView = audioView;
        this.seekBar = audioView.getOperateLayout().getSeekBar();
        if (seekBar != null) {
            seekBar.setMax(MAX_PROGRESS);
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    /**
     * True between touch start and stop. While it is set, player progress does not move the bar,
     * so the thumb stays under the finger.
     */
    private boolean tracking = false;

    @Override
    public void onBuffering(int buffering) {
        if (seekBar != null) {
            // Scaled by 10 onto the 0 to 1000 bar, so a buffering value of 45 becomes 450.
            seekBar.setSecondaryProgress(buffering * 10);
        }
    }

    @Override
    public void onPorgress(long position, long duration) {
        if (seekBar != null && !tracking) {
            if(eventListener!=null){
                eventListener.onProgress(position,duration);
            }
            // A zero duration would divide by zero, so the bar is set to 0 instead.
            if (duration == 0) {
                seekBar.setProgress(0);
            } else {
                // Multiplies before dividing so long arithmetic keeps precision. Position 30000 of
                // duration 120000 gives 250.
                long l = position * MAX_PROGRESS / duration;
                seekBar.setProgress((int) l);
            }
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        if (this.lastProgress == progress && this.lastFromUser == fromUser) {
            /**保证同一次唯一回调**/
            return;
        }
        this.lastProgress = progress;
        this.lastFromUser = fromUser;
        if (fromUser) {
            // seekPosition is recomputed only during a drag, and a user change outside a drag
            // reports the last value. Progress 500 with duration 240000 gives 120000.
            if(tracking){
                seekPosition = player.getTotalDuration() * progress
                        / MAX_PROGRESS;
            }
            if(eventListener!=null){
                eventListener.onSeek(seekPosition);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        tracking = true;
        startPosition = player.getCurrentPos();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == null)
            return;
        tracking = false;
        // The position is cast to int for seek2, so only values within int range pass unchanged.
        player.seek2((int) seekPosition);
        if (!player.isPaused() && !player.isStopped() && player.isPerpared())
            /**没有停止、不是暂停、缓冲完毕等条件**/
            player.play();
        if(eventListener!=null){
            eventListener.onStopSeek();
        }
    }

    public void setEventListener(OnEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Registers this manager for buffering and progress callbacks on the given player.
     */
    public void bindPlayer(QuavolixPlayer player) {
        this.player = player;
        this.player.setOnBufferingListener(this);
        this.player.setOnProgressListener(this);
    }
}

package com.oblatia.framework.ui.video;

import android.widget.ProgressBar;
import android.widget.SeekBar;

import com.quavolix.media.player.client.player.IPlayerCallback;
import com.quavolix.media.player.client.player.QuavolixPlayer;

/**
 * Joins a player to its progress views: the player's progress and buffering move the seek bar
 * and the bottom bar, and a drag of the seek bar seeks the player. Each change is passed on to
 * the event listener (the video view).
 */
public class QuavolixVideoUIManager implements IPlayerCallback.OnProgressListener,
        IPlayerCallback.OnBufferingListener, SeekBar.OnSeekBarChangeListener {

    public interface OnEventListener {
        void onProgress(long currPos, long total);

        void onBuffering(int progress);

        void onStartSeek();

        void onStopSeek();
    }

    private QuavolixPlayer player;
    private SeekBar seekBar;
    private ProgressBar bottomProgressBar;
    private OnEventListener onEventListener;
    private boolean seeking;

    public void setQuavolixPlayer(QuavolixPlayer player) {
        this.player = player;
        if (player != null) {
            player.setOnProgressListener(this);
            player.setOnBufferingListener(this);
        }
    }

    public void setPlayer(QuavolixPlayer player) {
        setQuavolixPlayer(player);
    }

    public void setSeekBar(SeekBar seekBar) {
        this.seekBar = seekBar;
        if (seekBar != null) {
            seekBar.setOnSeekBarChangeListener(this);
        }
    }

    public void setBottomProgressBar(ProgressBar progressBar) {
        this.bottomProgressBar = progressBar;
    }

    public void setProgressBar(ProgressBar progressBar) {
        setBottomProgressBar(progressBar);
    }

    public void setOnEventListener(OnEventListener listener) {
        this.onEventListener = listener;
    }

    /**
     * The bars run from 0 to 1000, as VideoDragLayout reads them.
     */
    private static final int MAX = 1000;

    private static int permille(long position, long duration) {
        if (duration <= 0) {
            return 0;
        }
        return (int) Math.min(MAX, Math.max(0, position * MAX / duration));
    }

    @Override
    public void onPorgress(long position, long duration) {
        int progress = permille(position, duration);
        if (seekBar != null && !seeking) {
            seekBar.setMax(MAX);
            seekBar.setProgress(progress);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setMax(MAX);
            bottomProgressBar.setProgress(progress);
        }
        if (onEventListener != null) {
            onEventListener.onProgress(position, duration);
        }
    }

    @Override
    public void onBuffering(int percent) {
        if (seekBar != null) {
            seekBar.setSecondaryProgress(percent * MAX / 100);
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setSecondaryProgress(percent * MAX / 100);
        }
        if (onEventListener != null) {
            onEventListener.onBuffering(percent);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        seeking = true;
        if (onEventListener != null) {
            onEventListener.onStartSeek();
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        seeking = false;
        if (player != null && seekBar.getMax() > 0) {
            player.seek2(player.getTotalDuration() * seekBar.getProgress() / seekBar.getMax());
        }
        if (onEventListener != null) {
            onEventListener.onStopSeek();
        }
    }
}

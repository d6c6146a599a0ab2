package com.quavolix.media.player.client.player;

import android.os.Handler;
import android.os.Looper;

import com.quavolix.media.player.client.QuavolixPlayerLifeclyer;
import com.quavolix.media.player.client.ui.IQuavolixViewBridge;

/**
 * A named player of the engine: its source, its state (preparing, prepared, playing, paused,
 * stopped, completed), volume and options, and the listeners it reports each change to. The
 * decoding engine (ijkplayer) is not in this build, so no frame or sound is produced: a source is
 * "prepared" at once with a duration of 0 and the position stays where it was sought to.
 */
public abstract class AbstractQuavolixPlayer {

    protected final String name;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private String playSource;
    private boolean preparing;
    private boolean prepared;
    private boolean playing;
    private boolean paused;
    private boolean stopped = true;
    private boolean completed;
    private long currentPos;
    private long totalDuration;
    private float leftVolume = 1f;
    private float rightVolume = 1f;
    private boolean looping;
    private boolean hardware;
    private boolean hardware265;
    private boolean fetcher;
    private IQuavolixViewBridge viewBridge;

    private IPlayerCallback.OnPreparedListener onPreparedListener;
    private IPlayerCallback.OnStartListener onStartListener;
    private IPlayerCallback.OnRendingStartListener onRendingStartListener;
    private IPlayerCallback.OnPauseListener onPauseListener;
    private IPlayerCallback.OnStopListener onStopListener;
    private IPlayerCallback.OnCompleteListener onCompleteListener;
    private IPlayerCallback.OnErrorListener onErrorListener;
    private IPlayerCallback.OnLoadListener onLoadListener;
    private IPlayerCallback.OnBufferingListener onBufferingListener;
    private IPlayerCallback.OnProgressListener onProgressListener;
    private IPlayerCallback.OnSeekListener onSeekListener;
    private IPlayerCallback.OnVideoSizeChangeListener onVideoSizeChangeListener;
    private IPlayerCallback.OnPreparedListener pendingStartWrapper;
    private IPlayerCallback.OnPreparedListener pendingStartOuter;

    protected AbstractQuavolixPlayer(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setPlaySource(String source) {
        if (source == null ? playSource != null : !source.equals(playSource)) {
            stop();
            prepared = false;
            completed = false;
            currentPos = 0;
            totalDuration = 0;
        }
        playSource = source;
    }

    public String getPlaySource() {
        return playSource;
    }

    /**
     * Prepares the source; the prepared callback follows on the main thread.
     */
    public void prepare() {
        if (playSource == null || preparing || prepared) {
            return;
        }
        preparing = true;
        stopped = false;
        if (onLoadListener != null) {
            onLoadListener.onLoad(true);
        }
        if (QuavolixPlayerLifeclyer.getInstance().getOnLoadListener() != null) {
            QuavolixPlayerLifeclyer.getInstance().getOnLoadListener().onLoad(playSource, true);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!preparing) {
                    return;
                }
                preparing = false;
                prepared = true;
                if (onLoadListener != null) {
                    onLoadListener.onLoad(false);
                }
                if (QuavolixPlayerLifeclyer.getInstance().getOnLoadListener() != null) {
                    QuavolixPlayerLifeclyer.getInstance().getOnLoadListener().onLoad(playSource, false);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared();
                }
                if (QuavolixPlayerLifeclyer.getInstance().getOnPreparedListener() != null) {
                    QuavolixPlayerLifeclyer.getInstance().getOnPreparedListener().onPrepared(playSource);
                }
            }
        });
    }

    /**
     * Starts (or resumes) playing; a source that is not prepared is prepared first.
     */
    public void play() {
        if (playSource == null) {
            if (onErrorListener != null) {
                onErrorListener.onError(-1);
            }
            if (QuavolixPlayerLifeclyer.getInstance().getOnErrorListener() != null) {
                QuavolixPlayerLifeclyer.getInstance().getOnErrorListener().onError(null, -1);
            }
            return;
        }
        if (QuavolixPlayerLifeclyer.getInstance().getOnNetworkListener() != null
                && !QuavolixPlayerLifeclyer.getInstance().getOnNetworkListener().onCheckResult(playSource)) {
            return;
        }
        if (!prepared) {
            if (pendingStartWrapper == null || onPreparedListener != pendingStartWrapper) {
                final IPlayerCallback.OnPreparedListener outer = onPreparedListener;
                pendingStartOuter = outer;
                pendingStartWrapper = new IPlayerCallback.OnPreparedListener() {
                    @Override
                    public void onPrepared() {
                        onPreparedListener = outer;
                        pendingStartWrapper = null;
                        pendingStartOuter = null;
                        if (outer != null) {
                            outer.onPrepared();
                        }
                        start();
                    }
                };
                onPreparedListener = pendingStartWrapper;
            }
            prepare();
            return;
        }
        start();
    }

    private void start() {
        playing = true;
        paused = false;
        stopped = false;
        completed = false;
        if (onStartListener != null) {
            onStartListener.onStart();
        }
        if (QuavolixPlayerLifeclyer.getInstance().getOnStartListener() != null) {
            QuavolixPlayerLifeclyer.getInstance().getOnStartListener().onStart(playSource);
        }
        if (onRendingStartListener != null) {
            onRendingStartListener.onRendingStart();
        }
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        paused = true;
        if (onPauseListener != null) {
            onPauseListener.onPause();
        }
        if (QuavolixPlayerLifeclyer.getInstance().getOnPauseListener() != null) {
            QuavolixPlayerLifeclyer.getInstance().getOnPauseListener().onPause(playSource);
        }
    }

    public void stop() {
        boolean wasActive = playing || paused || prepared || preparing;
        playing = false;
        paused = false;
        preparing = false;
        prepared = false;
        stopped = true;
        currentPos = 0;
        if (pendingStartWrapper != null) {
            if (onPreparedListener == pendingStartWrapper) {
                onPreparedListener = pendingStartOuter;
            }
            pendingStartWrapper = null;
            pendingStartOuter = null;
        }
        if (wasActive && onStopListener != null) {
            onStopListener.onStop();
        }
        if (wasActive && QuavolixPlayerLifeclyer.getInstance().getOnStopListener() != null) {
            QuavolixPlayerLifeclyer.getInstance().getOnStopListener().onStop(playSource);
        }
    }

    public void seek2(long position) {
        currentPos = Math.max(0, position);
        if (onSeekListener != null) {
            onSeekListener.onSeek(currentPos);
        }
        if (QuavolixPlayerLifeclyer.getInstance().getOnSeekListener() != null) {
            QuavolixPlayerLifeclyer.getInstance().getOnSeekListener().onSeek(playSource, currentPos);
        }
        if (onProgressListener != null) {
            onProgressListener.onPorgress(currentPos, totalDuration);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isStopped() {
        return stopped;
    }

    public boolean isPerpared() {
        return prepared;
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPreparing() {
        return preparing;
    }

    public boolean isCompleted() {
        return completed;
    }

    public long getCurrentPos() {
        return currentPos;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public void setVolume(float left, float right) {
        leftVolume = left;
        rightVolume = right;
    }

    public float getLeftVolume() {
        return leftVolume;
    }

    public float getRightVolume() {
        return rightVolume;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void useHardware(boolean use) {
        hardware = use;
    }

    public void set265HardwareReally(boolean really) {
        hardware265 = really;
    }

    public void setFetcher(boolean enabled) {
        fetcher = enabled;
    }

    public void pauseFetcher() {
        fetcher = false;
    }

    public void setQuavolixViewBridge(IQuavolixViewBridge bridge) {
        this.viewBridge = bridge;
    }

    public IQuavolixViewBridge getQuavolixBridge() {
        return viewBridge;
    }

    public void setOnPreparedListener(IPlayerCallback.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnStartListener(IPlayerCallback.OnStartListener listener) {
        onStartListener = listener;
    }

    public void setOnRendingStartListener(IPlayerCallback.OnRendingStartListener listener) {
        onRendingStartListener = listener;
    }

    public void setOnPauseListener(IPlayerCallback.OnPauseListener listener) {
        onPauseListener = listener;
    }

    public void setOnStopListener(IPlayerCallback.OnStopListener listener) {
        onStopListener = listener;
    }

    public void setOnCompleteListener(IPlayerCallback.OnCompleteListener listener) {
        onCompleteListener = listener;
    }

    public void setOnErrorListener(IPlayerCallback.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnLoadListener(IPlayerCallback.OnLoadListener listener) {
        onLoadListener = listener;
    }

    public void setOnBufferingListener(IPlayerCallback.OnBufferingListener listener) {
        onBufferingListener = listener;
    }

    public void setOnProgressListener(IPlayerCallback.OnProgressListener listener) {
        onProgressListener = listener;
    }

    public void setOnSeekListener(IPlayerCallback.OnSeekListener listener) {
        onSeekListener = listener;
    }

    public void setOnVideoSizeChangeListener(IPlayerCallback.OnVideoSizeChangeListener listener) {
        onVideoSizeChangeListener = listener;
    }
}

package com.quavolix.media.player.client;

import android.app.Application;
import android.content.Context;

import com.quavolix.media.player.client.player.AbstractQuavolixPlayer;
import com.quavolix.media.player.client.player.QuavolixPlayer;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

/**
 * The player engine: one player per name, made when first bound and released when unbound. The
 * decoder itself (ijkplayer) is not in this build; see AbstractQuavolixPlayer.
 */
public class QuavolixPlayerEngine {

    private static final QuavolixPlayerEngine INSTANCE = new QuavolixPlayerEngine();

    private final Map<String, AbstractQuavolixPlayer> players = new HashMap<>();
    private Context context;
    private boolean debug;
    private OkHttpClient okHttpClient;
    private HttpProxyCacheServer proxy;

    public static QuavolixPlayerEngine Instance() {
        return INSTANCE;
    }

    public void init(Application application, boolean debug) {
        this.context = application;
        this.debug = debug;
    }

    /**
     * Null until init has run.
     */
    public Context getContext() {
        return context;
    }

    public synchronized AbstractQuavolixPlayer bindPlayer(String name) {
        AbstractQuavolixPlayer player = players.get(name);
        if (player == null) {
            player = new QuavolixPlayer(name);
            players.put(name, player);
        }
        return player;
    }

    /**
     * @param requestAudioFocus whether the player takes the audio focus (no sound is played here)
     */
    public AbstractQuavolixPlayer bindPlayer(String name, boolean requestAudioFocus) {
        return bindPlayer(name);
    }

    public synchronized void unbindPlayer(String name) {
        AbstractQuavolixPlayer player = players.remove(name);
        if (player != null) {
            player.stop();
        }
    }

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient();
        }
        return okHttpClient;
    }

    /**
     * The cache file a source is kept in (under the app's cache folder).
     */
    public String getCachePathBySource(String source) {
        if (context == null || source == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "video-cache");
        return new File(dir, Integer.toHexString(source.hashCode())).getAbsolutePath();
    }

    /**
     * The video cache proxy, kept in the same folder as getCachePathBySource.
     */
    public synchronized HttpProxyCacheServer getProxy() {
        if (proxy == null) {
            File dir = context == null ? new File(System.getProperty("java.io.tmpdir"), "video-cache")
                    : new File(context.getCacheDir(), "video-cache");
            proxy = new HttpProxyCacheServer(dir);
        }
        return proxy;
    }
}

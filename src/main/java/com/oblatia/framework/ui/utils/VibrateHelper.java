package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;

/**
 * Vibrates the phone for a time, optionally with a short sound (a raw resource) at the same time.
 */
public class VibrateHelper {

    private static VibrateHelper instance;
    private final Context context;

    private VibrateHelper(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized VibrateHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VibrateHelper(context);
        }
        return instance;
    }

    public void vibrate(long milliseconds) {
        try {
            Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                vibrator.vibrate(milliseconds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void vibrateWithSound(int rawResId, long milliseconds) {
        try {
            MediaPlayer player = MediaPlayer.create(context, rawResId);
            if (player != null) {
                player.setOnCompletionListener(MediaPlayer::release);
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        vibrate(milliseconds);
    }
}

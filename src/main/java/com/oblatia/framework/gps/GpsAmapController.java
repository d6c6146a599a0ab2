package com.oblatia.framework.gps;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.sdk.core.LogUtils;

import java.util.Timer;

public class GpsAmapController {

    public static GpsAmapController getInstance() {
        if (instance == null) {
            instance = new GpsAmapController();
        }
        return instance;
    }

    private static GpsAmapController instance;
    private static final String TAG = "Ga-GpsAmapController";
    public void scheduleCollect() {
        try {

            Context context = AppContextProvider.getContext();
            // Collection is skipped entirely while the GA config reports doorClosed.
            if (GaController.getInstance(context).getConfig().doorClosed) {
                LogUtils.logDebugFormatted(TAG, "door close, cancel collect gps_amap");
                return;
            }
            // Runs once after 1000 * 60 ms = 60 s, and each call starts a new Timer thread.
            new Timer().schedule(new GpsCollectTask(this, context), 1000 * 60);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

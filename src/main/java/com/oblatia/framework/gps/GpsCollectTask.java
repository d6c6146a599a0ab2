package com.oblatia.framework.gps;

import android.content.Context;

import com.oblatia.framework.protocol.interfaces.IGaStub;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;

import java.util.HashMap;
import java.util.TimerTask;

/**
 * One-shot task: fills a map through IGaStub and sends it as the "/gps_amap" event.
 */
class GpsCollectTask extends TimerTask {
    final GpsAmapController controller;
    final Context context;

    GpsCollectTask(GpsAmapController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public void run() {
            HashMap<String, String> hashMap = new HashMap<>();
            try {
                IGaStub stub = ProtocolInterpreter.getDefault().create(IGaStub.class);
                stub.onGps(hashMap);
                // An empty map ends the task without tracking anything.
                if (hashMap.size() < 1) {
                    LogUtils.logDebugFormatted("Ga-GpsAmapController", "hashMap ==null");
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            GaController.getInstance(context).trackEvent("/gps_amap", hashMap);

    }
}

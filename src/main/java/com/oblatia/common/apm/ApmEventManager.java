package com.oblatia.common.apm;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.oblatia.common.anr.AnrMonitor;
import com.oblatia.common.apm.agent.ApmAgent;
import com.oblatia.common.crash.CrashMonitor;
import com.oblatia.common.framedrop.FrameDropDetector;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.common.settings.ApmConfig;
import com.oblatia.common.stats.ApmEventDispatcher;
import com.oblatia.common.stats.ApmSyncManager;
import com.oblatia.common.stats.ModuleModeMapper;

import org.json.JSONObject;

/**
 * Entry of the APM: init starts the event store, the periodic upload and the crash, ANR and
 * frame-drop monitors; the monitors hand their events to onEvent.
 */
public class ApmEventManager {
    private static final String TAG = "ApmEventManager";

    private Context context;
    private ApmEventDispatcher dispatcher;
    private ApmSyncManager syncManager;
    private final ModuleModeMapper modeMapper = new ModuleModeMapper();
    private final CrashMonitor crashMonitor = new CrashMonitor();
    private final AnrMonitor anrMonitor = new AnrMonitor();
    private volatile boolean initialized = false;

    private static class Holder {
        private static final ApmEventManager INSTANCE = new ApmEventManager();
    }

    public static ApmEventManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Runs once per process; the monitors check their own config switches.
     */
    public synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        context = application;
        // the metrics store (DbWriteTask, the web page timings) works in the agent's context
        ApmAgent.setContext(application);
        dispatcher = new ApmEventDispatcher(application);
        crashMonitor.start(application);
        anrMonitor.start(application);
        new FrameDropDetector().startFrameMonitor(application, ApmConfig.getInstance().isApmEnabled(application), false);
        syncManager = new ApmSyncManager(application);
        syncManager.startTimer();
    }

    public boolean isInitialized() {
        return initialized;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores the event on the APM thread; events before init are dropped.
     */
    public void onEvent(ApmEvent event) {
        if (dispatcher == null || event == null) {
            return;
        }
        dispatcher.onEvent(event);
    }

    public ModuleModeMapper getModeMapper() {
        return modeMapper;
    }

    /**
     * Records that an activity finished rendering, with its page, module mode and the time.
     */
    public void recordPageRender(Activity activity) {
        if (activity == null || dispatcher == null) {
            return;
        }
        try {
            ApmEvent event = new ApmEvent();
            event.type = "apm_page_render";
            JSONObject json = new JSONObject();
            json.put("page", activity.getClass().getName());
            json.put("type", "" + modeMapper.getModeForPackage(activity.getClass().getName()));
            json.put("time", System.currentTimeMillis());
            event.data = json.toString();
            dispatcher.onEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

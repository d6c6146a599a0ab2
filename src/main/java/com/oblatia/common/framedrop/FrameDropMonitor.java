/*
 * Receives frame-drop callbacks from the FrameMonitorDefaults base and turns each one into an
 * "apm_block" ApmEvent for ApmEventManager. The constructors read the missed-frame threshold from
 * ApmConfig and set two flags. apmEnabled decides whether any event is built at all. verboseLog
 * adds a log line per drop and also makes isBelowAndroid10 report true. Each event carries the
 * device model, OS version, current page, a symbols string, the user id and a module mode derived
 * from the symbols.
 */
package com.oblatia.common.framedrop;

import android.content.Context;

import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.common.settings.ApmConfig;
import com.oblatia.framemonitor.FrameMonitorDefaults;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

public class FrameDropMonitor extends FrameMonitorDefaults {
    private static final String TAG = "FrameMonitorManager";
    private int dropCount = 0;
    /**
     * Missed-frame threshold from ApmConfig, returned by getSampleRate; it stays 0 if the config
     * lookup throws.
     */
    private int frameStandard = 0;
    private boolean apmEnabled = false;
    private boolean verboseLog=false;

    /**
     * Leaves apmEnabled false, so a monitor built this way only logs and never sends events.
     */
    @Deprecated
    public FrameDropMonitor(Context context) {
        try {
            frameStandard = ApmConfig.getInstance().getMissFrameCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logInfoFormatted(TAG, "丢帧标准:" + frameStandard);
    }

    @Override
    public boolean isBelowAndroid10() {
        // With verbose logging on, this always answers true, whatever the base check would say.
        if (verboseLog) {
            return true;
        }
        return super.isBelowAndroid10();
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public int getSampleRate() {
        return frameStandard;
    }

    @Override
    public void onFrameDrop(String timeStamp, String symbols) {
        try {
            if (verboseLog) {
                LogUtils.logInfoFormatted(TAG, "丢帧了：" + symbols);
            }
            // Events are built only when reporting was enabled at construction; the verbose log
            // above is written either way.
            if (!apmEnabled) {
                LogUtils.logInfoFormatted(TAG, "禁止往APM发送");
                return;
            }
            // Symbols longer than 1024 characters are cut to their first 1021, e.g. a
            // 3000-character string becomes 1021 characters.
            if (!StringUtils.isEmpty(symbols) && symbols.length() > 1024) {
                symbols = symbols.substring(0, 1021);
            }

            ApmEvent apmEvent = new ApmEvent();
            apmEvent.type = "apm_block";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("phone", "" + DensityUtils.getModelCached());
            jsonObject.put("os", "" + DensityUtils.getOsVersion());
            try {
                // The page lookup has its own try, so a failure there leaves "page" out but still
                // sends the event.
                jsonObject.put("page", "" + ActivityWatcherManager.getInstance().getWatcher().getCurrentPage());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With no symbols, the current activity's class name is used instead, so the mode
            // lookup below still has a name to match. This fallback is not subject to the length
            // cut above.
            if (StringUtils.isEmpty(symbols)) {
                try {
                    symbols = ActivityWatcherManager.getInstance().getWatcher().getCurrentActivity().getClass().getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            jsonObject.put("symbols", "" + symbols);
            jsonObject.put("user_id", AppManager.getInstance().getUserId());
            // The mode comes from matching the symbols text against ModuleModeMapper's package
            // rules.
            jsonObject.put("type", "" + ApmEventManager.getInstance().getModeMapper().getModeForPackage(symbols));

            apmEvent.data = jsonObject.toString();
            ApmEventManager.getInstance().onEvent(apmEvent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Deprecated
    public FrameDropMonitor(Context context, boolean apmEnabled) {
        try {
            this.apmEnabled = apmEnabled;
            frameStandard = ApmConfig.getInstance().getMissFrameCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logInfoFormatted(TAG, "丢帧标准:" + frameStandard);
    }

    public FrameDropMonitor(Context context, boolean apmEnabled, boolean isLogOpen) {
        try {
            this.verboseLog = isLogOpen;
            this.apmEnabled = apmEnabled;
            frameStandard = ApmConfig.getInstance().getMissFrameCount(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logInfoFormatted(TAG, "丢帧标准:" + frameStandard);
    }
}

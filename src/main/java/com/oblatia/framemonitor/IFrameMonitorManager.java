/*
 * Contract for a frame-monitoring manager. The setup calls return the manager so they can be
 * chained before start. The query methods report configuration, enabled, debug, recording and
 * started state.
 */
package com.oblatia.framemonitor;

import android.app.Activity;
import android.app.Application;

public interface IFrameMonitorManager {

    IFrameMonitorManager withActivity(Activity activity);

    IFrameMonitorManager init(Application app, FrameMonitorDefaults defaults);

    IFrameMonitorManager withConfig(IConfig config);

    IFrameMonitorManager setEnabled(boolean enable);

    boolean isEnabled();

    IFrameMonitorManager setDebugMode(boolean mode);

    boolean isDebugMode();

    IConfig getConfig();

    boolean isRecording();

    boolean isStarted();

    IFrameMonitorManager start();

    IFrameMonitorManager stop();

}

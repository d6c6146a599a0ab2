/*
 * Keeps process-wide Tinker setup state in static fields: the ApplicationLike, one default
 * uncaught-exception handler, and whether Tinker was installed. installTinker and
 * installTinkerWithListeners share the installed flag, so only the first of them to complete
 * installs. The second form wires custom load and patch reporters, a patch listener,
 * SampleResultService and an UpgradePatch.
 */
package com.oblatia.framework.tinker;

import com.oblatia.framework.tinker.reporter.TinkerLoadReporter;
import com.oblatia.framework.tinker.reporter.TinkerPatchListener;
import com.oblatia.framework.tinker.reporter.TinkerPatchReporter;
import com.tencent.tinker.entry.ApplicationLike;
import com.tencent.tinker.lib.patch.UpgradePatch;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.lib.util.TinkerLog;
import com.tencent.tinker.lib.util.UpgradePatchRetry;

public class TinkerManager {
    private static final String TAG = "Tinker.TinkerManager";

    private static ApplicationLike applicationLike = null;
    private static TinkerUncaughtExceptionHandler uncaughtHandler = null;
    /**
     * Never reset, so once set, every later install call only logs a warning.
     */
    private static boolean installed = false;

    public static void setApplicationLike(ApplicationLike appLike) {
        applicationLike = appLike;
    }

    public static ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public static void installUncaughtHandler() {
        // The field guard means repeat calls neither create a second handler nor set the default
        // again.
        if (uncaughtHandler == null) {
            uncaughtHandler = new TinkerUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler);
        }
    }

    public static void setUpgradeRetryEnable(boolean enable) {
        // Uses the stored ApplicationLike, so setApplicationLike must run first, or this
        // dereferences null.
        UpgradePatchRetry.getInstance(applicationLike.getApplication()).setRetryEnable(enable);
    }

    public static void installTinker(ApplicationLike appLike) {
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }
        TinkerInstaller.install(appLike);
        // Set only after install returns, so if install throws, a later call can try again.
        installed = true;
    }

    public static void installTinkerWithListeners(ApplicationLike appLike) {
        if (installed) {
            TinkerLog.w(TAG, "install tinker, but has installed, ignore");
            return;
        }

        // Each reporter and the listener receive the Application taken from appLike.
        TinkerInstaller.install(appLike,
                new TinkerLoadReporter(appLike.getApplication()),
                new TinkerPatchReporter(appLike.getApplication()),
                new TinkerPatchListener(appLike.getApplication()),
                SampleResultService.class,
                new UpgradePatch());
        installed = true;
    }
}

package com.velnenex.framework.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.oblatia.framework.base.FrameworkApplicationHelper;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.AppUtil;

import java.util.List;

/**
 * What FrameworkApplication does while it starts: keeps the application for the whole
 * framework (AppContextProvider), and decides whether this process initialises the app.
 */
public class AppBootstrap {

    private static final String TAG = "AppBootstrap";
    private static final AppBootstrap INSTANCE = new AppBootstrap();

    private boolean quickStart;

    public static AppBootstrap getInstance() {
        return INSTANCE;
    }

    public void setApplication(Application application) {
        FrameworkApplicationHelper.getInstance().init(application);
        AppContextProvider.setApplication(application);
    }

    /**
     * Called from attachBaseContext with the intent of the screen shown while the secondary dex
     * or a patch installs.
     */
    public void attach(Context base, Intent patchIntent) {
        FrameworkApplicationHelper.getInstance().onBaseContextAttached(base, patchIntent, null);
    }

    /**
     * true when this process initialises the app; each such start is counted
     * (AppUtil.getLaunchCount).
     */
    public boolean matchesProcess(List<String> processes) {
        boolean matches = FrameworkApplicationHelper.getInstance().matchesProcess(processes);
        Application application = FrameworkApplicationHelper.getInstance().getApplication();
        if (matches && application != null) {
            AppUtil.increaseLaunchCount(application);
        }
        return matches;
    }

    public String getCurProcessName(Context context) {
        return FrameworkApplicationHelper.getInstance().getCurProcessName(context);
    }

    public boolean isQuickStart() {
        return quickStart;
    }

    public void setQuickStart(boolean quickStart) {
        this.quickStart = quickStart;
    }

    /**
     * No hot-patch engine is installed in this build, so there is no patch result to report.
     */
    public void handleTinkerReport() {
        Log.i(TAG, "no patch loaded");
    }
}

package com.oblatia.framework.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.util.Log;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.preference.PreferenceUtil;
import com.oblatia.framework.summer.IConfig;
import com.oblatia.framework.summer.ProtocolInterpreter;

import org.json.JSONObject;

import java.util.List;

/**
 * Start-up work shared by the framework Application classes: keeps the application, checks
 * that the current process is one the app initialises in, and reads the framework config switch.
 */
public class FrameworkApplicationHelper {

    private static final String TAG = "FrameworkApplication";
    public static final String KEY_CONFIG_SWITCH = "framework_config_switch";
    public static final String CONFIG_KEY = "framework_config";

    private static final FrameworkApplicationHelper INSTANCE = new FrameworkApplicationHelper();

    private Application application;
    private Intent startIntent;
    private String configValue;

    public static FrameworkApplicationHelper getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        if (application == null) {
            return;
        }
        this.application = application;
        AppContextProvider.setApplication(application);
    }

    public Application getApplication() {
        return application;
    }

    /**
     * Called from attachBaseContext. The start intent is the screen shown while a patch or
     * secondary dex installs; the runtime here loads every dex itself, so it is only kept.
     */
    public void onBaseContextAttached(Context base, Intent startIntent, Object applicationLike) {
        this.startIntent = startIntent;
        if (AppContextProvider.getContext() == null && base != null) {
            AppContextProvider.init(base);
        }
    }

    public Intent getStartIntent() {
        return startIntent;
    }

    /**
     * true when the app's initialisation should run in this process.
     */
    public boolean onCreate(List<String> processes) {
        return matchesProcess(processes);
    }

    /**
     * An empty or null list means the main process only (the one named after the package).
     */
    public boolean matchesProcess(List<String> processes) {
        Context context = application != null ? application : AppContextProvider.getContext();
        if (context == null) {
            return true;
        }
        String current = getCurProcessName(context);
        if (processes == null || processes.isEmpty()) {
            return current == null || current.equals(context.getPackageName());
        }
        return current == null || processes.contains(current);
    }

    public String getCurProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= 28) {
            String name = Application.getProcessName();
            if (name != null && name.length() > 0) {
                return name;
            }
        }
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> infos = am != null ? am.getRunningAppProcesses() : null;
            if (infos != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "process name: " + e);
        }
        return context.getPackageName();
    }

    public boolean isConfigSwitchOn() {
        Context context = AppContextProvider.getContext();
        return context == null || PreferenceUtil.getBoolean(KEY_CONFIG_SWITCH, context, true);
    }

    /**
     * The framework config from the config centre, as JSON text ("" when none).
     */
    public String getConfigValue(Context context) {
        if (configValue == null) {
            try {
                JSONObject value = ProtocolInterpreter.getDefault().create(IConfig.class).getValue(context, CONFIG_KEY);
                configValue = value != null ? value.toString() : "";
            } catch (Exception e) {
                configValue = "";
            }
        }
        return configValue;
    }

    public void refreshConfig() {
        configValue = null;
    }
}

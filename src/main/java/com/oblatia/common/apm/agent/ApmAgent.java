/*
 * Entry point for APM setup. create stores the version in ApmConfig.version. The chained setters
 * write ApmConfig's static debug and useTcp flags or the static logEnabled, and each returns this.
 * The context sits in a static field shared by the whole process. putExtra adds to the static
 * ApmConfig.extras, and a repeated key replaces the earlier value.
 */
package com.oblatia.common.apm.agent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.util.ApmLog;

@Proguard
public class ApmAgent {
    private static final String TAG = "ApmAgent";
    public static boolean logEnabled = true;
    @SuppressLint("StaticFieldLeak")
    private static Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        ApmAgent.context = context;
    }

    public static void putExtra(@NonNull String key, @NonNull Object val) {
        ApmConfig.extras.put(key, val);
    }

    public ApmAgent(String version) {
        ApmConfig.version = version;
    }

    public void init(@NonNull Context context) {
    }

    public static ApmAgent create(@NonNull String version){
        return new ApmAgent(version);
    }

    /**
     * Sets ApmLog's debug mode with tag APM-Agent and ApmConfig.debug together, which also moves
     * ApmConstants.getBaseUrl between its two URLs.
     */
    public ApmAgent setDebug(boolean debug) {
        ApmLog.setDebug(debug, "APM-Agent");
        ApmConfig.debug = debug;
        return this;
    }

    public ApmAgent setUseTcp(boolean useTcp){
        ApmConfig.useTcp = useTcp;
        return this;
    }

    public ApmAgent setLogEnabled(boolean enabled) {
        logEnabled = enabled;
        return this;
    }
}

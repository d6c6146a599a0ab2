/*
 * Holds APM settings in one shared instance, plus static fields that ApmAgent writes. Each feature
 * check (mem, sql, cpu, net) needs both its own flag and isEnabled. loadConfig fills the instance
 * from a JSON string saved under config_apm in SharedPrefs.
 */
package com.oblatia.common.apm.agent;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.oblatia.common.apm.core.Proguard;
import com.oblatia.common.apm.parser.ConfigParser;
import com.oblatia.common.apm.util.ApmLog;
import com.oblatia.common.apm.util.SharedPrefs;

import java.util.HashMap;

@Proguard
public class ApmConfig {
    /**
     * 3 * 60 * 1000 = 180000 ms, three minutes; setIntervalMs replaces it with no range check.
     */
    public static final int DEFAULT_INTERVAL_MS = 3 * 60 * 1000;
    private static final ApmConfig INSTANCE = new ApmConfig();

    private boolean enabled = false;
    private int intervalMs = DEFAULT_INTERVAL_MS;
    private String sessionKey = "";
    private boolean sqlEnabled = false, netEnabled = false, memEnabled = false, cpuEnabled = false;
    public int sqlMinCount = 20;
    public int batchSize = 100;

    public String reportUrl;

    /**
     * Static fields are shared across the process and written through ApmAgent, unlike the
     * per-instance settings above.
     */
    public static String deviceId = "";
    public static String version = "1";
    public static boolean debug = false;
    public static boolean useTcp = true;
    public static HashMap<String, Object> extras = new HashMap<>();

    public ApmConfig() {
        ApmAgent.getContext();
    }

    public static ApmConfig getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setIntervalMs(int intervalMs) {
        this.intervalMs = intervalMs;
    }

    public void setSessionKey(String id) {
        this.sessionKey = id;
    }

    public String getSessionKey() {
        return this.sessionKey;
    }

    public void setSqlEnabled(boolean sqlEnabled) {
        this.sqlEnabled = sqlEnabled;
    }

    public void setNetEnabled(boolean netEnabled) {
        this.netEnabled = netEnabled;
    }

    public void setCpuEnabled(boolean cpuEnabled) {
        this.cpuEnabled = cpuEnabled;
    }

    public void setMemEnabled(boolean memEnabled) {
        this.memEnabled = memEnabled;
    }

    public boolean isMemEnabled() {
        return isEnabled() && memEnabled;
    }

    public boolean isSqlEnabled() {
        return isEnabled() && sqlEnabled;
    }

    public boolean isCpuEnabled() {
        return isEnabled() && cpuEnabled;
    }

    public boolean isNetEnabled() {
        return isEnabled() && netEnabled;
    }

    /**
     * Build.VERSION_CODES.M is API 23, so on API 22 and below this and every feature check return
     * false even after setEnabled(true).
     */
    public boolean isEnabled() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.enabled;
    }

    /**
     * 重试次数
     */
    public int retryCount = 2;

    public int getIntervalMs() {
        return intervalMs;
    }

    public int getSqlMinCount() {
        return this.sqlMinCount;
    }

    public void printConfig() {
        // Only the master flag, interval, useTcp and sqlMinCount are printed; the four feature
        // flags are not.
        String cont = String.format("Config: enable: %s, interval: %s, useTcp: %s; sqlmin: %s", enabled, intervalMs, useTcp, sqlMinCount);
        ApmLog.info(cont);
    }

    private void loadConfig(Context context) throws Throwable {
        String json = (String) SharedPrefs.get(context, "config_apm", "");
        // An empty stored string means nothing is saved, so the defaults stay and nothing is
        // logged. An exception from ConfigParser reaches the caller, and the success line is then
        // skipped.
        if (!TextUtils.isEmpty(json)) {
            ConfigParser.parse(json, this, false);
            ApmLog.info("Config init: success");
        }
    }
}

/*
 * Holds APM constants: the SDK version string, a log name and the choice of base URL.
 */
package com.oblatia.common.constants;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.config.ConfigManager;

public class ApmUrl {

    private static final String testUrl = "http://test-apm.example";
    private static final String prodUrl = "https://apm.example";
    public static final String version = "1.2.0";

    public static String getBaseUrl() {
        // Returns the test URL only when ConfigManager reports a test environment; any exception
        // during that check falls back to the production URL.
        try {
            ConfigManager configManager = ConfigManager.getInstance(AppContextProvider.getContext());
            if (configManager.isTestEnv()) {
                return testUrl;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return prodUrl;
    }

    public static final String logName = "XLogging";
}

/*
 * Shared constants for the APM logging library: tag, version, queue size, a flush interval and a
 * base URL picked from ApmConfig.debug.
 */
package com.oblatia.common.apm;

import com.oblatia.common.apm.agent.ApmConfig;

public class ApmConstants {
    public static final String LIB_TAG = "XLogging";
    public static final String VERSION = "1.2.0";

    private static final String TEST_URL = "http://test-apm.example";
    private static final String PROD_URL = "https://apm.example";

    public static final int QUEUE_SIZE = 1000;
    /**
     * 60 * 1000 = 60000 ms, one minute.
     */
    public static final int FLUSH_INTERVAL_MS = 60 * 1000;

    public static String getBaseUrl() {
        // Read on each call, so a later ApmAgent.setDebug switches the URL.
        return ApmConfig.debug ? TEST_URL : PROD_URL;
    }
}

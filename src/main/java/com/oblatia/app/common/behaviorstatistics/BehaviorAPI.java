/*
 * Builds the upload endpoint for behavior statistics. Each constant pairs a host key with a path
 * and a method code. getUrl and getMethod first run init, which picks the test or live host from
 * ConfigManager once and caches it in a map shared by all constants.
 */
package com.oblatia.app.common.behaviorstatistics;

import com.oblatia.framework.config.ConfigManager;

import java.util.HashMap;
import java.util.Map;

public enum BehaviorAPI {

    /************************ behavior start *****************************/
    UPLOAD_BEHAVIOR("behavior_server", "/statistic_session_page", 1);

    private static Map<String, String> hostMap = new HashMap<String, String>();
    private ConfigManager configManager;

    private boolean isInit = false;

    private String hostKey;
    private String path;
    private int method;

    private BehaviorAPI(String key, String path, int method) {
        this.hostKey = key;
        this.path = path;
        this.method = method;
    }


    public int getMethod() {
        init();
        return method;
    }

    public String getUrl() {
        init();
        return hostMap.get(hostKey) + path;
    }

    /**
     * Synchronized so that two first callers cannot both fill hostMap. After the first run, the
     * isInit flag makes this return the cached map at once.
     */
    public synchronized Map<String, String> init() {
        if (isInit) {
            return hostMap;
        }
        configManager = ConfigManager.getInstance(com.oblatia.framework.context.AppContextHolder.getContext());
        if (configManager.isTestEnv()) {// 测试环境地址
            hostMap.put("behavior_server", "http://test-data.stats.example");
        } else {//线上地址
            hostMap.put("behavior_server", "http://data.stats.example");
        }
        isInit = true;

        return hostMap;
    }
}

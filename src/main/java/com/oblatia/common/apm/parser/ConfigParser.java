package com.oblatia.common.apm.parser;

import android.content.Context;

import com.oblatia.common.apm.agent.ApmAgent;
import com.oblatia.common.apm.agent.ApmConfig;
import com.oblatia.common.apm.util.SharedPrefs;

import org.json.JSONObject;

/**
 * Reads the APM config JSON the server sends ({"enable":1,"interval":180000,"sql":1,"net":1,
 * "mem":0,"cpu":0,"sqlmin":20,"batch":100,"url":"..."}) into ApmConfig, and keeps it for the next
 * start when asked.
 */
public class ConfigParser {

    public static void parse(String json, ApmConfig config, boolean save) throws Exception {
        JSONObject object = new JSONObject(json);
        config.setEnabled(object.optInt("enable", 0) == 1);
        int interval = object.optInt("interval", ApmConfig.DEFAULT_INTERVAL_MS);
        config.setIntervalMs(interval > 0 ? interval : ApmConfig.DEFAULT_INTERVAL_MS);
        config.setSqlEnabled(object.optInt("sql", 0) == 1);
        config.setNetEnabled(object.optInt("net", 0) == 1);
        config.setMemEnabled(object.optInt("mem", 0) == 1);
        config.setCpuEnabled(object.optInt("cpu", 0) == 1);
        config.sqlMinCount = object.optInt("sqlmin", config.sqlMinCount);
        config.batchSize = object.optInt("batch", config.batchSize);
        if (object.has("url")) {
            config.reportUrl = object.optString("url");
        }
        if (save) {
            Context context = ApmAgent.getContext();
            SharedPrefs.put(context, "config_apm", json);
        }
    }
}

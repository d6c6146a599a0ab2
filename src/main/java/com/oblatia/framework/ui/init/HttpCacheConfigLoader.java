/*
 * Runnable that sets up the HTTP cache: it initialises HttpCacheManager with the stored context,
 * registers one fixed cache host with cache-all off, and then applies the optional http_cache_opt
 * config entry. An exception at any point is printed and skips the remaining steps, and whatever
 * was already registered stays in place.
 */
package com.oblatia.framework.ui.init;

import android.content.Context;

import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.sdk.common.http.cache.HttpCacheManager;
import com.oblatia.sdk.core.LogUtils;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class HttpCacheConfigLoader implements Runnable {

    public void run() {
        try {
            HttpCacheManager.init(context);
            HttpCacheManager.addCacheHost("live.shop.example");
            HttpCacheManager.setCacheAll(false);
            JSONObject config ;
            if ((config= ConfigHelper.reader.getConfigEntry(context, "http_cache_opt")) != null) {
                LogUtils.logInfoFormatted("FrameworkInit", "http_cache_opt，内容为：" + config.toString());
                // config now points at its list object, so the host array and the http_cache_all
                // flag are both read from inside it:
                // {"list":{"list":["a.example",{"k":"b.example"}],"http_cache_all":1}} registers
                // a.example and b.example and turns cache-all on.
                if ((config= config.optJSONObject("list")) == null){
                    return;
                }
                JSONArray hostList =config.optJSONArray("list");
                if (hostList != null) {
                    for (int i = 0; i < hostList.length(); i++) {
                        Object object = hostList.get(i);
                        // For an object element each value is registered as a host and its keys
                        // are ignored; elements that are neither objects nor strings are skipped.
                        if ((object instanceof JSONObject)) {
                            JSONObject hostObject = (JSONObject) object;
                            Iterator<String> keys = hostObject.keys();
                            while (keys.hasNext()) {
                                HttpCacheManager.addCacheHost(hostObject.optString(keys.next()));
                            }
                        } else if ((object instanceof String)) {
                            HttpCacheManager.addCacheHost((String) object);
                        }
                    }
                }
                // optInt returns 0 when the flag is missing, so only an explicit 1 switches
                // cache-all on.
                if (config.optInt("http_cache_all") == 1) {
                    HttpCacheManager.setCacheAll(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final FrameworkInit frameworkInit;
    final Context context;

    /**
     *
     * @category store the local reference to the outer class
     */
    HttpCacheConfigLoader(FrameworkInit frameworkinit, Context context0) {
        super();
        frameworkInit = frameworkinit;
        context = context0;
    }
}

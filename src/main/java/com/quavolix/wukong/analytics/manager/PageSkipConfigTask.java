/*
 * Loads the page_skip_track configuration into PageManager.skipConfig. PageManager submits this
 * task from its constructor.
 */
package com.quavolix.wukong.analytics.manager;

import android.content.Context;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.JsonUtils;

import org.json.JSONObject;

import java.util.HashMap;

class PageSkipConfigTask implements Runnable {
    final PageManager pageManager;

    PageSkipConfigTask(PageManager pageManager) {
        this.pageManager = pageManager;
    }

    @Override
    public void run() {
        Context context = AppContextProvider.getContext();
        // Without this config, skipConfig stays null and every skip delay is 0. When the config
        // exists, a new map is assigned whole to the volatile field.
        if (ConfigReader.hasConfig(context, "page_skip_track")) {
            JSONObject config = ConfigReader.getConfigJson(context, "page_skip_track");
            pageManager.skipConfig = new HashMap<>(JsonUtils.toMap(config));
        }
    }
}

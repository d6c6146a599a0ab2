/*
 * Receives the outcome of a web module producer and hands the module's config source to
 * WebModuleUtils callbacks registered under key. On finish it records a new version, reads the
 * config file, caches the text with putSource and then invokes the callbacks. On error it invokes
 * them with null.
 */
package com.oblatia.framework.ui.webview.module;

import android.os.Looper;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.producer.AbstractProducer;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.StringUtils;

class WebModuleProducerListener implements AbstractProducer.ProducerListener {

    final WebModuleUtils utils;
    final String key;
    final String cachedVersion;
    final String version;
    final String name;


    WebModuleProducerListener(WebModuleUtils utils, String key, String cachedVersion, String version, String name) {
        this.utils = utils;
        this.key = key;
        this.cachedVersion = cachedVersion;
        this.version = version;
        this.name = name;
    }

    @Override
    public void onError(String path, Exception e) {
        this.utils.invokeCallbacksWithNull(key);
    }

    @Override
    public void onFinish(String url) {
        // The version is stored only after a successful finish, so a failed download leaves the
        // old version recorded.
        if (!StringUtils.isEqual(cachedVersion, version)) {
            SharedPrefUtil.putString("web_module_" + name, version, AppContextProvider.getContext());
        }
        // File reading moves to WebModuleTasker when this is called on the main thread.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            // 主线程时转到后台线程处理
            ThreadUtil.execute(AppContextProvider.getContext(), new WebModuleTasker(this, url));
        } else {
            String source = null;
            try {
                source = this.utils.readConfigFile(url, key);
                this.utils.putSource(key, source);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Callbacks fire even when reading fails, and then they receive null.
                this.utils.invokeCallbacks(key, source);
            }
        }
    }
}

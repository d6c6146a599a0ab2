/*
 * Performs the config read for WebModuleProducerListener in two ThreadUtil steps: onExcute reads
 * the file, and onFinish caches the text and notifies the callbacks.
 */
package com.oblatia.framework.ui.webview.module;

import com.oblatia.sdk.common.taskold.ThreadUtil;

class WebModuleTasker implements ThreadUtil.ITasker {

    final WebModuleProducerListener owner;
    final String url;

    WebModuleTasker(WebModuleProducerListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public Object onExcute() {
        try {
            return owner.utils.readConfigFile(url, owner.key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
        String source = null;
        try {
            source = (String) result;
            owner.utils.putSource(owner.key, source);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Always runs, so the callbacks fire with null when the cast or putSource fails.
            owner.utils.invokeCallbacks(owner.key, source);
        }
    }
}

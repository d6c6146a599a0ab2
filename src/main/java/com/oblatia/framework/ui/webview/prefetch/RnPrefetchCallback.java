package com.oblatia.framework.ui.webview.prefetch;

import com.oblatia.app.common.callback.CommomCallBack;

import org.json.JSONObject;

/**
 * Answer of an RN bundle prefetch: a failed prefetch (false) frees its path, so a later url for
 * it is prefetched again.
 */
class RnPrefetchCallback implements CommomCallBack {
    final PrefetchResourcesManager manager;
    final String rnPath;
    final JSONObject params;

    RnPrefetchCallback(PrefetchResourcesManager manager, String rnPath, JSONObject params) {
        this.manager = manager;
        this.rnPath = rnPath;
        this.params = params;
    }

    @Override
    public void onResult(Object result) {
        if (Boolean.FALSE.equals(result)) {
            PrefetchResourcesManager.loadedUrls.remove(rnPath);
        }
    }
}

package com.oblatia.framework.ui.webview.template;

import android.text.TextUtils;

import com.oblatia.framework.ui.webview.module.WebModuleUtils;

import java.util.List;

/**
 * A {@link WebModuleUtils.LoadConfigCallback} that splits the single onLoaded answer of
 * WebModuleUtils.updateModule into success (the loaded module source) and failure (no source).
 */
public abstract class ModuleLoadCallback implements WebModuleUtils.LoadConfigCallback {

    @Override
    public void onLoaded(String source) {
        if (!TextUtils.isEmpty(source)) {
            onSuccess(null, source, null);
        } else {
            onFail(null);
        }
    }

    public abstract void onSuccess(String moduleName, String modulePath, List<String> modulePathList);

    public abstract void onFail(Exception exception);
}

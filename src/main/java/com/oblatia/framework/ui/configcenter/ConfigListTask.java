/*
 * Fetches every config in configList in one batch request, lets the SDK store handle the response,
 * and in onFinish signals that the batch is done.
 */
package com.oblatia.framework.ui.configcenter;

import android.content.Context;

import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Background task that fetches the config list.
 */
public final class ConfigListTask implements ThreadUtil.ITasker {
  final ConfigCenterSDK sdk;
  final Context context;
  final List configList;
  final OnConfigCenterCallback callback;

  ConfigListTask(ConfigCenterSDK sdk, Context context, List configList,
      OnConfigCenterCallback callback) {
    super();
    this.sdk = sdk;
    this.context = context;
    this.configList = configList;
    this.callback = callback;
  }

  @Override
  @Nullable
  public Object onExcute() {
    HttpResponse response = this.sdk.getLoader(this.context)
        .fetchConfigsBatch(configList);
    this.sdk.getStore(this.context).handleBatchResult(response);
    return null;
  }

  @Override
  public void onFinish(@Nullable Object result) {
    // The callback is optional here; it receives an empty ConfigValue, with numbers at 0 and
    // references null, which marks completion rather than carrying data.
    if (this.callback != null) {
      ConfigValue configValue = new ConfigValue();
      this.callback.onResult(configValue);
    }
    // The SDK's own callbacks are notified with null only after the optional callback has run, and
    // preload starts last.
    this.sdk.notifyCallbacks((Object)null);
    this.sdk.preload(this.context);
  }
}

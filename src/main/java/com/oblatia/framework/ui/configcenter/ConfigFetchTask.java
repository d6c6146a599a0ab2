/*
 * Fetches the CDN cache config URL through the SDK loader and, in onExcute, passes the HTTP
 * response straight to the SDK store. onFinish is empty, so no caller is told when the fetch ends,
 * and the outcome exists only in what the store kept.
 */
package com.oblatia.framework.ui.configcenter;

import android.content.Context;

import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Background task that fetches the config.
 */
public final class ConfigFetchTask implements ThreadUtil.ITasker {
  final ConfigCenterSDK sdk;
  final Context context;

  ConfigFetchTask(ConfigCenterSDK sdk, Context context) {
    super();
    this.sdk = sdk;
    this.context = context;
  }

  @Override
  @Nullable
  public Object onExcute() {
    HttpResponse response = this.sdk.getLoader(this.context)
        .fetchCdnCacheConfigUrl();
    this.sdk.getStore(this.context).handleCdnCacheUrlResult(response);
    return null;
  }

  @Override
  public void onFinish(@Nullable Object result) {
  }
}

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
    HttpResponse response = ConfigCenterSDK.getLoader(this.sdk, this.context)
        .fetchConfigList(configList);
    ConfigCenterSDK.getStore(this.sdk, this.context).saveConfigList(response);
    return null;
  }

  @Override
  public void onFinish(@Nullable Object result) {
    if (this.callback != null) {
      ConfigValue configValue = new ConfigValue();
      this.callback.onResult(configValue);
    }
    ConfigCenterSDK.notifyCallbacks(this.sdk, (Object)null);
    ConfigCenterSDK.preload(this.sdk, this.context);
  }
}

/*
 * Loads the config entry for category, key and subKey in onExcute. In onFinish it reads the entry
 * as an int with getInt and gives the callback a ConfigValue holding it in intValue.
 */
package com.oblatia.framework.ui.configcenter;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.jetbrains.annotations.Nullable;

/**
 * Background task that fetches an int value from the config center.
 */
public final class IntValueTask implements ThreadUtil.ITasker {
  final ConfigCenterSDK sdk;
  final Context context;
  final String category;
  final String key;
  final String subKey;
  final OnConfigCenterCallback callback;

  IntValueTask(ConfigCenterSDK sdk, Context context, String category, String key,
      String subKey, OnConfigCenterCallback callback) {
    super();
    this.sdk = sdk;
    this.context = context;
    this.category = category;
    this.key = key;
    this.subKey = subKey;
    this.callback = callback;
  }

  @Override
  @Nullable
  public Object onExcute() {
    sdk.loadConfig(this.context, this.category, this.key, this.subKey);
    return null;
  }

  @Override
  public void onFinish(@Nullable Object result) {
    int value = this.sdk.getInt(this.context, this.category, this.key, this.subKey);
    ConfigValue configValue = new ConfigValue(value);
    // The callback must be non-null; it is called unconditionally, unlike the optional callback of
    // ConfigListTask.
    this.callback.onResult(configValue);
  }
}

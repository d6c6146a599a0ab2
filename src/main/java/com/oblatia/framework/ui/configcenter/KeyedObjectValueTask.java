/*
 * Loads a config entry addressed by category, key and subKey. It then reads the entry back with
 * getJsonObject and passes it to the callback as the objectValue of a ConfigValue.
 */
package com.oblatia.framework.ui.configcenter;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Background task that fetches an object value from the config center.
 */
public final class KeyedObjectValueTask implements ThreadUtil.ITasker {
  final ConfigCenterSDK sdk;
  final Context context;
  final String category;
  final String key;
  final String subKey;
  final OnConfigCenterCallback callback;

  KeyedObjectValueTask(ConfigCenterSDK sdk, Context context, String category, String key,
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
    // Unlike ObjectValueTask, which reads the whole group for category and key, this lookup goes
    // down to one subKey.
    JSONObject obj = this.sdk.getJsonObject(this.context, this.category, this.key, this.subKey);
    ConfigValue configValue = new ConfigValue(obj);
    // No null check is made on callback, so it must be supplied when the task is built.
    this.callback.onResult(configValue);
  }
}

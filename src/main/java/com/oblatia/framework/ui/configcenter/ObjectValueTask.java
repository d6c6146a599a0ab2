/*
 * Loads the config for category and key with null as subKey. It then reads the whole group with
 * getGroup and gives it to the callback as a ConfigValue holding objectValue.
 */
package com.oblatia.framework.ui.configcenter;

import android.content.Context;

import com.oblatia.sdk.common.taskold.ThreadUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * Background task that fetches an object value from the config center.
 */
public final class ObjectValueTask implements ThreadUtil.ITasker {
  final ConfigCenterSDK sdk;
  final Context context;
  final String category;
  final String key;
  final OnConfigCenterCallback callback;

  ObjectValueTask(ConfigCenterSDK sdk, Context context, String category, String key,
      OnConfigCenterCallback callback) {
    super();
    this.sdk = sdk;
    this.context = context;
    this.category = category;
    this.key = key;
    this.callback = callback;
  }

  @Override
  @Nullable
  public Object onExcute() {
    // This task holds no subKey, so null is passed; the read in onFinish likewise uses only
    // category and key.
    sdk.loadConfig(this.context, this.category, this.key, null);
    return null;
  }

  @Override
  public void onFinish(@Nullable Object result) {
    JSONObject value = this.sdk.getGroup(this.context, this.category, this.key);
    ConfigValue configValue = new ConfigValue(value);
    this.callback.onResult(configValue);
  }
}

/*
 * Refreshes the interceptors of the held UriReplaceManager whenever a config request reports back;
 * the string result itself is ignored.
 */
package com.oblatia.framework.ui.configlist;

import org.jetbrains.annotations.Nullable;

/**
 * Callback for a config list request.
 */
public final class ConfigListCallback implements ConfigManager.onRequestCallBack {
  final UriReplaceManager task;

  ConfigListCallback(UriReplaceManager task) {
    super();
    this.task = task;
  }

  @Override
  public void onResult(@Nullable String s) {
    UriReplaceManager.refreshInterceptors(task);
  }
}

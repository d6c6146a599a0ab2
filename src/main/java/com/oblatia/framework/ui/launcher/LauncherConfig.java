package com.oblatia.framework.ui.launcher;

/**
 * Options passed to {@link LauncherManager.Dispatcher#applyNewApmConfig}; the switch itself is
 * read from the "disableNewApm" config key.
 */
public class LauncherConfig {
}

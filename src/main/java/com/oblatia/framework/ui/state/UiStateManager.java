/*
 * Lazily created singleton with an enabled flag that starts true and a loaded flag that starts
 * false. getInstance is synchronized, so concurrent first calls share one instance.
 */
package com.oblatia.framework.ui.state;

public class UiStateManager {
	private boolean enabled = true;
	private boolean loaded = false;
	public static UiStateManager instance;

	public static synchronized UiStateManager getInstance() {
		if (instance == null) {
			instance = new UiStateManager();
		}
		return instance;
	}

	public void reset() {
	}

	public boolean isEnabled() {
		return enabled;
	}

}

/*
 * GaController listener that initGaTest installs only in test mode. After the base handling, it
 * posts each event onto the host's handler as a BuryingPointLogTask, with owner as path and event
 * as url.
 */
package com.oblatia.framework.ui.init;

import java.util.Map;

import com.oblatia.framework.statistics.GaListener;

class StatisticsEventListener extends GaListener {
	final FrameworkInit host;

	StatisticsEventListener(FrameworkInit host) {
		this.host = host;
	}

	@Override
	public void onEvent(String owner, String event, Map<String, String> ext, String content) {
		super.onEvent(owner, event, ext, content);
		// host.handler is read at call time; initGaTest creates it before installing this
		// listener.
		host.handler.post(new BuryingPointLogTask(this, content, owner, event));
	}
}

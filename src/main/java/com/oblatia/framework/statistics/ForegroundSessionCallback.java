/*
 * Runs once the foreground page event ("code" 2) has been dispatched. It records the current
 * session id in appCreateSessionId, so onAppForgroundEvent does not report again while
 * getSessionId returns that same id.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.common.Callback;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;

class ForegroundSessionCallback implements Callback {
    final GaController controller;

    ForegroundSessionCallback(GaController controller) {
        this.controller = controller;
    }

    @Override
    public void call(Object... args) {
        controller.appCreateSessionId = SessionCreator.getInstance().getSessionId();
    }
}

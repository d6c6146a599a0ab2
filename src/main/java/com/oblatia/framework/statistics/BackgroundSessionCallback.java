/*
 * Runs once the background page event ("code" 5) has been dispatched. It stores the current
 * session id as the foreground one, then starts a fresh session. It also resets the shared order
 * counter to 1 and clears GaConstant's from-type, enter-type and page URL.
 */
package com.oblatia.framework.statistics;

import com.oblatia.framework.common.Callback;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;

class BackgroundSessionCallback implements Callback {
    final GaController controller;

    BackgroundSessionCallback(GaController controller) {
        this.controller = controller;
    }

    @Override
    public void call(Object... args) {
        controller.foregroundSessionId = SessionCreator.getInstance().getSessionId();
        SessionCreator.getInstance().resetSessionId();
        GaController.orderCounter.set(1);
        GaConstant.setFromType(0);
        GaConstant.setEnterType(0);
        GaConstant.setPageUrl("");
    }
}

package com.velnenex.app.common.util;

import com.oblatia.app.common.util.AppEventDispatcher;

/**
 * The app's message centre: a message posted here reaches the listeners of
 * {@link AppEventDispatcher} (e.g. -1243 "modechange" when the mode changed).
 */
public class MsgCenterController {
    private static final MsgCenterController INSTANCE = new MsgCenterController();

    public static MsgCenterController getInstance() {
        return INSTANCE;
    }

    public void postMessage(int operation, Object data) {
        AppEventDispatcher.getInstance().dispatch(operation, data);
    }
}

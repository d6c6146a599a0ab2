package com.oblatia.framework.statistics;

import com.oblatia.framework.common.Callback;
import com.oblatia.framework.statistics.batch.db.GaBean;

import java.util.HashMap;

/**
 * One event on its way to the GA worker: the bean to send, its kind, its parameters and the
 * callback to run once it is handed over.
 */
public class GaTask {

    private final GaBean gaBean;
    private Callback callback;
    private EventType type;
    public HashMap params;

    public GaTask(GaBean gaBean) {
        this.gaBean = gaBean;
    }

    public GaBean getGaBean() {
        return gaBean;
    }

    public Callback getCallback() {
        return callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public EventType getType() {
        return type;
    }

    public void setType(EventType type) {
        this.type = type;
    }

    public HashMap getParams() {
        return params;
    }

    public void setParams(HashMap params) {
        this.params = params;
    }
}

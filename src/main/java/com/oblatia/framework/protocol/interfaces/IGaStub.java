package com.oblatia.framework.protocol.interfaces;

import com.oblatia.framework.statistics.EventType;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

import java.util.HashMap;

/**
 * Statistics calls the framework makes through the summer bus (key IGaStub_Key).
 */
public interface IGaStub {
    /**
     * Reports the device's location fields (latitude, longitude, city, ...).
     */
    void onGps(HashMap map);

    /**
     * Lets the app add its own parameters to a GA event; forwarded over the bus like onGps (the
     * generated proxy predates this method, so it is forwarded here).
     */
    default void addGaOtherParams(String path, HashMap params, EventType type) {
        BaseMethod method = ProtocolInterpreter.getDefault()
                .getImplMethod(ProtocolInterpreter.METHOD_PACKAGE + "IGaStub_Key");
        if (method != null) {
            method.invokeNoResult("addGaOtherParams",
                    "addGaOtherParams$java.lang.String$java.util.HashMap$com.oblatia.framework.statistics.EventType".hashCode(),
                    path, params, type);
        }
    }
}

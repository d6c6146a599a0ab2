package com.oblatia.framework.protocol.interfaces;

import java.util.HashMap;

/**
 * Statistics calls the framework makes through the summer bus (key IGaStub_Key).
 */
public interface IGaStub {
    /**
     * Reports the device's location fields (latitude, longitude, city, ...).
     */
    void onGps(HashMap map);
}

package com.oblatia.framework.global;

/**
 * The push service's token for this device, once the push SDK has handed it over ("" before).
 */
public class DeviceInfo {

    private static final DeviceInfo INSTANCE = new DeviceInfo();
    private volatile String deviceToken = "";

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken == null ? "" : deviceToken;
    }
}

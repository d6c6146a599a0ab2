package com.oblatia.framework.devicedns;

/**
 * The device's "dna" (an id the server hands out for this device), once it is known; "" before.
 */
public class DeviceDnsController {

    private static final DeviceDnsController INSTANCE = new DeviceDnsController();
    private volatile String dna = "";

    public static DeviceDnsController getInstance() {
        return INSTANCE;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna == null ? "" : dna;
    }
}

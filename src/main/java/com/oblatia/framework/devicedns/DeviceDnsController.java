package com.oblatia.framework.devicedns;

/**
 * The device's "dna" (an id the server hands out for this device), once it is known; "" before.
 */
public class DeviceDnsController {

    private static final DeviceDnsController INSTANCE = new DeviceDnsController();
    private static final String PREFS = "device_dns";
    private static final String KEY_DNA = "dna";
    private volatile String dna = "";

    public static DeviceDnsController getInstance() {
        return INSTANCE;
    }

    public String getDna() {
        return dna;
    }

    public void setDna(String dna) {
        this.dna = dna == null ? "" : dna;
        android.content.Context context = com.oblatia.framework.context.AppContextProvider.getContext();
        if (context != null) {
            context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).edit().putString(KEY_DNA, this.dna).apply();
        }
    }

    /**
     * Brings back the dna this device was last given (kept by setDna), while none is known yet in
     * this run; no server here hands out a new one.
     */
    public void fetchFromServer() {
        android.content.Context context = com.oblatia.framework.context.AppContextProvider.getContext();
        if (context != null && dna.isEmpty()) {
            dna = context.getSharedPreferences(PREFS, android.content.Context.MODE_PRIVATE).getString(KEY_DNA, "");
        }
    }
}

package com.oblatia.framework.ui;

import android.os.Build;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The devices that get the compatibility mode (FrameworkInit names "vivo X9" and "oppo r9s"); the
 * mode itself is switched on only where FrameworkInit enables it (API 26 and 27).
 */
public class DeviceCompatManager {

    private static final DeviceCompatManager INSTANCE = new DeviceCompatManager();
    private final List<String> devices = new ArrayList<>();
    private boolean enabled;

    public static DeviceCompatManager getInstance() {
        return INSTANCE;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public synchronized void addDevice(String model) {
        if (model != null && !devices.contains(model.toLowerCase(Locale.US))) {
            devices.add(model.toLowerCase(Locale.US));
        }
    }

    /** Whether this device is one of the added ones and the mode is on. */
    public synchronized boolean isCompatDevice() {
        if (!enabled) {
            return false;
        }
        String name = (Build.MANUFACTURER + " " + Build.MODEL).toLowerCase(Locale.US);
        String model = String.valueOf(Build.MODEL).toLowerCase(Locale.US);
        return devices.contains(name) || devices.contains(model);
    }
}

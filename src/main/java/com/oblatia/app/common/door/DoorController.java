package com.oblatia.app.common.door;

import android.content.Context;

/**
 * Reads the server's switches ("doors"); see {@link DoorHelper}.
 */
public class DoorController {
    private static volatile DoorController sInstance;
    private final Context context;

    private DoorController(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static DoorController getInstance(Context context) {
        if (sInstance == null) {
            synchronized (DoorController.class) {
                if (sInstance == null) {
                    sInstance = new DoorController(context);
                }
            }
        }
        return sInstance;
    }

    /** Whether the switch key is on; defaultValue when the server sent no such switch. */
    public boolean getBoolean(String key, boolean defaultValue) {
        return DoorHelper.getStatus(context, key, defaultValue);
    }
}

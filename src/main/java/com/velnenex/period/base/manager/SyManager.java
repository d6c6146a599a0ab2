package com.velnenex.period.base.manager;

import android.content.Context;

/**
 * Manager基类 of the records' managers: a BaseManager with the app's request protocol.
 */
public class SyManager extends BaseManager {

    public SyManager(Context context) {
        super(context);
    }
}

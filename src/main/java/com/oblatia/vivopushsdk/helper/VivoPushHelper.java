/*
 * Lazily created singleton that supplies the vivo adapter to the shared push controller base and
 * identifies vivo with client type 6. createAdapter returns null until prepare has built the
 * adapter. prepare is synchronized and builds the adapter only once.
 */
package com.oblatia.vivopushsdk.helper;

import com.oblatia.pushsdk.PushAdapter;
import com.oblatia.pushsdk.controller.BasePushAdapterHelper;
import com.oblatia.vivopushsdk.adapter.VivoPushAdapter;

/**
 * 描述：vivo
 */
public class VivoPushHelper extends BasePushAdapterHelper {


    private VivoPushAdapter adapter;

    public static VivoPushHelper getInstance() {
        return InstanceHolder.instance;
    }

    @Override
    public PushAdapter createAdapter() {
        return adapter;
    }

    @Override
    public synchronized void prepare() {
        if (adapter == null) {
            adapter = new VivoPushAdapter();
        }
    }

    private VivoPushHelper() {
    }

    @Override
    public int getClientType() {
        return 6;
    }


    /**
     * Holder idiom: the instance is created when this nested class is first loaded, which happens
     * on the first getInstance call.
     */
    private static class InstanceHolder {
        static VivoPushHelper instance = new VivoPushHelper();
    }
}

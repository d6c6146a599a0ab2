/*
 * Supplies the push content provider base with the adapter listener read from the vivo helper
 * singleton on each call.
 */
package com.oblatia.vivopushsdk;

import com.oblatia.pushsdk.IPushAdapterListener;
import com.oblatia.pushsdk.PushSdkContentProvider;
import com.oblatia.vivopushsdk.helper.VivoPushHelper;

public class VivoPushContentProvider extends PushSdkContentProvider {
    @Override
    public IPushAdapterListener getPushAdapterListener() {
        return VivoPushHelper.getInstance().listener;
    }
}

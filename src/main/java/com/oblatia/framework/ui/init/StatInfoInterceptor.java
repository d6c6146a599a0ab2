/*
 * Stat-info decorator that returns the JSON unchanged and uses each call as a trigger to fetch the
 * oaid once.
 */
package com.oblatia.framework.ui.init;

import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

class StatInfoInterceptor implements ChannelUtil.IStatInfoInterceptor {

    @Override
    public JSONObject decorate(JSONObject json) {
        try {
            // A fetch starts only when none is pending, no oaid is known and IUI reports
            // isAcceptedPrivancy true; setting flag before posting stops later calls from queuing
            // a second OaidFetchTask before the callback clears it.
            if (!frameworkInit.flag && StringUtils.isEmpty(frameworkInit.oaid) && ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                frameworkInit.flag = true;
                new Handler(Looper.getMainLooper()).post(new OaidFetchTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return json;
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    StatInfoInterceptor(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}

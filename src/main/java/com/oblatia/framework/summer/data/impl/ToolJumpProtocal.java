/*
 * Sends a calendar tool jump request, with its id, start date, source and url strings, to the
 * ToolJump dispatcher. If the default ProtocolInterpreter has none, it only logs an error.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ToolJumpProtocal extends BaseImpl implements com.velnenex.calendar.procotol.ToolJumpProtocal {

    @Override
    public void doJump(Context context, String id, String startDate, String source, String url) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolJump");
        if (method != null) {
            // The five arguments are forwarded in declaration order, which positional dispatchers
            // depend on.
            method.invokeNoResult("doJump", 211749264, context, id, startDate, source, url);
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolJumpProtocal implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        return "ToolJump";
    }
}

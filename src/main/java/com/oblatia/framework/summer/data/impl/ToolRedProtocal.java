/*
 * Proxies five red-marker and calendar-hot flag calls to the ToolRed dispatcher, looked up from
 * the default ProtocolInterpreter on every call. When no dispatcher exists, the two boolean
 * queries report false and getPregnanyTaostString reports null, while clickRed and
 * setPressCalendarHot only log. Each call passes just a Context besides the name and numeric id.
 */
package com.oblatia.framework.summer.data.impl;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.summer.BaseImpl;
import com.oblatia.framework.summer.BaseMethod;
import com.oblatia.framework.summer.ProtocolInterpreter;

public class ToolRedProtocal extends BaseImpl implements com.velnenex.calendar.procotol.ToolRedProtocal {

    @Override
    public void clickRed(Context context) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolRed");
        if (method != null) {
            method.invokeNoResult("clickRed", 890845664, context);
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolRedProtocal implements !!!!!!!!!!");
        }
    }

    @Override
    public String getPregnanyTaostString(Context mContext) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolRed");
        if (method != null) {
            // The cast to String accepts null, so a dispatcher that falls through to a default
            // case returning null yields null here too.
            return (String) (method.invoke("getPregnanyTaostString", -287316237, mContext));
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolRedProtocal implements !!!!!!!!!!");
        }
        return null;
    }

    @Override
    public boolean isHaveRed(Context context) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolRed");
        if (method != null) {
            // This is an unboxing cast: the dispatcher must return a non-null Boolean, otherwise
            // it throws NullPointerException instead of returning false.
            return (boolean) (method.invoke("isHaveRed", -880830602, context));
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolRedProtocal implements !!!!!!!!!!");
        }
        return false;
    }

    @Override
    public boolean isPressCalendarHot(Context context) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolRed");
        if (method != null) {
            // This read flag is paired with setPressCalendarHot below. Both go through the same
            // dispatcher but under different ids.
            return (boolean) (method.invoke("isPressCalendarHot", 1422077485, context));
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolRedProtocal implements !!!!!!!!!!");
        }
        return false;
    }

    @Override
    public void setPressCalendarHot(Context context) {
        BaseMethod method = ProtocolInterpreter.getDefault().getImplMethod("com.oblatia.framework.summer.data.method.ToolRed");
        if (method != null) {
            method.invokeNoResult("setPressCalendarHot", -1070381723, context);
        } else {
            Log.e("summer", "not found com.velnenex.calendar.procotol.ToolRedProtocal implements !!!!!!!!!!");
        }
    }

    @Override
    public String getValue() {
        // Matches the simple name of the ToolRed dispatcher class looked up above.
        return "ToolRed";
    }
}

package com.oblatia.message.summer;


import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named CalendarRouterMain.
 */
@ProtocolShadow("CalendarRouterMain")
public interface CalendarRouterMainMsg {

    int getIdentifyOldModelValue();

    int getIdentifyModelValue();
}

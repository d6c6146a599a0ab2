package com.oblatia.message.summer;


import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named InterlocutionProxy.
 */
@ProtocolShadow("InterlocutionProxy")
public interface InterlocutionProxyMsgStub {

    boolean getPregnancyInterlocutionAB();
}

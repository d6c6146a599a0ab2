package com.oblatia.message.summer;


import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named MessageGaFunction.
 */
@ProtocolShadow("MessageGaFunction")
public interface MessageGaFunctionStub {

    void onGaJumpClick(String url, String parentType, boolean isMessageCenter);

    void onGaPushClick(String url, String cid);

    void onGaVisibility(String url);
}

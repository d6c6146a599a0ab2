package com.oblatia.message.summer;


import com.oblatia.framework.summer.Callback;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named MessageModuleStub.
 */
@ProtocolShadow("MessageModuleStub")
public interface MessageStub {

    void postNewsReview(android.content.Context context, int type, int authorId, int newsHomeType, java.lang.String newsHomeTypeEx, Callback callback);
}

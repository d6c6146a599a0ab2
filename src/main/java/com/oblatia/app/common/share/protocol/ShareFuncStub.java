package com.oblatia.app.common.share.protocol;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the share panel's functions: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named ShareFunc.
 */
@ProtocolShadow("ShareFunc")
public interface ShareFuncStub {

    /** Opens the feedback screen for a report of the given error type, titled title. */
    void openFeedBackActivity(int typeId, String title);
}

package com.oblatia.message.summer;

import android.app.Activity;
import java.util.List;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named CommunityFunction.
 */
@ProtocolShadow("CommunityFunction")
public interface CommunityFunctionStub {

    void closeBlockBroadcastSwitch(Activity activity, List<Integer> types);
}

package com.oblatia.message.summer;

import android.widget.TextView;
import java.util.List;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Shadow interface of the message module: callers get its implementation through
 * ProtocolInterpreter.create, matched to the protocol named IMessageManagerImp.
 */
@ProtocolShadow("IMessageManagerImp")
public interface MessageManagerImp {

    List<Integer> getSowRedPointTypes();

    List<Integer> getShowMessageTypes();

    List<Integer> getShowUnReadNumTypes();

    void onItemClick(int messageType, String cid);

    void setMsgTitle(TextView titleTv, int iconFont, int titleSize);
}

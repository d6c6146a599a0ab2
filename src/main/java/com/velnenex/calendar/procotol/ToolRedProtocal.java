package com.velnenex.calendar.procotol;

import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * The red dots of the tools entry, reached through the protocol named ToolRed.
 */
@ProtocolShadow("ToolRed")
public interface ToolRedProtocal {
    void clickRed(Context context);

    String getPregnanyTaostString(Context mContext);

    boolean isHaveRed(Context context);

    boolean isPressCalendarHot(Context context);

    void setPressCalendarHot(Context context);
}

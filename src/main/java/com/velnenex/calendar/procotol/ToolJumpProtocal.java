package com.velnenex.calendar.procotol;

import android.content.Context;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Opens a tool of the tool list, reached through the protocol named ToolJump.
 */
@ProtocolShadow("ToolJump")
public interface ToolJumpProtocal {
    void doJump(Context context, String id, String startDate, String source, String url);
}

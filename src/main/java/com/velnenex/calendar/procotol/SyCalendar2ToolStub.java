package com.velnenex.calendar.procotol;

import android.content.Context;
import android.content.Intent;

import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * The tool module's services the calendar calls, reached through the protocol named Sy2Tool.
 */
@ProtocolShadow("Sy2Tool")
public interface SyCalendar2ToolStub {
    Intent getKnowledgeSearchIntent(Context c, int type, String keyValue, String pageName, boolean showEnter);
}

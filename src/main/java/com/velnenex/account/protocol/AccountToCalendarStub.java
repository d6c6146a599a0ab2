package com.velnenex.account.protocol;

import android.content.Context;
import com.oblatia.app.common.sync.SyncCallback;
import java.util.List;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "AccountToCalendar" to the class annotated
 * @Protocol("AccountToCalendar").
 */
@ProtocolShadow("AccountToCalendar")
public interface AccountToCalendarStub {
    void doSyncRecordToServerTask(int serverType, SyncCallback callBack);
    List getAllRecordList();
    void resetSyncCount(Context mContext);
    void notifyCaledarChange();
    String formatTime(long time, String format);
    String getSyncTimestamp();
}

package com.velnenex.account.protocol;

import android.content.Context;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "AccountSyncStub" to the class annotated
 * @Protocol("AccountSyncStub").
 */
@ProtocolShadow("AccountSyncStub")
public interface ISyncUiCallback {
    String getBabyoutDate(Context context);
    int getMenstrualDuration(Context context);
    String getYuchanqi();
}

package com.velnenex.account.protocol.impl;

import java.io.File;
import com.ralrazo.framework.summer.ProtocolShadow;

/**
 * Summer protocol interface; calls are routed by the key "RxAndroidStub" to the class annotated
 * @Protocol("RxAndroidStub").
 */
@ProtocolShadow("RxAndroidStub")
public interface IRxAppUpdateProtocal {
    void cleanRequest(String apkTag);
    void doGetApkMD5(File file, Runnable runnable);
    void doStartRequest(Runnable noMd5Runnable, Runnable errorRunnable);
    String getMD5ResultString();
}

/*
 * Posted through QueuedWork by the Taobao handler, it reports the current Taobao user info to an
 * auth listener as a completed TAOBAO action with code 2, without starting a login.
 */
package com.oblatia.framework.share.sdk.taobao;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;

class TaobaoAuthSuccessTask implements Runnable {
    final TaobaoSSOHandler handler;
    final QuavolixAuthListener listener;

    TaobaoAuthSuccessTask(TaobaoSSOHandler handler, QuavolixAuthListener quavolixAuthListener) {
        this.handler = handler;
        this.listener = quavolixAuthListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // A null listener makes the task a no-op, and getUserInfo runs only at run time, not when
        // the task is posted.
        if (this.listener != null) {
            this.listener.onComplete(SHARE_MEDIA.TAOBAO, 2, this.handler.getUserInfo());
        }
    }
}

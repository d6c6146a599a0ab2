/*
 * Runnable that StatInfoInterceptor posts to the main looper; it asks UMConfigure for the oaid and
 * routes the answer to OaidCallbackFromFetch, which reaches FrameworkInit through this task.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.context.AppContextProvider;
import com.umeng.commonsdk.UMConfigure;

class OaidFetchTask implements Runnable {

    @Override
    public void run() {
        UMConfigure.getOaid(AppContextProvider.getContext(), new OaidCallbackFromFetch(this));
    }

    final StatInfoInterceptor owner;

    OaidFetchTask(StatInfoInterceptor c) {
        super();
        owner = c;
    }
}

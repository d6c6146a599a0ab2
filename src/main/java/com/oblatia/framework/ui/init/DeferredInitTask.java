/*
 * Runnable that performs a batch of startup initialisation in a fixed order: AesNetABController
 * first, then the FrameworkInit downloader, device info, image uploader and Ga steps, and last
 * WebViewHelper with the application context.
 */
package com.oblatia.framework.ui.init;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.safe.AesNetABController;
import com.oblatia.framework.ui.webview.WebViewHelper;

class DeferredInitTask implements Runnable {
    @Override
    public void run() {
        AesNetABController.getInstance().init();
        frameworkInit.initDownloader();
        frameworkInit.initDeviceInfo();
        frameworkInit.initImageUploader();
        frameworkInit.initGa();
        WebViewHelper.init(AppContextProvider.getContext());
    }

    final FrameworkInit frameworkInit;

    /**
     *
     * @category store the local reference to the outer class
     */
    DeferredInitTask(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }
}

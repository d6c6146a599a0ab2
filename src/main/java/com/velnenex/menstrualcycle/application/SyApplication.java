package com.velnenex.menstrualcycle.application;

import com.oblatia.framework.ui.init.FrameworkInit;
import com.velnenex.menstrualcycle.AppConfig;
import com.velnenex.period.base.LgApplication;

import java.util.Collections;
import java.util.List;

/**
 * The app's Application (the log tag "SyApplication" names it). It runs the framework's init,
 * then the app's own, in the main process.
 */
public class SyApplication extends LgApplication {

    @Override
    protected List<String> getStartupProcesses() {
        return Collections.singletonList(AppConfig.PACKAGE_NAME);
    }

    @Override
    protected void initApplication() {
        super.initApplication();
        new FrameworkInit().init();
        new McApplicationInit().init();
    }

    @Override
    public boolean isProduct() {
        return "product".equals(AppConfig.FLAVOR);
    }
}

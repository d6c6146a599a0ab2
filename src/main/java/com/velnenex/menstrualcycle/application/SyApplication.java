package com.velnenex.menstrualcycle.application;

import android.content.Context;

import com.oblatia.common.aop.AspectjApplication;
import com.oblatia.framework.base.FrameworkBase;
import com.velnenex.menstrualcycle.AppConfig;
import com.velnenex.period.base.LgApplication;
import com.velnenex.period.base.event.NotificationEvent;
import com.velnenex.period.base.event.PushReceiverEvent;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The app's Application (the log tag "SyApplication" names it). It runs the framework's init,
 * then the app's own, in the main process.
 */
public class SyApplication extends LgApplication {

    private static final JoinPoint.StaticPart ATTACH_BASE_CONTEXT;

    static {
        Factory factory = new Factory("SyApplication.java", SyApplication.class);
        ATTACH_BASE_CONTEXT = factory.makeSJP(JoinPoint.METHOD_EXECUTION, factory.makeMethodSig("4",
                "attachBaseContext", "com.velnenex.menstrualcycle.application.SyApplication",
                "android.content.Context", "base", "", "void"), 0);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The advice that AspectJ weaving runs after attachBaseContext: it starts the APM.
        try {
            AspectjApplication.getInstance().onAttachBaseContext(Factory.makeJP(ATTACH_BASE_CONTEXT, this, this, base));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    protected List<String> getStartupProcesses() {
        return Collections.singletonList(AppConfig.PACKAGE_NAME);
    }

    @Override
    protected void initApplication() {
        super.initApplication();
        // the framework's init (FrameworkInit) first, then the app's own
        FrameworkBase.getInstance().initialize();
        new McApplicationInit().init();
    }

    /**
     * McApplicationInit registers the app on the event bus: a push message that the push SDK hands
     * over (MainController) goes on to the open screens that show it live (the feedback chat).
     */
    public void onEventMainThread(NotificationEvent event) {
        EventBus.getDefault().post(new PushReceiverEvent(event.getNotificationMessageModel()));
    }

    @Override
    public boolean isProduct() {
        return "product".equals(AppConfig.FLAVOR);
    }
}

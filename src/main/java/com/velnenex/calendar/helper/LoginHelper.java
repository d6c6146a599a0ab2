package com.velnenex.calendar.helper;

import android.app.Activity;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;

/**
 * Opens the app's login from a calendar screen (through the app router).
 */
public class LoginHelper {

    public static void toLogin(Activity activity) {
        ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).jumpToLogin();
    }
}

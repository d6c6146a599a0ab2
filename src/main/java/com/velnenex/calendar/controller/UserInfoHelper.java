/*
 * Gives a lazily created single instance, created without locking, plus small read-throughs to
 * BizHelper and a birthday-based age.
 */
package com.velnenex.calendar.controller;

import android.content.Context;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.procotol.router.stub.SyRouterToCalendarStub;
import com.velnenex.calendar.util.DateUtils;

public class UserInfoHelper {
    private static UserInfoHelper instance;

    public static UserInfoHelper getInstance() {

        if (instance == null) {
            instance = new UserInfoHelper();
        }

        return instance;
    }


    public static int getBizIntValue(Context context) {
        return (int) BizHelper.getInstance().getBizValue();
    }

    public boolean isBizFlagOn(Context context) {
        return BizHelper.getInstance().isBizFlagOn();
    }

    /**
     * 根据用户的生日进行计算，没有生日时返回-1
     */

    public int getBirthdayAge(Context context) {
        String birthday = ProtocolInterpreter.getDefault().create(SyRouterToCalendarStub.class).getUserBirthdayTime(context);
        int age = -1;
        // Besides null and empty, the literal text "null" also counts as no birthday and keeps the
        // age at -1.
        if (birthday != null && birthday.length() > 0 && !birthday.equals("null")) {
            age = DateUtils.getAge(birthday);
        }
        return age;
    }
}

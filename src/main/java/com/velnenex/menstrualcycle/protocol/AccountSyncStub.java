/*
 * Answers the account sync module's questions about cycle data: the due date string comes from the
 * calendar module, and the period length and baby birth date come from UserSettings.
 */
package com.velnenex.menstrualcycle.protocol;

import android.content.Context;

import com.oblatia.framework.summer.Protocol;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.menstrualcycle.support.UserSettings;

@Protocol("AccountSyncStub")
public class AccountSyncStub {

    public  String getYuchanqi(){
        return ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).getPregnancyYuchanTimeString();
    }

    /**
     * 获取经期天数
     */
    public  int getMenstrualDuration(Context context){
        return UserSettings.getInstance(context).getPeriodDuration();
    }

    /**
     * 获取宝宝出生日期
     */
    public  String getBabyoutDate(Context context){
        return UserSettings.getInstance(context).getBabyOutDateText();
    }
}

/*
 * Bridges account-side callers to AccountToCalendarImpl from the calendar protocol package. Three
 * void ids cover record sync to the server, a calendar change notice and a sync-count reset. Three
 * value ids cover time formatting, the full record list and the sync timestamp. Parameters arrive
 * untyped in params and are cast by position before each call.
 */
package com.oblatia.framework.summer.data.method;

import android.content.Context;
import android.util.Log;

import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.framework.summer.BaseMethod;
import com.velnenex.calendar.procotol.AccountToCalendarImpl;

public class AccountToCalendar extends BaseMethod {

    private AccountToCalendarImpl impl = new AccountToCalendarImpl();


    @Override
    public Class getImplClass() {
        return AccountToCalendarImpl.class;
    }

    @Override
    public void invokeNoResult(String method, int methodId, Object... params) {
        switch (methodId) {
            case -2010073372:
                // The Integer comes first and the OnSyncTaskListener second. Swapping them throws
                // ClassCastException before any sync starts.
                impl.doSyncRecordToServerTask((Integer) params[0], (OnSyncTaskListener) params[1]);
                break;
            case 291728997:
                impl.notifyCaledarChange();
                break;
            case 894096028:
                impl.resetSyncCount((Context) params[0]);
                break;
            default:
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.AccountToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
    }

    @Override
    public Object invoke(String method, int methodId, Object... params) {
        switch (methodId) {
            case -1796884915:
                // Needs params[0] as a Long and params[1] as a String. An int argument autoboxes
                // to Integer and fails the Long cast.
                return impl.formatTime((Long) params[0], (String) params[1]);
            case -821150374:
                return impl.getAllRecordList();
            case 1922672901:
                return impl.getSyncTimestamp();
            default:
                String result[] = method.split("$");
                Log.e("summer", "not found implements method com.velnenex.calendar.procotol.AccountToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");
                break;
        }
        return null;
    }

    @Override
    public <T> T invokeT(String method, int methodId, Object... params) {
        String result[] = method.split("$");
        Log.e("summer", "not found implements method com.velnenex.calendar.procotol.AccountToCalendarImpl$" + method + "\"   !!!!!!!!!!!!!!");
        return null;
    }

    @Override
    public void setImpl(Object impl) {
        if (impl instanceof AccountToCalendarImpl) {
            // The replacement is used by all later calls on this dispatcher.
            this.impl = (AccountToCalendarImpl) impl;
        }
    }


}

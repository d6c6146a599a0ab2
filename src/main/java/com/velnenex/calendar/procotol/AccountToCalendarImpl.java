/*
 * Exposes calendar operations under the protocol name "AccountToCalendar": triggering a record
 * sync, formatting a time, signalling a calendar change, reading all records, reading the sync
 * timestamp and resetting the sync count. Each method is a single delegation to a singleton
 * controller or manager. Methods without a Context argument use the application context from
 * AppContextProvider.
 */
package com.velnenex.calendar.procotol;

import android.content.Context;

import com.oblatia.app.common.sync.OnSyncTaskListener;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.Protocol;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.RecordController;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.DateUtils;

import java.util.List;

/**
 * 
 * 帐户部分 接口 在CALENDAR内部实现
 *
 */
@Protocol("AccountToCalendar")
public class AccountToCalendarImpl {


    public void doSyncRecordToServerTask(int i, OnSyncTaskListener listener) {
        // The first argument is always true here, and the caller's int and listener are forwarded
        // unchanged.
        SynchroController.getInstance().syncWithTask(true, i ,listener);
    }

    public String formatTime(long time, String fmt){
        return DateUtils.formatTime(time, fmt);
    }

    public void notifyCaledarChange() {
        CalendarController.getInstance().notifyNormalCalendarChange(true);
    }

    /**
     * 获取所有记录
     */
    public List getAllRecordList() {
        // The list is raw, so its element type is whatever RecordController puts in it.
        return RecordController.getInstance().getRecordList(AppContextProvider.getContext());
    }

    public String getSyncTimestamp() {
        return SyncManager.getInstance(AppContextProvider.getContext()).getTimestamp();
    }

    public void resetSyncCount(Context context){
        SyncManager.getInstance(context).resetCount();
    }

}

package com.velnenex.calendar.controller;

import android.app.Activity;
import android.content.Context;

import com.velnenex.calendar.model.AllRecordModel;
import com.velnenex.calendar.sync.SynchroController;

import java.util.List;

/**
 * The "all records" list: the display list SynchroController.getAllRecordLists builds (the day
 * records, period start and end marks, pregnancy marks and cycle states).
 */
public class RecordController {

    static class InstanceHolder {
        static RecordController instance = new RecordController();
    }

    public static RecordController getInstance() {
        return InstanceHolder.instance;
    }

    public List<AllRecordModel> getRecordLists(Context context) {
        return SynchroController.getInstance().getAllRecordLists(context instanceof Activity ? (Activity) context : null);
    }

    public List<AllRecordModel> getRecordList(Context context) {
        return getRecordLists(context);
    }
}

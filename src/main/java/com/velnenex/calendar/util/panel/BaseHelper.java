/*
 * Holds the activity, root view and calendar model that a panel helper works against, and passes
 * its work on. Record updates go to a background task through ThreadUtil, completion callbacks are
 * posted back to the activity's UI thread, and explain and popup requests are posted as EventBus
 * events. setCalendarModel caches the day's record next to the model.
 */
package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.event.CalendarActionEvent;
import com.velnenex.calendar.event.PopupEvent;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.CalendarRecordModel;

import org.greenrobot.eventbus.EventBus;

public class BaseHelper {
    public static final String TAG = "panelHelper";
    public Activity mActivity;
    public View rootView;
    public CalendarModel mCalendarModel;
    public CalendarRecordModel recordModel;
    public BaseHelperOwner panel;

    public BaseHelper() {

    }


    public BaseHelper(BaseHelperOwner panel, Activity mActivity) {
        this.panel = panel;
        this.mActivity = mActivity;
        // Requires a non-null panel, whose root view becomes the lookup root for findViewById.
        this.rootView = panel.panelRootView;
    }

    public BaseHelper(View rootView, Activity mActivity) {
        this.mActivity = mActivity;
        this.rootView = rootView;
    }

    final void notifyRecordUI(final Callback callback) {
        try {
            // Callbacks are dropped once doRecycle has cleared the activity, so nothing runs
            // against a screen that has been let go.
            if (callback != null && mActivity != null) {

                mActivity.runOnUiThread(new RecordUiRunnable(this, callback));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Only the activity reference is released; rootView and the models stay set.
     */
    public void doRecycle() {
        mActivity = null;
    }


    public View findViewById(int id) {
        return this.rootView.findViewById(id);
    }


    public void setCalendarModel(CalendarModel calendarModel) {
        this.mCalendarModel = calendarModel;
        // calendarModel must be non-null; its record is cached here and is not re-read if the
        // model's record is later replaced.
        this.recordModel = mCalendarModel.record;
    }

    void showDialog(Activity activity, String title, String contentStr, DialogInterface.OnCancelListener cancelListener) {
        BaseHelperOwner.showCancelableDialog(activity, title, contentStr, false, cancelListener);
    }


    public interface Callback {
        void onComplete();
    }

    public void showExplain(int what) {
        EventBus.getDefault().post(new CalendarActionEvent(what));
    }

    public void showPopup(int hasNext, Object target) {
        EventBus.getDefault().post(new PopupEvent(hasNext, target));
    }

    public void updateRecord() {
        // Defaults to a calendar update with no completion callback.
        updateRecord(true, null);
    }

    /**
     * 更新record
     */
    public void updateRecord(boolean isCalendar, final Callback callback) {
        ThreadUtil.runTask(AppContextHolder.getAppContext(), true, "", new RecordUpdateTasker(this, isCalendar, callback));

    }
}

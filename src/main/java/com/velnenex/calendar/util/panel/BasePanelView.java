/*
 * Base for the calendar day panels. Each instance registers with EventBus when it is built, a
 * subclass inflates its layout through infactor, and main-thread event handlers drive the redraws.
 * A SetDataEvent hands every registered panel the same day model; setCalendarModel caches its
 * record and date, works out whether the day lies after the latest period, then calls the fillData
 * hook. A skin-change event calls fillResource. doRecyle must be called to unregister, otherwise
 * EventBus keeps the panel reachable and it keeps receiving events.
 */
package com.velnenex.calendar.util.panel;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.IdRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.oblatia.framework.skin.ViewFactory;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.event.CalendarActionEvent;
import com.velnenex.calendar.event.CalendarEvent;
import com.velnenex.calendar.event.PopupEvent;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.panel.event.SetDataEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * EventBus需要注册同步
 */
public class BasePanelView {
    public static final String TAG = "panelHelper";
    public Activity mActivity;
    public Context mContext;
    public CalendarModel mCalendarModel;
    public CalendarRecordModel recordModel;
    public View rootView;
    public BaseHelperOwner panel;
    /**
     * Fetched once, from the controller singleton, when the panel is constructed.
     */
    public MenstrualManager periodManager = CalendarController.getInstance().getCalendarManager();
    protected Calendar mCalendar;
    /**
     * A snapshot taken in setCalendarModel; it is not recomputed when period data changes until
     * the next model arrives.
     */
    protected boolean isAfterLatestMenstrual;

    public BasePanelView(Context mContext){
        init(mContext);
    }

    public void infactor(int layoutId){
        ViewGroup viewGroup = new LinearLayout(mContext);
        // The throwaway LinearLayout only supplies layout parameters for the inflated root; with
        // attachToRoot false the view is never added to it.
        rootView = ViewFactory.from(mContext).getLayoutInflater().inflate(layoutId, viewGroup, false);
    }

    public void init(Context mContext){
        this.mContext = mContext;
        EventBus.getDefault().register(this);
    }

    public void doRecyle() {
        // Guarded so that a second call does nothing.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    public View findViewById(@IdRes int id) {
        // Returns null before infactor has run, so subclasses must inflate before they look up
        // views.
        if(rootView==null)return null;
        return rootView.findViewById(id);
    }

    public Context getContext(){
        if(rootView==null)return null;
        return rootView.getContext();
    }

    public Resources getResources(){
        if(rootView==null)return null;
        return rootView.getResources();
    }

    /**
     * Unlike the helper's version, this runs the callback at once on the calling thread; any
     * exception it throws is printed and swallowed.
     */
    static void notifyRecordUI(final Callback callback) {
        try {
            if (callback != null) {
                callback.onComplete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Deprecated
    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCalendarModel(CalendarModel calendarModel) {
        this.mCalendarModel = calendarModel;
        this.recordModel = mCalendarModel.record;
        this.mCalendar = mCalendarModel.calendar;
        // Order matters: mCalendar must be set first because isAfterLatestMenstrual reads it, and
        // fillData comes last so that subclasses see the new state.
        isAfterLatestMenstrual = isAfterLatestMenstrual();
        fillData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelEvent(CalendarEvent event) {
        switch (event.type) {
            case 4://换肤
            {
                fillResource();
                break;
            }default:
                break;
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPanelSetDataEvent(SetDataEvent event) {
        setCalendarModel(event.calendarModel);
    }

    void showDialog(Activity activity, String title, String contentStr, DialogInterface.OnCancelListener cancelListener) {
        BaseHelperOwner.showCancelableDialog(activity, title, contentStr, false, cancelListener);
    }

    public void updateRecord() {
        updateRecord(mCalendarModel, true, null);
    }

    public void updateRecord(boolean isCalendar, final Callback callback) {
        updateRecord(mCalendarModel, isCalendar, callback);
    }

    public static void updateRecord(CalendarModel calendarModel,boolean isCalendar, final Callback callback) {
        // Static, so an update can start without a panel instance; the task gets the model passed
        // in, not this panel's field.
        ThreadUtil.runTask(AppContextHolder.getAppContext(), true, "", new UpdateRecordTasker(calendarModel,isCalendar, callback));
    }

    public boolean isInMenstrual() {
        // True only for status code 2 on a day that is not after the latest period end.
        return mCalendarModel.status == 2 && !isAfterLatestMenstrual;
    }

    public boolean isAfterLatestMenstrual() {
        Calendar latestEndOrToday = periodManager.getLatestEndOrToday();
        // With no recorded period end, the day is never treated as after it.
        if (latestEndOrToday == null) {
            return false;
        }

        // A strict comparison: a day at the same instant as the latest end counts as not after it.
        return mCalendar.after(latestEndOrToday);
    }

    public interface Callback {
        void onComplete();
    }

    public void fillData(){}

    public void fillResource(){}

    public void showExplain(int what) {
        showExplain(new CalendarActionEvent(what));
    }
    public void showExplain(CalendarActionEvent event) {
        EventBus.getDefault().post(event);
    }

    public void showPopup(PopupEvent target) {
        EventBus.getDefault().post(target);
    }
    public void showPopup(int hasNext, Object target) {

    }
}

/*
 * Drives the pregnancy record flows. determineOperationType sorts the current pregnancy and period
 * state into operationType. startPregnancyFlow or resumeSelectedDate turns that type into default
 * and limit calendars and opens a PregnancyDateDialog. A picked range is saved through
 * savePregnancy, saveWithIntervalCheck or checkPeriodAndSave, which reject or correct bad ranges
 * before adding the record and reporting onSuccess. showEndDateDialog and deletePregnancy end or
 * remove the current pregnancy. The instance keeps the activity, date TextView, operationType,
 * open dialog and needSync between calls.
 */
package com.velnenex.calendar.controller;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

import com.oblatia.app.common.util.AppEventDispatcher;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.calendar.R;
import com.velnenex.calendar.dialog.DateDialog;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 模式管理类
 */
public class ModeController {
    private static final String TAG = "ModeController";

    /**
     * Supplies the picker's starting date as text in the dateFormat pattern when no default end
     * date is given. While it is null, today's date is formatted instead.
     */
    private TextView dateTextView;
    onConfigPageListener configPageListener;
    /**
     * These are the operation type codes that determineOperationType writes into operationType and
     * that is handed to the date dialogs as their type. They are instance fields, not constants,
     * so the selectType fields further down copy their values at construction.
     */
    int TYPE_PERIOD = 1;
    int TYPE_PREGNANCY = 2;
    int TYPE_AFTER_PERIOD = 3;
    int TYPE_PREDICTED = 4;
    /**
     * Starts as TYPE_PERIOD and is overwritten each time determineOperationType returns true. When
     * it returns false, the value from the previous call is left in place.
     */
    private int operationType = TYPE_PERIOD;
    Activity activity;
    /**
     * Both formats today's date and parses dateTextView text. Text that does not match the pattern
     * makes parse throw ParseException, which the callers' catch blocks print and swallow.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-M-d",
            Locale.CHINA);
    /**
     * The last date dialog opened. While it is still showing, a new request is cancelled instead
     * of stacking a second dialog.
     */
    private DateDialog dateDialog;
    /**
     * When true, every save path empties the pregnancy list and starts a sync before adding the
     * new record.
     */
    boolean needSync=false;

    /**
     * Callbacks for the pregnancy date picker. The save methods use onDateSelected to push
     * corrected dates back after rejecting a choice, for example today and today plus 280 days
     * after a future start date.
     */
    public interface onDateSelectListener {
        /**
         * 取消
         */
        void onCancle();
        /**
         * 保存成功
         */
        void onSuccess();

        void onDateStart();
        /**
         * 开始或结束时间
         * @param mStartCalendar
         * @param mEndCalendar
         */
        void onDateSelected(Calendar mStartCalendar, Calendar mEndCalendar);
    }
    /**
     * Follows the same steps as showDatePickerDialog but opens a PregnancyDateCheckDialog. It logs
     * only when both max calendars are present and does not call setCancelable.
     */
    private void showDateDialog(Activity activity, int type, Calendar defaultStartCalendar, Calendar defaultEndCalendar,
                                Calendar mMaxStartCalendar, Calendar mMaxEndCalendar,
                                onDateSelectListener onSelectListener) {
        try {
            if(mMaxStartCalendar!=null&&mMaxEndCalendar!=null) {
                LogUtils.logInfoFormatted(TAG, "传入类型为：" + type + " 开始日期：" + defaultStartCalendar.getTime().toLocaleString() + " 结束日期：" + defaultEndCalendar.getTime().toLocaleString());
                LogUtils.logInfoFormatted(TAG, "传入类型为：" + type + " 上次开始日期：" + mMaxStartCalendar.getTime().toLocaleString() + " 上次结束日期：" + mMaxEndCalendar.getTime().toLocaleString());
            }
            String mDateStr;
            if (dateTextView==null) {
                Calendar c = (Calendar) Calendar.getInstance().clone();
                mDateStr = dateFormat.format(c.getTime());
            } else {
                mDateStr = dateTextView.getText().toString();
            }
            int year, month, day;
            // A given default end date wins. Otherwise the text date is parsed. Date.getYear
            // counts years since 1900 and getMonth is 0-based, as is Calendar.MONTH, so both
            // branches add offsets to give the dialog a full year and a 1-based month, e.g.
            // getMonth() 0 becomes 1.
            if (defaultEndCalendar != null) {
                year = defaultEndCalendar.get(Calendar.YEAR);
                month = defaultEndCalendar.get(Calendar.MONTH) + 1;
                day = defaultEndCalendar.get(Calendar.DAY_OF_MONTH);
            } else {
                if (StringUtils.isEmpty(mDateStr)) {
                    ToastHelper.showToast(activity, "操作出错了～");
                    if (onSelectListener != null) {
                        onSelectListener.onCancle();
                    }
                    return;

                }
                Date date = dateFormat.parse(mDateStr);
                year = date.getYear() + 1900;
                month = date.getMonth() + 1;
                day = date.getDate();
            }
            // A dialog is already showing, so this request is reported as cancelled and the
            // existing dialog is kept.
            if (dateDialog != null && dateDialog.isShowing()) {
                if (onSelectListener != null)
                    onSelectListener.onCancle();
                return;
            }
            dateDialog = new PregnancyDateCheckDialog(this,
                    activity, year, month, day, R.string.set_up_yuchanqi, true,
                    activity, onSelectListener, type, mMaxStartCalendar, mMaxEndCalendar, defaultStartCalendar, defaultEndCalendar);
            dateDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Wraps preListener in a DateSelectListenerWrapper that carries this controller, the activity,
     * the type and the max calendars. It then opens the picker with that wrapper as its select
     * listener.
     */
    private void showPregnancyDialogWithCallback(Activity activity,
                                                 int type,
                                                 final Calendar defaultStartCalendar,
                                                 final Calendar defaultEndCalendar,
                                                 final Calendar mMaxStartCalendar,
                                                 final Calendar mMaxEndCalendar,
                                                 final onCheckPregnancyListener preListener) {
        showDatePickerDialog(activity, type, defaultStartCalendar, defaultEndCalendar,mMaxStartCalendar,mMaxEndCalendar,
                new DateSelectListenerWrapper(this, activity,type,mMaxStartCalendar,mMaxEndCalendar, preListener));
    }


    public interface OnOperationListener {
        void onCancelOperation();
        void onConfirm();
        void onFinishOperation();
    }

    /**
     * 创建一个时间选择器
     * @param activity          活动容器
     * @param type              操作类型
     * @param defaultStartCalendar 当前开始时间
     * @param defaultEndCalendar 当前结束时间
     * @param mMinStartCalendar 上次孕期开始时间
     * @param mMinEndCalendar   上次孕期结束时间
     * @param onSelectListener  时间选取结果回调
     */
    private void showDatePickerDialog(Activity activity, int type, Calendar defaultStartCalendar, Calendar defaultEndCalendar,
                                     Calendar mMinStartCalendar, Calendar mMinEndCalendar,
                                     onDateSelectListener onSelectListener) {
        // Logging runs only when the default start and both previous-pregnancy calendars are
        // present.
        try {
            if(defaultStartCalendar!=null&&mMinStartCalendar!=null&&mMinEndCalendar!=null) {
                LogUtils.logInfoFormatted(TAG, "传入类型为：" + type + " 开始日期：" + defaultStartCalendar.getTime().toLocaleString() + " 结束日期：" + defaultEndCalendar.getTime().toLocaleString());
                LogUtils.logInfoFormatted(TAG, "传入类型为：" + type + " 上次开始日期：" + mMinStartCalendar.getTime().toLocaleString() + " 上次结束日期：" + mMinEndCalendar.getTime().toLocaleString());
            }
            String mDateStr;
            if (dateTextView==null) {
                Calendar c = (Calendar) Calendar.getInstance().clone();
                mDateStr = dateFormat.format(c.getTime());
            } else {
                mDateStr = dateTextView.getText().toString();
            }
            int year, month, day;
            if (defaultEndCalendar != null) {
                year = defaultEndCalendar.get(Calendar.YEAR);
                month = defaultEndCalendar.get(Calendar.MONTH) + 1;
                day = defaultEndCalendar.get(Calendar.DAY_OF_MONTH);
            } else {
                if (StringUtils.isEmpty(mDateStr)) {
                    ToastHelper.showToast(activity, "操作出错了～");
                    if (onSelectListener != null) {
                        onSelectListener.onCancle();
                    }
                    return;

                }
                Date date = dateFormat.parse(mDateStr);
                year = date.getYear() + 1900;
                month = date.getMonth() + 1;
                day = date.getDate();
            }
            // Only one picker is open at a time; a repeat request while one is showing just gets
            // onCancle.
            if (dateDialog != null && dateDialog.isShowing()) {
                if (onSelectListener != null)
                    onSelectListener.onCancle();
                return;
            }
            // The computed year, month and day become the picker's initial position. The min and
            // default calendars and the type go to the dialog alongside this controller.
            dateDialog = new PregnancyDateDialog(this,
                    activity, year, month, day, R.string.set_up_yuchanqi, true,
                    activity, onSelectListener, type, mMinStartCalendar, mMinEndCalendar, defaultStartCalendar,defaultEndCalendar);
            // Made cancelable so the user can dismiss the picker without choosing.
            dateDialog.setCancelable(true);
            dateDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存孕期信息
     * @param mActivity
     * @param mStartCalendar
     * @param mEndCalendar
     * @param onSelectListener
     */
    final void savePregnancyRecord(Activity mActivity,Calendar mStartCalendar,
                                   Calendar mEndCalendar,onDateSelectListener onSelectListener){
        // Taking getDayDifference(a, b) as days from a to b, as these toasts use it, a start later
        // than today is refused. For example, a start three days ahead gives 3 and nothing is
        // saved.
        if(CalendarHelper.getDayDifference(Calendar.getInstance(),mStartCalendar)>0){
            ToastHelper.showToast(mActivity, "您输入的预产期距离今天超过280天，不能输入未来的怀孕记录！");
            if (onSelectListener != null) {
                // The picker is reset to today as start and today plus 280 days as end.
                onSelectListener.onDateSelected((Calendar) Calendar.getInstance().clone(), getDueDate(Calendar.getInstance()));
            }
            return;
        }
        // The clear and sync run before the add, so the new record lands in the emptied list
        // rather than being cleared with it.
        if(needSync){
            CalendarController.getInstance().getPregnancyManager().clearPregnancyList();
            SyncManager.getInstance(mActivity.getApplicationContext()).sync();
        }
        CalendarController.getInstance().getPregnancyManager().addPregnancyWithDates(mStartCalendar, mEndCalendar);
        if (onSelectListener != null) {
            onSelectListener.onSuccess();
        }

    }

    /**
     * 保存孕期信息
     * @param mActivity
     * @param mStartCalendar
     * @param mEndCalendar
     * @param mMaxStartCalendar
     * @param mMaxEndCalendar
     * @param onSelectListener
     */
    final void saveWithIntervalCheck(Activity mActivity,Calendar mStartCalendar,
                                      Calendar mEndCalendar,Calendar mMaxStartCalendar,
                                      Calendar mMaxEndCalendar,onDateSelectListener onSelectListener){
        if(CalendarHelper.getDayDifference(Calendar.getInstance(),mStartCalendar)>0){
            ToastHelper.showToast(mActivity, "您输入的预产期距离今天超过280天，不能输入未来的怀孕记录！");
            if (onSelectListener != null) {
                onSelectListener.onDateSelected((Calendar) Calendar.getInstance().clone(), getDueDate(Calendar.getInstance()));
            }
            return;
        }
        LogUtils.logInfoFormatted(TAG, "孕期开始日为：" +mStartCalendar.getTime().toLocaleString());
        LogUtils.logInfoFormatted(TAG, "上次孕期结束日为：" +mMaxEndCalendar.getTime().toLocaleString());

        DymAlertDialog mSureDialog = null;
        int type = 0;
        // The new start must fall after the previous pregnancy's end. A start 10 days before that
        // end gives 10 and is blocked. A start one day after it gives -1 and is saved.
        if(CalendarHelper.getDayDifference(mStartCalendar,mMaxEndCalendar)>=0){
            // The dialog exists only on this branch, so ModeSelectClickListener always receives
            // type 2.
            type = 2;
            mSureDialog = new DymAlertDialog(mActivity,
                    "提示","您输入的预产期距离上一次孕期结束不足280天，请确认后重新输入哦~");
        }
        // When the blocking dialog is shown, nothing is saved here; only the else branch saves and
        // calls onSuccess.
        if(mSureDialog!=null){
            mSureDialog.setOnDialogClickListener(new ModeSelectClickListener(this,onSelectListener,type));
            mSureDialog.setCancelable(false);
            mSureDialog.setOkText("我知道了");
            mSureDialog.showOneButton();
        }else{
            if(needSync){
                CalendarController.getInstance().getPregnancyManager().clearPregnancyList();
                SyncManager.getInstance(mActivity.getApplicationContext()).sync();
            }
            CalendarController.getInstance().getPregnancyManager().addPregnancyWithDates(mStartCalendar, mEndCalendar);
            if (onSelectListener != null) {
                onSelectListener.onSuccess();
            }
        }
    }

    /**
     * 保存孕期前,周期信息验证
     * @param mActivity
     * @param mStartCalendar
     * @param mEndCalendar
     * @param mMaxStartCalendar
     * @param mMaxEndCalendar
     * @param onSelectListener
     */
    final void checkPeriodAndSave(Activity mActivity,Calendar mStartCalendar,
                                      Calendar mEndCalendar,Calendar mMaxStartCalendar,
                                                Calendar mMaxEndCalendar,onDateSelectListener onSelectListener){
        if(CalendarController.getInstance().getMenstrualManager().hasPeriodRecord()){
            // A copy, so shifting it by 259 days below leaves the menstrual manager's calendar
            // untouched.
            Calendar tmpLastPMStartDate = copyCalendar(CalendarController.getInstance().getMenstrualManager().getLastPeriodStart());
            if(tmpLastPMStartDate==null){
                ToastHelper.showToast(mActivity, "获取经期开始日失败～");
                if (onSelectListener != null) {
                    onSelectListener.onCancle();
                }
                return;
            }else if(CalendarHelper.getDayDifference(tmpLastPMStartDate,mEndCalendar)<259){
                //预产期距离末次经期开始日不足259天时提示
                ToastHelper.showToast(mActivity,
                        "预产期距离你的最后一次月经开始日，不足37周，请先确认末次经期数据是否正确");
                if (onSelectListener != null) {
                    // Moves the picker to the earliest accepted due date, last period start plus
                    // 259 days, given as both start and end.
                    tmpLastPMStartDate.add(Calendar.DATE,259);
                    onSelectListener.onDateSelected(tmpLastPMStartDate,tmpLastPMStartDate);
                }
                return;
            }else{
                //由预产期往前推280天得到怀孕开始日
                Calendar concetpionCalendar = (Calendar)mEndCalendar.clone();
                // Conception is taken as due date minus 280 days, computed on a clone so
                // mEndCalendar stays unchanged.
                concetpionCalendar.add(Calendar.DATE,-280);
                if(CalendarHelper.getDayDifference(Calendar.getInstance(),concetpionCalendar)>0){
                    ToastHelper.showToast(mActivity, "您输入的预产期距离今天超过280天，不能输入未来的怀孕记录！");
                    if (onSelectListener != null) {
                        onSelectListener.onDateSelected((Calendar) Calendar.getInstance().clone(), getDueDate(Calendar.getInstance()));
                    }
                    return;
                }else if(CalendarHelper.getDayDifference(concetpionCalendar,tmpLastPMStartDate)>0){
                    DymAlertDialog mFinishDialog = new DymAlertDialog(mActivity,
                            "提示", "怀孕第一天在末次经期之前，你确定保存这个预产期吗？");
                    // Returns after showing the dialog; any save after confirmation is left to
                    // PregnancyConfirmListener, which gets all the dates and the listener.
                    mFinishDialog.setOnDialogClickListener(new PregnancyConfirmListener(this,mActivity,mStartCalendar,mEndCalendar,onSelectListener,mMaxStartCalendar,mMaxEndCalendar));
                    mFinishDialog.setCancelable(false);
                    mFinishDialog.setOkText("确定");
                    mFinishDialog.setCancelText("取消");
                    mFinishDialog.show();
                    return;
                }
            }
        }

        if(needSync){
            CalendarController.getInstance().getPregnancyManager().clearPregnancyList();
            SyncManager.getInstance(mActivity.getApplicationContext()).sync();
        }
        CalendarController.getInstance().getPregnancyManager().addPregnancyWithDates(mStartCalendar, mEndCalendar);
        if (onSelectListener != null) {
            onSelectListener.onSuccess();
        }
    }

    /**
     * 保存孕期信息
     * @param mActivity
     * @param mStartCalendar
     * @param mEndCalendar
     * @param onSelectListener
     */
    final void savePregnancy(Activity mActivity,Calendar mStartCalendar,
                                   Calendar mEndCalendar,onDateSelectListener onSelectListener){
        if(CalendarHelper.getDayDifference(Calendar.getInstance(),mStartCalendar)>0){
            ToastHelper.showToast(mActivity, "您输入的预产期距离今天超过280天，不能输入未来的怀孕记录！");
            if (onSelectListener != null) {
                onSelectListener.onDateSelected((Calendar) Calendar.getInstance().clone(), getDueDate(Calendar.getInstance()));
            }
            return;
        }
        if(needSync){
            CalendarController.getInstance().getPregnancyManager().clearPregnancyList();
            SyncManager.getInstance(mActivity.getApplicationContext()).sync();
        }
        CalendarController.getInstance().getPregnancyManager().addPregnancyWithDates(mStartCalendar, mEndCalendar);
        if (onSelectListener != null) {
            onSelectListener.onSuccess();
        }

    }

    /**
     * Works on a clone so the caller's calendar is not shifted. A given day yields that day plus
     * 280 days, with Calendar handling month and year rollover.
     */
    Calendar getDueDate(Calendar now){
        Calendar defaultEndCalendar = (Calendar) now.clone();
        defaultEndCalendar.add(Calendar.DATE, 280);
        return defaultEndCalendar;
    }
    /**
     * 设置是否需要同步
     * @param need
     */
    public void setNeedSync(boolean need) {
        this.needSync=need;
    }

    /**
     * 通知界面模式已切换
     */
    final void notifyUI() {
        // The refresh flag is set before the events go out, so handlers of either event code
        // already see it.
        CalendarController.getInstance().setNeedRefresh(true);
        LogUtils.logDebugFormatted("ModeController", "-->notifyUI MODE_CHANGE");
        AppEventDispatcher.getInstance().dispatch(-1001, "");
        AppEventDispatcher.getInstance().dispatch(-1239, "");
    }

    /**
     * 确定操作类型；今天是孕期结束日时弹窗提示并返回false
     * @param listner
     * @return
     */
    private boolean determineOperationType(onCheckPregnancyListener listner) {
        if(CalendarController.getInstance().getPregnancyManager().isPregnant()){
            Calendar pregnancyStartDate = CalendarController.getInstance().getPregnancyManager().getPregnancyStartDate();
            // Today being the current pregnancy's due date blocks a new record. The dialog offers
            // deletion through PregnancyDeleteListener or cancel through PregnancyCancelListener,
            // and returning false keeps callers from opening the picker.
            if(CalendarHelper.isSameDate(CalendarController.getInstance().getPregnancyManager().getYuchanDateForStart(pregnancyStartDate), Calendar.getInstance())){
                DymAlertDialog mFinishDialog = new DymAlertDialog(activity,
                        "提示","今天是孕期结束日，不可能再次怀孕哦~是否删除现有的孕期记录后再重新记录孕期？");
                mFinishDialog.setOnDialogClickListener(new PregnancyDeleteListener(this,listner));
                mFinishDialog.setOnCancelListener(new PregnancyCancelListener(this,listner));
                mFinishDialog.setOkText("确定");
                mFinishDialog.setCancelText("取消");
                mFinishDialog.show();
                return false;
            }
            // While pregnant, being in a period picks TYPE_PERIOD; otherwise TYPE_PREGNANCY.
            if (CalendarController.getInstance().getMenstrualManager().isInMenstrual()) {
                operationType = TYPE_PERIOD;
            } else {
                operationType = TYPE_PREGNANCY;
            }
        } else if (!CalendarController.getInstance().getMenstrualManager().hasPeriodRecord()) {
            operationType = TYPE_AFTER_PERIOD;
        } else {
            Calendar mDate = copyCalendar(CalendarController.getInstance().getMenstrualManager().getLastPeriodStart());
            mDate.add(Calendar.DATE,280);
            // Example: last period start 300 days ago plus 280 is 20 days ago, giving 20, so
            // TYPE_PREDICTED. A start 100 days ago gives a negative value, so TYPE_PERIOD.
            if(CalendarHelper.getDayDifference(mDate,Calendar.getInstance())>0){
                operationType = TYPE_PREDICTED;
            }else{
                operationType = TYPE_PERIOD;
            }
        }
        LogUtils.logInfoFormatted("ModeController","--->getOperationType  nTypePregnancy:" + operationType);
        return true;
    }

    /**
     * 上下文
     * @param preListener 检测回调
     */
    public void startPregnancyFlow(Activity activity, TextView dateTextView,
                                   final onCheckPregnancyListener preListener) {
        // Stored before determineOperationType so the same activity and TextView are set here and
        // inside the PregnancyListenerWrapper it receives.
        this.activity = activity;
        this.dateTextView = dateTextView;

        //判断是否在生理期，完成还是取消该生理期
        if(!determineOperationType(new PregnancyListenerWrapper(this,preListener,activity, dateTextView))){
            return;
        }

        //根据状态不同，传入不同的默认参数
        Calendar mDefaultStartCalendar = null;/** 初始化值应为开始日期 */
        Calendar mDefaultEndCalendar = null;/** 初始化值应为结束日期 */
        Calendar mMaxStartCalendar = null;
        Calendar mMaxEndCalendar = null;

        if(operationType==TYPE_PERIOD){
            mDefaultStartCalendar = copyCalendar(CalendarController.getInstance().getMenstrualManager().getLastPeriodStart());
            // With no last period start, both defaults stay null, so the picker falls back to
            // dateTextView text or today.
            if(mDefaultStartCalendar ==null){
                mDefaultEndCalendar = null;
            }else{
                mDefaultEndCalendar = getDueDate(mDefaultStartCalendar);
            }
        }else if(operationType==TYPE_PREGNANCY){
            // Cloned so adding days does not change the pregnancy manager's own end date.
            mDefaultEndCalendar = (Calendar) CalendarController.getInstance().getPregnancyManager().getLatestEndDate().clone();
            mDefaultEndCalendar.add(Calendar.DATE, 281);
            //超过今天14天以上时，改为从今天往后推一个月
            if(CalendarHelper.getDayDifference(mDefaultEndCalendar,Calendar.getInstance())>14){
                mDefaultEndCalendar = (Calendar)Calendar.getInstance().clone();
                mDefaultEndCalendar.add(Calendar.MONTH,1);
            }

            mDefaultStartCalendar = (Calendar) mDefaultEndCalendar.clone();
            mDefaultStartCalendar.add(Calendar.DATE,-280);//开始日为结束日往前推280天

            // Only the pregnant case sets the max calendars: the current pregnancy's start and its
            // due date. These later route the save through saveWithIntervalCheck.
            mMaxStartCalendar = CalendarController.getInstance().getPregnancyManager().getPregnancyStartDate();//得到这段孕期记录的开始日
            mMaxEndCalendar = CalendarController.getInstance().getPregnancyManager().getYuchanDateForStart(mMaxStartCalendar);
        }else if(operationType==TYPE_AFTER_PERIOD){
            // With no usable period history, the default due date is one month from today and the
            // start is 280 days before it.
            mDefaultEndCalendar =  (Calendar)Calendar.getInstance().clone();
            mDefaultEndCalendar.add(Calendar.MONTH,1);
            mDefaultStartCalendar = (Calendar) mDefaultEndCalendar.clone();
            mDefaultStartCalendar.add(Calendar.DATE,-280);//开始日为结束日往前推280天
        }else if(operationType==TYPE_PREDICTED){//预计生理期阶段
            mDefaultEndCalendar =  (Calendar)Calendar.getInstance().clone();
            mDefaultEndCalendar.add(Calendar.MONTH,1);
            mDefaultStartCalendar = (Calendar) mDefaultEndCalendar.clone();
            mDefaultStartCalendar.add(Calendar.DATE,-280);//开始日为结束日往前推280天
        }else{
            ToastHelper.showToast(this.activity, "类型出错了～");
        }

        showPregnancyDialogWithCallback(this.activity, operationType,
                mDefaultStartCalendar, mDefaultEndCalendar, mMaxStartCalendar, mMaxEndCalendar,
                preListener);
    }

    /**
     * 孕期取消
     * @param activity
     * @param msg
     * @param unCheckListener
     */
    public void showDeleteOrFinishDialog(Activity activity,String msg,onUnCheckPregnancyListner unCheckListener){
        // The OK button is labelled for deleting the pregnancy and the cancel button for finishing
        // it. Their effects are left to DeleteOrFinishClickListener and
        // DeleteOrFinishCancelListener.
        DymAlertDialog mFinishDialog = new DymAlertDialog(activity,
                "提示",msg);
        mFinishDialog.setOnDialogClickListener(new DeleteOrFinishClickListener(this,activity,unCheckListener));
        mFinishDialog.setOnCancelListener(new DeleteOrFinishCancelListener(this,unCheckListener));
        mFinishDialog.setOkText("删除孕期");
        mFinishDialog.setCancelText("完成孕期");
        mFinishDialog.show();
    }
    /**
     * 孕期完成
     * @param activity
     * @param msg
     * @param unCheckListener
     */
    public void showConfirmDialog(Activity activity,String msg,onUnCheckPregnancyListner unCheckListener){
        // A plain confirm and cancel dialog whose outcome is handled by
        // UncheckPregnancyClickListener and UncheckPregnancyCancelListener.
        DymAlertDialog mFinishDialog = new DymAlertDialog(activity,
                "提示",msg);
        mFinishDialog.setOnDialogClickListener(new UncheckPregnancyClickListener(this,activity,unCheckListener));
        mFinishDialog.setOnCancelListener(new UncheckPregnancyCancelListener(this,unCheckListener));
        mFinishDialog.setOkText("确定");
        mFinishDialog.setCancelText("取消");
        mFinishDialog.show();
    }

    /**
     * 孕期取消的时间回调
     * @param activity          容器
     * @param unCheckListener   检测回调
     */
    final void showEndDateDialog(Activity activity,onUnCheckPregnancyListner unCheckListener){
        Calendar mMaxStartCalendar = CalendarController.getInstance().getPregnancyManager().getPregnancyStartDate();//得到这段孕期记录的开始日
        // Without a current pregnancy start there is nothing to end, so the listener gets onCancle
        // after the toast.
        if(mMaxStartCalendar==null){
            ToastHelper.showToast(activity, "关闭失败");
            if(unCheckListener!=null){
                unCheckListener.onCancle();
            }
            return;
        }
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added for the dialog. The end-date picker opens on
        // today and gets the pregnancy start.
        int month = c.get(Calendar.MONTH)+1;
        int day = c.get(Calendar.DAY_OF_MONTH);
        PregnancyEndDateDialog mDateDialog = new PregnancyEndDateDialog(this, activity, year, month, day,
                "孕期结束日", activity, mMaxStartCalendar, unCheckListener);
        mDateDialog.show();
    }

    /**
     * 孕期删除
     * @param activity          容器
     * @param unCheckListener   检测回调
     */
    final void deletePregnancy(Activity activity,onUnCheckPregnancyListner unCheckListener){
        Calendar mMaxStartCalendar = CalendarController.getInstance().getPregnancyManager().getPregnancyStartDate();//得到这段孕期记录的开始日
        if(mMaxStartCalendar==null){
            ToastHelper.showToast(activity, "删除失败");
            if(unCheckListener!=null){
                unCheckListener.onCancle();
            }
            return;
        }
        // The current pregnancy is identified by its start date. A true result shows the success
        // toast and calls onDelete. A false result calls onCancle without a toast.
        if(CalendarController.getInstance().getPregnancyManager().deletePregnancy(mMaxStartCalendar)){
            ToastHelper.showToast(activity, "删除成功");
            if(unCheckListener!=null){
                unCheckListener.onDelete();
            }
        }else if(unCheckListener!=null){
            unCheckListener.onCancle();
        }
    }
    /**
     * 验证时间
     * @param activity          容器
     * @param mStartCalendar    开始时间
     * @param mEndCalendar      结束时间
     * @return                  布尔值
     */
    private boolean validateDates(Activity activity, Calendar mStartCalendar, Calendar mEndCalendar) {
        // A future end is refused first. Then an end before the start is refused, while an end on
        // the start day gives 0 and passes.
        if(CalendarHelper.getDayDifference(Calendar.getInstance(),
                mEndCalendar)>0){
            ToastHelper.showToast(activity, " 不能选择未来的日子哦~");
            return false;
        }else if(CalendarHelper.getDayDifference(mStartCalendar,mEndCalendar)<0){
            ToastHelper.showToast(activity, " 孕期结束日只能在怀孕开始日之后哦~");
            return false;
        }
        return true;
    }


    /**
     * 配置页
     * @param configPageListener
     */
    public void setConfigPageListener(onConfigPageListener configPageListener ){
        this.configPageListener = configPageListener;
    }

    public interface onConfigPageListener {
        void onConfigDate(Calendar mStartCalendar);
    }


    /**
     * 取消孕期回调监听
     */
    public interface onUnCheckPregnancyListner {
        void onCancle();
        void onComplete();
        void onDelete();
    }
    /**
     * 孕期检测回调函数
     */
    public interface onCheckPregnancyListener {
        void onCancle();
        void onBegin();
        void onEnd();
        void onOk();
    }

    /**
     * 根据日期文本恢复已选日期并弹出日期选择
     * @param activity
     * @param dateTextView
     * @param preListener
     */
    public void resumeSelectedDate(Activity activity, TextView dateTextView,
                                   final onCheckPregnancyListener preListener) {
        try {
            this.activity = activity;
            // Unlike startPregnancyFlow, dateTextView is stored only after this check passes.
            // ResumePregnancyListener receives it directly.
            boolean bNeedConfirm = determineOperationType(new ResumePregnancyListener(this,preListener,activity, dateTextView));
            //判断是否在生理期，完成还是取消该生理期
            if(!bNeedConfirm){
                return;
            }
            this.dateTextView = dateTextView;
            String mDateStr = dateTextView.getText().toString();
            // The text is read as a due date and its start is derived from it. That pair serves as
            // both the defaults and the max calendars. Empty text opens nothing and calls no
            // listener.
            if (!TextUtils.isEmpty(mDateStr)) {
                Date date = dateFormat.parse(mDateStr);
                Calendar mMaxEndCalendar = Calendar.getInstance();
                mMaxEndCalendar.setTime(date);
                Calendar mMaxStartCalendar = CalendarController.getInstance().getPregnancyManager().getStartDateForYuchan(mMaxEndCalendar);
                showPregnancyDialogWithCallback(activity, operationType, mMaxStartCalendar, mMaxEndCalendar, mMaxStartCalendar,mMaxEndCalendar,
                        preListener);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Saves the range picked in the pregnancy date picker. With an earlier pregnancy on record
     * the new one must start after it ended; otherwise the due date is checked against the last
     * period. The check listener hears begin/ok/cancel.
     */
    final void applySelectedDates(Activity activity, int type, Calendar selectedStart, Calendar selectedEnd,
                                  Calendar maxStart, Calendar maxEnd, final onCheckPregnancyListener listener) {
        // The adapter converts save outcomes to the check listener. Every callback tolerates a
        // null listener.
        onDateSelectListener adapter = new onDateSelectListener() {
            @Override
            public void onCancle() {
                if (listener != null) listener.onCancle();
            }

            @Override
            public void onSuccess() {
                if (listener != null) listener.onOk();
            }

            @Override
            public void onDateStart() {
                if (listener != null) listener.onBegin();
            }

            @Override
            public void onDateSelected(Calendar mStartCalendar, Calendar mEndCalendar) {
                // The corrected dates are dropped here; the check listener only hears onEnd.
                if (listener != null) listener.onEnd();
            }
        };
        // A missing start or end is treated as a cancel and nothing is saved.
        if (selectedStart == null || selectedEnd == null) {
            adapter.onCancle();
            return;
        }
        if (maxStart != null && maxEnd != null) {
            saveWithIntervalCheck(activity, selectedStart, selectedEnd, maxStart, maxEnd, adapter);
        } else {
            checkPeriodAndSave(activity, selectedStart, selectedEnd, maxStart, maxEnd, adapter);
        }
    }

    /**
     * Null passes through as null. Otherwise a clone is returned, so callers can shift dates
     * without altering the managers' calendars.
     */
    private static Calendar copyCalendar(Calendar c) {
        return c == null ? null : (Calendar) c.clone();
    }

    /** Tells the calendar host the pregnancy/mode data changed, so the month pages and panels redraw. */
    final void notifyModeChanged() {
        // Unlike notifyUI, this calls the calendar listener directly instead of dispatching
        // events. With no listener set, only the refresh flag changes.
        CalendarController.getInstance().setNeedRefresh(true);
        com.velnenex.calendar.listener.OnCalendarListener l = CalendarController.getInstance().getListener();
        if (l != null) {
            l.notifyChanged();
        }
    }

    /*
     * How the pregnancy date pickers save the picked range, keyed by the operation type that
     * determineOperationType chose: already pregnant -> must start after the previous pregnancy;
     * no period on record -> saved as is; last period over 280 days ago -> saved after the
     * future-date check; otherwise -> checked against the last period start.
     */
    final int selectTypeSetWithFallback = TYPE_PREGNANCY;
    final int selectTypeSet = TYPE_AFTER_PERIOD;
    final int selectTypeChange = TYPE_PREDICTED;
    final int selectTypeChangeWithFallback = TYPE_PERIOD;

    final void setPregnancyDatesWithFallback(Activity activity, Calendar start, Calendar end,
                                             Calendar previousStart, Calendar previousEnd, onDateSelectListener listener) {
        // A previous pregnancy pair switches to the interval check. Otherwise only the future-date
        // check in savePregnancy applies.
        if (previousStart != null && previousEnd != null) {
            saveWithIntervalCheck(activity, start, end, previousStart, previousEnd, listener);
        } else {
            savePregnancy(activity, start, end, listener);
        }
    }

    /**
     * Runs the future-date check and then saves, through savePregnancy.
     */
    final void setPregnancyDates(Activity activity, Calendar start, Calendar end, onDateSelectListener listener) {
        savePregnancy(activity, start, end, listener);
    }

    /**
     * savePregnancyRecord runs the same steps as savePregnancy, so this behaves like
     * setPregnancyDates.
     */
    final void changePregnancyDates(Activity activity, Calendar start, Calendar end, onDateSelectListener listener) {
        savePregnancyRecord(activity, start, end, listener);
    }

    final void changePregnancyDatesWithFallback(Activity activity, Calendar start, Calendar end,
                                                Calendar defaultStart, Calendar defaultEnd, onDateSelectListener listener) {
        // defaultStart and defaultEnd are read by checkPeriodAndSave only to pass to
        // PregnancyConfirmListener when the confirm dialog appears.
        checkPeriodAndSave(activity, start, end, defaultStart, defaultEnd, listener);
    }
}

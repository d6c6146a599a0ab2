/*
 * Screen for creating or editing a custom reminder of type 1017. It shows the title, the weekly
 * repeat days parsed from a colon-separated config and the start time, and saves through
 * ReminderDataManager and AlarmController. The mode comes from the static sAlarm that
 * enterActivity sets before the activity starts: null means create mode, and onDestroy clears it.
 * In create mode the finish button validates the title and time, then inserts and schedules the
 * reminder. In edit mode the title-bar button offers deletion, and pressing back saves by
 * cancelling the old alarm, updating the row and rescheduling.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.app.common.util.ListUtils;
import com.oblatia.framework.skin.SkinManager;
import com.oblatia.sdk.core.StringUtils;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.Calendar;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 自定义提醒设置界面
 */
@SuppressLint("ResourceAsColor")
public class CAlarmActivity extends MenstrualBaseActivity implements View.OnClickListener {
    /**
     * Static join-point descriptor for the getSystemService call in onClick. It is built once by
     * ajc$preClinit in the static initializer and passed to Factory.makeJP on every title-row
     * click.
     */
    private static JoinPoint.StaticPart ajc$tjp_0;
    EditText titleEdit;
    TextView startTimeText;
    private TextView repeatText;
    private TextView finishText;
    String TAG = "CAlarmActivity";
    /**
     * Reminder being edited or created, handed over through a static field because the intent
     * carries no extras. Null at onCreate selects create mode, after which initLogic stores a
     * fresh model here so the pickers and the save code work on sAlarm.
     */
    static ReminderModel sAlarm = null;
    /**
     * Reminder as passed to enterActivity. onBackPressed cancels its scheduled alarm before the
     * edited sAlarm is rescheduled.
     */
    private static ReminderModel sOriginalAlarm = null;

    boolean isEditMode = false; //true for edit mode, false for create mode
    /**
     * Read by onBackPressed to decide whether leaving edit mode re-saves and reschedules the
     * reminder.
     */
    boolean isChanged = false; //true for changed, false for unchanged
    DymAlertDialog leaveDialog; //离开界面询问弹窗
    private DymAlertDialog deleteDialog; //删除提醒询问弹窗

    static {
        // Must run in the static initializer so ajc$tjp_0 exists before any click handler builds a
        // join point from it.
        ajc$preClinit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The mode is fixed here from the static handoff, before initUI and initLogic read it. For
        // edit mode, enterActivity must have run first with a non-null model.
        isEditMode = sAlarm != null;
        initUI();
        initLogic();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空数据
        sAlarm = null;
        sOriginalAlarm = null;
    }

    /**
     * Hands alarm to the next instance through the static fields, then starts the screen. Pass
     * null to create a new reminder or an existing model to edit it. NEW_TASK lets callers that
     * are not activities start it.
     */
    public static void enterActivity(Context context, ReminderModel alarm) {
        sAlarm = alarm;
        sOriginalAlarm = alarm;
        Intent intent = new Intent();
        intent.setClass(context, CAlarmActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finds the views and sets the click listeners. Only edit mode gets a title-bar button, and it
     * leads to the delete branch of confirmOrSave.
     */
    private void initUI() {
        titleBarCommon.setTitle("自定义提醒");
        titleEdit = (EditText) this.findViewById(R.id.calarm_et_title);
        repeatText = (TextView) this.findViewById(R.id.calarm_tv_repeat);
        startTimeText = (TextView) this.findViewById(R.id.calarm_tv_time_start);
        finishText = (TextView) this.findViewById(R.id.calarm_tv_finish);
        this.findViewById(R.id.calarm_rl_title).setOnClickListener(this);
        this.findViewById(R.id.calarm_rl_repeat).setOnClickListener(this);
        this.findViewById(R.id.calarm_rl_time_start).setOnClickListener(this);
        finishText.setOnClickListener(this);

        if (isEditMode) {
            titleBarCommon.setRightButtonRes(R.drawable.delete_selector);
            titleBarCommon.setRightButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //点击删除提醒
                    confirmOrSave();
                }
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reminder_calarm;
    }

    private void initLogic() {
        try {
            // Create mode builds a blank model: enabled, current time in calendar, empty title,
            // all weekdays off. It is bound to the views first and then stored in sAlarm for the
            // other handlers.
            if (!isEditMode) {
                ReminderModel reminderModel = new ReminderModel();
                reminderModel.type = 1017;
                reminderModel.setType(reminderModel.type);
                reminderModel.enabled = true;
                // Seven colon-separated flags, one per weekday in the order of week_name_asc,
                // where 1 means on. All zeros makes bindAlarm show the "never" text.
                reminderModel.config = "0:0:0:0:0:0:0";
                reminderModel.calendar = Calendar.getInstance();
                reminderModel.title = "";
                bindAlarm(reminderModel);
                sAlarm = reminderModel;
            } else {
                // Edit mode saves when the user presses back, so the explicit finish button is
                // hidden.
                finishText.setVisibility(View.GONE);
                bindAlarm(sAlarm);
            }
            // Text turns red when the stored reminder with the same id is enabled, and black
            // otherwise.
            boolean reminderEnabled = isReminderEnabled();
            applyTextColor(reminderEnabled);
            titleEdit.addTextChangedListener(new TitleTextWatcher(this));
            // Runs after applyTextColor, so the skin manager's red_b is the last color set on the
            // repeat text whichever color applyTextColor chose.
            SkinManager.getInstance().setTextColor(repeatText, R.color.red_b);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private boolean isReminderEnabled() {
        try {
            // Looks up the current user's type 1017 reminders and returns the enabled flag of the
            // one whose id equals sAlarm.id. A null list, no match or any exception gives false.
            List<ReminderModel> alarms = ReminderDataManager.getInstance().queryReminders(this, 1017, UserController.getInstance().getUserIdentity(this));
            if (alarms != null) {
                for (ReminderModel alarm : alarms) {
                    if (alarm.id == sAlarm.id) {
                        return alarm.enabled;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 绑定提醒数据
     *
     * @param reminderModel
     */
    void bindAlarm(ReminderModel reminderModel) {
        // Builds the repeat label from config. Each flag of 1 appends the weekday name for its
        // position plus a comma, each 0 clears isEveryDay and counts as disabled, and any other
        // value does neither. For 1:0:1:0:0:0:0 the builder gets the every-week prefix, then names
        // 1 and 3, each followed by a comma.
        StringBuilder builder = new StringBuilder();
        //提醒文字
        builder.append(getString(R.string.everyweek));
        String[] states = reminderModel.config.split(":");
        boolean isEveryDay = true;
        int nDisable = 0;//关闭的个数
        int length = states.length;
        for (int i = 0; i < length; i++) {
            // Integer.valueOf throws on a non-numeric part; initLogic, the caller here, catches
            // it.
            int state = Integer.valueOf(states[i]);
            if (state == 1) {//开启
                builder.append(getWeekName(i + 1));
                builder.append(",");
            } else if (state == 0) {//关闭
                isEveryDay = false;
                nDisable++;
            }
        }
        // Drops the one trailing comma left by the loop. With no day on, there is no comma and
        // nothing is cut.
        if (builder.indexOf(",") != -1) {
            String[] arr = builder.toString().split(",");
            if (arr.length > 0) { //去除最后多余的","
                builder = new StringBuilder(builder.substring(0, builder.length() - 1));
            }
        }

        // With no 0 flag the label is "every day"; when every flag is 0 it is "never"; any mix
        // shows the joined day list.
        if (isEveryDay) { //每一天都开启
            repeatText.setText(R.string.everyday);
        } else if (nDisable == length) { //每天都关闭
            repeatText.setText(R.string.never);
        } else {
            repeatText.setText(builder.toString());
        }

        //自定义标题
        titleEdit.setText(reminderModel.title);
        // Puts the cursor at the end of a non-empty title so further typing appends.
        if (titleEdit.getEditableText() != null && titleEdit.getEditableText().toString().length() > 0) {
            titleEdit.setSelection(titleEdit.getEditableText().toString().length());
            titleEdit.setCursorVisible(true);
            titleEdit.invalidate();
        }
        //开始时间文字
        if (!StringUtils.isEmpty(reminderModel.timeText)) {
            startTimeText.setText(reminderModel.timeText);
        } else {
            startTimeText.setText(getResources().getString(R.string.initial_text));
        }
    }

    /**
     * A false result from isReminderEnabled gives black text and true gives red, across the time,
     * title and repeat views.
     */
    private void applyTextColor(boolean enabled) {
        if (!enabled) {
            //黑色
            setBlackTextColor();
        } else {
            //红色
            setRedTextColor();
        }
    }

    private void setBlackTextColor() {
        startTimeText.setTextColor(getResources().getColor(R.color.black_b));
        titleEdit.setTextColor(getResources().getColor(R.color.black_b));
        repeatText.setTextColor(getResources().getColor(R.color.black_b));
    }

    private void setRedTextColor() {
        repeatText.setTextColor(getResources().getColor(R.color.red_b));
        startTimeText.setTextColor(getResources().getColor(R.color.red_b));
        titleEdit.setTextColor(getResources().getColor(R.color.red_b));
    }

    private String getWeekName(int nDay) {
        // nDay is 1-based: 1 returns the first entry of week_name_asc, while 0 or a value past the
        // array length throws.
        return getResources().getStringArray(R.array.week_name_asc)[nDay - 1];
    }


    /**
     * Seeds the picker with the saved time in edit mode, parsing timeText as hour:minute, so
     * "07:45" gives 7 and 45. Create mode uses the current hour and minute. A missing or malformed
     * timeText throws and is caught, so no picker appears.
     */
    private void showTimePicker() {
        try {
            int defaultHour;
            int defaultMinute;
            if (isEditMode) { //获取已设置好的时间
                defaultHour = Integer.valueOf(sAlarm.timeText.split(":")[0]);
                defaultMinute = Integer.valueOf(sAlarm.timeText.split(":")[1]);
            } else { //获取当前时间
                defaultHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                defaultMinute = Calendar.getInstance().get(Calendar.MINUTE);
            }
            AlarmTimeDialog dialog = new AlarmTimeDialog(this, this, defaultHour, defaultMinute);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        //织入的getSystemService调用可能抛出未声明的异常，原样抛出
        try {
            // Dispatches by view id to one of four actions: title row, start-time row, repeat row
            // or finish button.
            int i = view.getId();
            if (i == R.id.calarm_rl_title) {
                // Clearing and then requesting focus makes the title field take focus afresh
                // before the soft keyboard is asked for.
                titleEdit.clearFocus();
                titleEdit.requestFocus();
                // Gets the input-method service through AspectjUtil, using a closure that carries
                // this activity, the service name and a join point made from ajc$tjp_0. The result
                // is cast to InputMethodManager.
                InputMethodManager m = (InputMethodManager) AspectjUtil.aspectOf().location(new InputMethodClosure(new Object[]{this, this, Context.INPUT_METHOD_SERVICE, Factory.makeJP(ajc$tjp_0, this, this, Context.INPUT_METHOD_SERVICE)}).linkClosureAndJoinPoint(4112)); //call getSystemService
                m.showSoftInput(titleEdit, InputMethodManager.SHOW_IMPLICIT);
                //设置光标位置到文字最后
                if (titleEdit.getEditableText() != null && titleEdit.getEditableText().toString().length() > 0) {
                    titleEdit.setSelection(titleEdit.getEditableText().toString().length());
                    titleEdit.setCursorVisible(true);
                    titleEdit.invalidate();
                }

            } else {
                if (i == R.id.calarm_rl_time_start) {
                    showTimePicker();
                } else {
                    if (i == R.id.calarm_rl_repeat) {
                        openWeekSelect();
                    } else {
                        if (i == R.id.calarm_tv_finish) { //创建提醒
                            confirmOrSave();
                        }

                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /**
     * Edit mode asks whether to delete the reminder; create mode validates the input, then inserts
     * and schedules it.
     */
    final void confirmOrSave() {
        if (isEditMode) {
            //点击后开始删除提醒
            if (deleteDialog == null || !deleteDialog.isShowing()) {
                deleteDialog = new DymAlertDialog(this, getString(R.string.prompt), getString(R.string.reminder_confirm_delete))
                        .setButtonCancelText(R.string.cancel) //关闭Dialog
                        .setButtonOkText(R.string.confirm); //删除本条提醒
                deleteDialog.setOnButtonClickListener(new DymAlertDialog.OnButtonClickListener() {
                    @Override
                    public void leftClick() {
                        //点击关闭dialog
                    }

                    @Override
                    public void rightClick() {
                        //开始删除本条提醒
                        int userId = UserController.getInstance().getUserIdentity(getApplicationContext());
                        // The alarm is cancelled and the screen closed only when the row update
                        // reports success; otherwise nothing further happens.
                        if (ReminderDataManager.getInstance().updateReminderByDisable(getApplicationContext(), sAlarm, false, userId)) {
                            AlarmController.getInstance().cancelReminder(getApplicationContext(), sAlarm, userId);
                            finish();
                        }
                    }

                    @Override
                    public void touchOutside() {

                    }
                });
                deleteDialog.show();
            }

        } else {
            String name = titleEdit.getEditableText().toString();
            // The length, as measured by ListUtils.getStringLength, must lie in 4..40 inclusive.
            // For example, 3 is rejected as too short and 41 as too long, each with its own toast.
            int length = ListUtils.getStringLength(name);
            if (titleEdit.getEditableText() == null || length < 4) {
                ToastHelper.showToast(this, R.string.reminder_calarm_name_too_short);
                return;
            }
            if (length > 40) {
                ToastHelper.showToast(this, R.string.reminder_calarm_name_over_length);
                return;
            }
            // A null timeText means no start time has been picked yet.
            if (sAlarm.timeText == null) {
                ToastHelper.showToast(this, R.string.reminder_pick_up_time);
                return;
            }
            sAlarm.title = name;
            sAlarm.enabled = true;
            // The insert returns the new row id. Only a positive id leads to scheduling, the
            // success toast and closing; otherwise the screen stays with no message.
            long reminderId = ReminderDataManager.getInstance().insertReminder(getApplicationContext(), sAlarm, true, UserController.getInstance().getUserIdentity(this));
            if (reminderId > 0) {
                AlarmController.getInstance().scheduleReminder(getApplicationContext(), sAlarm, UserController.getInstance().getUserIdentity(getApplicationContext()));
                ToastHelper.showToast(this, R.string.reminder_create_success);
                finish();
            }
        }
    }

    private void openWeekSelect() {
        // Does nothing without a model; otherwise opens the day picker seeded with the current
        // config, with a WeekSelectListener bound to this activity.
        if (sAlarm == null) {
            return;
        }
        WeekSelectActivity.enterActivity(this, sAlarm.config, new WeekSelectListener(this));
    }

    @Override
    public void onBackPressed() {
        if (isEditMode) { //编辑模式
            if (!isChanged) {
                super.onBackPressed();
                finish();
            }
            if (sAlarm == null) return;
            //对自定义提醒标题重新进行长度检查
            int length = ListUtils.getStringLength(sAlarm.title);
            if (length <= 3) {
                ToastHelper.showToast(this, R.string.reminder_calarm_name_too_short);
                return;
            }
            if (length > 40) {
                ToastHelper.showToast(this, R.string.reminder_calarm_name_over_length);
                return;
            }

            //进行自定义闹钟重新设置
            if (isChanged) {
                //将原来的提醒闹钟先取消
                AlarmController.getInstance().cancelReminder(getApplicationContext(), sOriginalAlarm, UserController.getInstance().getUserIdentity(getApplicationContext()));
                // The model is saved as enabled whatever its earlier state. Scheduling follows
                // only a successful update, while the screen closes either way.
                sAlarm.enabled = true;
                if (ReminderDataManager.getInstance().updateReminder(this, sAlarm, true, UserController.getInstance().getUserIdentity(this))) {
                    //再重新定时闹钟
                    AlarmController.getInstance().scheduleReminder(getApplicationContext(), sAlarm, UserController.getInstance().getUserIdentity(getApplicationContext()));
                    ToastHelper.showToast(this, R.string.reminder_modify_success);
                }
                super.onBackPressed();
                finish();
            }
        } else {
            // Trimmed, so a title of only spaces counts as empty and leaves without a prompt.
            String name = titleEdit.getEditableText().toString().trim();
            if (name.length() == 0) { //输入为空则不提示
                super.onBackPressed();
                finish();
            } else {
                // Reuses a dialog that is already showing. Confirming finishes without saving; the
                // other callbacks do nothing here.
                if (leaveDialog == null || !leaveDialog.isShowing()) {
                    leaveDialog = new DymAlertDialog(this, getString(R.string.prompt), getString(R.string.reminder_leave_or_save))
                            .setButtonCancelText(R.string.cancel) //关闭Dialog
                            .setButtonOkText(R.string.confirm); //退出创建提醒页面
                    leaveDialog.setOnButtonClickListener(new DymAlertDialog.OnButtonClickListener() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {
                            finish();
                        }

                        @Override
                        public void touchOutside() {

                        }
                    });
                    leaveDialog.show();
                }
            }
        }
    }

    private static void ajc$preClinit() {
        // Builds the static descriptor for a method-call join point on getSystemService(String)
        // returning Object, using the AspectJ runtime's reflective Factory.
        Factory factory = new Factory("CAlarmActivity.java", CAlarmActivity.class);
        ajc$tjp_0 = factory.makeSJP("method-call", factory.makeMethodSig("1", "getSystemService", "com.velnenex.menstrualcycle.ui.reminder.CAlarmActivity", "java.lang.String", "name", "", "java.lang.Object"), 281);
    }

    static final Object getSystemServiceAdvice(CAlarmActivity activity, CAlarmActivity target, String name, JoinPoint joinPoint) {
        // Makes the intercepted call itself by returning target.getSystemService(name); the
        // activity and join-point arguments are not read.
        return target.getSystemService(name);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}

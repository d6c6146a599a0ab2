/*
 * Settings screen for the period-start reminder, stored as type 1010. Its config holds the advance
 * offset in days, and its time is shown from timeText. onCreate reads the user id and binds the
 * views, then loads the first stored reminder or creates and inserts a default one from
 * MenstrualReminderController. Tapping the time row opens MenstrualStartTimeDialog seeded with the
 * day offset, hour and minute. On destroy, if the period manager is enabled, type 1010 reminders
 * are cancelled and a failure is logged.
 */
package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.toast.ToastHelper;
import com.velnenex.ui.activity.user.controller.UserController;

import java.util.List;

/**
 * 经期开始提醒设置
 */
public class MenstrualStartReminderActivity extends MenstrualBaseActivity implements
        View.OnClickListener {

    private TextView titleText;
    private TextView delayText;
    private TextView newTimeText;
    private LinearLayout delayContainer;

    /**
     * 提醒记录
     */
    ReminderModel alarm;
    /**
     * 是否是开启提醒的第一次
     */
    private static boolean sFirstLaunch = false;
    /**
     * 用户Id
     */
    int userId;

    public static void enterActivity(Context context, boolean isFirst) {
        // Kept in a static field so the flag reaches the new instance, since the intent does not
        // carry it.
        sFirstLaunch = isFirst;
        Intent intent = new Intent();
        intent.setClass(context, MenstrualStartReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserController.getInstance().getUserIdentity(getApplicationContext());
        this.initUI();
        this.initLogic();
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_reminder_peroidstart;
    }

    private void initUI() {
        titleBarCommon.setTitle(R.string.reminder_period);
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("我们将在您设置的时间提醒您提前准备好经期所需物品，避免尴尬。");

        this.delayText = (TextView) findViewById(R.id.tvTimeDelay);
        this.newTimeText = (TextView) findViewById(R.id.tvTimeNew);
        this.delayContainer = (LinearLayout) findViewById(R.id.linearTimeDelay);
        this.delayContainer.setOnClickListener(this);
    }

    private void initLogic() {
        try {
            List<ReminderModel> alarms = ReminderDataManager.getInstance().queryReminders(
                    getApplicationContext(), 1010, userId);
            // Without a stored reminder a default is created and inserted. On a negative id the
            // failure toast is shown, and the model is kept in alarm unbound and without an id.
            if (alarms == null || alarms.size() == 0) {
                ReminderModel reminderModel =
                        MenstrualReminderController.getInstance().createReminder(1010);
                long id = ReminderDataManager.getInstance().insertReminder(
                        getApplicationContext(), reminderModel, true, userId
                );
                if (id >= 0) {
                    reminderModel.id = id;
                    this.bindAlarm(reminderModel);
                } else {
                    ToastHelper.showToast(MenstrualStartReminderActivity.this, "初始化失败");
                }
                alarm = reminderModel;
            } else {
                ReminderModel reminderModel = alarms.get(0);
                this.bindAlarm(reminderModel);
                alarm = reminderModel;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定提醒数据
     *
     * @param reminderModel
     */
    void bindAlarm(ReminderModel reminderModel) {
        //提前天
        int earlyDay = Integer.valueOf(reminderModel.config) + 1;
        // config stores the offset counted from zero, so the label adds one: config "2" shows
        // 提前3天. A non-numeric config throws, and initLogic catches it.
        delayText.setText("提前" + earlyDay + "天");
        newTimeText.setText(reminderModel.timeText);
    }

    private void showDelayPicker() {
        try {
            // Passes the raw config offset, not the label value plus one. A non-numeric config or
            // a null alarm throws and is caught, and no dialog appears.
            int defaultDay = Integer.valueOf(alarm.config);
            int defaultHour = alarm.getHour();
            int defaultMinute = alarm.getMinute();
            //提醒设置对话框
            MenstrualStartTimeDialog dialog = new MenstrualStartTimeDialog(this, this, defaultDay,
                    defaultHour,
                    defaultMinute);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        if (CalendarController.getInstance().getPeriodManager().isEnabled()) {
            // Cancels the user's type 1010 reminders through the controller; only a false result
            // is logged.
            boolean cancelled = MenstrualReminderController.getInstance()
                    .cancelReminders(MenstrualStartReminderActivity.this, userId,
                            1010);
            if (!cancelled) {
                LogUtils.logInfoFormatted("MenstrualStartReminderActivity", "关闭经期开始提醒失败");
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.linearTimeDelay) {
            showDelayPicker();
        }
    }
}

/*
 * Settings screen for the period-end reminder, stored as type 1023 for the current user. On
 * creation it loads the first such reminder, or creates one through MenstrualReminderController
 * and inserts it, then shows its time. Tapping the time row opens MenstrualEndTimeDialog seeded
 * with that hour and minute. When the screen is destroyed while the period manager reports
 * enabled, it cancels the end reminder through the controller and logs a failure.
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
 * 经期结束提醒设置
 */
public class MenstrualEndReminderActivity extends MenstrualBaseActivity implements
        View.OnClickListener {

    private TextView titleText;
    private TextView delayText;
    private TextView newTimeText;
    private LinearLayout delayContainer;

    /**
     * Reminder shown on screen. initLogic sets it and showDelayPicker reads it, so the picker
     * needs initLogic to have got that far.
     */
    ReminderModel alarm;
    /**
     * Current user id, read once in onCreate before initLogic uses it for the insert.
     */
    int userId;

    /**
     * Starts the screen as a new task; the intent carries no extras.
     */
    public static void enterActivity(Context context, boolean isFirst) {
        Intent intent = new Intent();
        intent.setClass(context, MenstrualEndReminderActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = UserController.getInstance().getUserIdentity(getApplicationContext());
        initUI();
        initLogic();
    }

    @Override
    public int getLayoutId() {
        // Shares its layout with the period-start screen; initUI replaces the title text.
        return R.layout.layout_reminder_peroidstart;
    }

    private void initUI() {
        titleBarCommon.setTitle("经期结束提醒");
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("预测经期结束当天，我们会在您设置的时间提醒您~");

        delayText = (TextView) findViewById(R.id.tvTimeDelay);
        newTimeText = (TextView) findViewById(R.id.tvTimeNew);
        delayContainer = (LinearLayout) findViewById(R.id.linearTimeDelay);
        delayContainer.setOnClickListener(this);
    }

    private void showDelayPicker() {
        final int defaultHour = alarm.getHour();
        final int defaultMinute = alarm.getMinute();
        //提醒设置对话框
        MenstrualEndTimeDialog dialog = new MenstrualEndTimeDialog(this, this, defaultHour,
                defaultMinute);
        dialog.show();
    }

    private boolean isEnabled() {
        try {
            // Returns the enabled flag of the first type 1023 reminder. A null list or any
            // exception gives false, and on an empty list get(0) throws, which the catch also
            // turns into false.
            List<ReminderModel> alarms = ReminderDataManager.getInstance().queryReminders(this,
                    1023, UserController.getInstance().getUserIdentity(this));
            if (alarms != null) {
                ReminderModel alarm = alarms.get(0);
                return alarm.enabled;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void initLogic() {
        try {
            List<ReminderModel> alarms = ReminderDataManager.getInstance().queryReminders(
                    getApplicationContext(), 1023, UserController.getInstance().getUserIdentity(this));
            // Null and empty both mean no reminder exists yet, so a default one is created and
            // inserted. The id is copied back and the model bound only for a non-negative id, but
            // the model is kept in alarm either way.
            if (alarms == null || alarms.size() == 0) {
                ReminderModel reminderModel =
                        MenstrualReminderController.getInstance().createReminder(1023);
                long id = ReminderDataManager.getInstance().insertReminder(
                        getApplicationContext(), reminderModel, true, userId
                );
                if (id >= 0) {
                    reminderModel.id = id;
                    this.bindAlarm(reminderModel);
                } else {
                    ToastHelper.showToast(MenstrualEndReminderActivity.this, "初始化失败");
                }
                alarm = reminderModel;
            } else {
                // Only the first stored reminder is used.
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
        // The end reminder has no advance-days value, so the delay text is cleared and only the
        // time is shown.
        delayText.setText("");
        newTimeText.setText(reminderModel.timeText);
    }

    @Override
    protected void onDestroy() {
        // Cancelling depends on the period manager's enabled state at destroy time; a false result
        // is only logged.
        if (CalendarController.getInstance().getPeriodManager().isEnabled()) {
            boolean cancelled = MenstrualReminderController.getInstance()
                    .cancelEndReminder(MenstrualEndReminderActivity.this, userId);
            if (!cancelled) {
                LogUtils.logInfoFormatted("SyActivity", "关闭经期End提醒失败");
            }
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.linearTimeDelay) {
            this.showDelayPicker();
        }
    }
}

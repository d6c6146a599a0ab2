/*
 * Settings screen showing period duration and cycle length in days, with links to the reminder and
 * system setting screens. onCreate loads both values before initViews, which writes them into the
 * text views. Each day picker updates the cached field, the text and CycleSettingsStore, then
 * posts IdentifyEvent(136). A changed cycle length also posts EventMessage 1004, preceded by 1005
 * when the average-user flag is on. The duration is first read from CalendarController's period
 * model but saved to CycleSettingsStore.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.event.EventMessage;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.js.CalendarJsManager;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.CycleDayPickerDialog;
import com.velnenex.menstrualcycle.data.CycleSettingsStore;
import com.velnenex.menstrualcycle.event.IdentifyEvent;
import com.velnenex.menstrualcycle.ui.reminder.ReminderActivity;
import com.velnenex.period.base.activity.MenstrualBaseActivity;

import de.greenrobot.event.EventBus;

public class SettingActivity extends MenstrualBaseActivity implements View.OnClickListener {

    private TextView titleText;
    private TextView periodDurationText;
    private TextView cycleLengthText;
    /**
     * Cached values in days. They fill the text views and are the starting value of each picker.
     */
    private int cycleLength;
    private int periodDuration;

    public static void entryActivity(Context context){
        Intent intent =new Intent(context, SettingActivity.class);
        // NEW_TASK lets the screen be started from a non-Activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadSettings must come first, or initViews would show the default 0 for both fields.
        loadSettings();
        initViews();
    }

    private void initViews(){
        titleText = (TextView)findViewById(R.id.big_title_tv);
        periodDurationText = (TextView)findViewById(R.id.menstrual_time_tv);
        cycleLengthText = (TextView)findViewById(R.id.menstrual_cycle_tv);
        titleText.setText("设置");
        periodDurationText.setText(periodDuration+"天");
        cycleLengthText.setText(cycleLength+"天");
        findViewById(R.id.menstrual_time_ll).setOnClickListener(this);
        findViewById(R.id.menstrual_cycle_ll).setOnClickListener(this);
        findViewById(R.id.menstrual_rmd_ll).setOnClickListener(this);
        findViewById(R.id.menstrual_sys_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.menstrual_time_ll:
                showDurationDialog();
                break;
            case R.id.menstrual_cycle_ll:
                showCycleDialog();
                break;
            case R.id.menstrual_rmd_ll:
                ReminderActivity.enterActivity(this,false);
                break;
            case R.id.menstrual_sys_ll:
                SystemSettingActivity.entryActivity(this);
                break;
        }
    }


    private void loadSettings(){
        cycleLength= CycleSettingsStore.getInstance(getApplicationContext()).getCycleLength();
        // The two values come from different sources: the cycle length from the store, the
        // duration from the calendar controller's period model.
        periodDuration = CalendarController.getInstance().getPeriodModel().getPeriodDuration();
    }


    private void showDurationDialog() {
        try {
            // The third argument is false here and true for the cycle picker. Any exception while
            // building or showing the dialog is printed, and no dialog appears.
            CycleDayPickerDialog dialog = new CycleDayPickerDialog(this, periodDuration, false);
            dialog.setOnDaySelectedListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // In this listener `which` carries the picked day count, not a button index.
                    // Picking 5 shows "5天", stores 5 and refreshes period data. IdentifyEvent is
                    // posted even if the value did not change.
                    periodDurationText.setText(which+"天");
                    periodDuration = which;
                    CycleSettingsStore.getInstance(getApplicationContext()).setPeriodDuration(periodDuration);
                    DateUtil.refreshPeriodData();
                    EventBus.getDefault().post(new IdentifyEvent(136));

                }
            });
            // Cancelling does nothing, so the field, the text and the store keep their old value.
            dialog.setOnCancelClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.setCancelable(true);
            dialog.setTitleText(getString(R.string.identify_title_duration));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showCycleDialog() {
        try {
            CycleDayPickerDialog dialog = new CycleDayPickerDialog(this, cycleLength, true);
            dialog.setOnDaySelectedListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cycleLengthText.setText(which+"天");
                    cycleLength = which;
                    // The old value is read before it is overwritten so a change can be detected.
                    // With 28 stored, picking 30 posts 1005 (if enabled) and then 1004. Picking 28
                    // again posts only IdentifyEvent.
                    int tempCycle = CycleSettingsStore.getInstance(getApplicationContext()).getCycleLength();
                    CycleSettingsStore.getInstance(getApplicationContext()).setCycleLength(cycleLength);
                    if(cycleLength != tempCycle){
                        if(CalendarJsManager.getInstance(getApplicationContext()).isAverageUserEnabled())
                            EventBus.getDefault().post(new EventMessage<>(1005));
                        EventBus.getDefault().post(new EventMessage<>(1004));
                    }
                    EventBus.getDefault().post(new IdentifyEvent(136));

                }
            });
            dialog.setOnCancelClickListener(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            dialog.setCancelable(true);
            // The cycle picker has its own title resource, separate from the duration picker's.
            dialog.setTitleText(getString(R.string.identify_title_circle));
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}

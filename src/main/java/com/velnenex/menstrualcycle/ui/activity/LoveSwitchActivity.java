/*
 * Settings screen with one switch whose initial state comes from YoungModeUtils for the current
 * calendar user. Flipping the switch only records the choice in fields, and nothing is saved until
 * onStop. onStop writes the local setting, flags the calendar controller as changed and queues the
 * same value for the account server in the background.
 */
package com.velnenex.menstrualcycle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.oblatia.framework.app.AppContext;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.account.api.AccountApi;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarSettings;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.period.base.util.YoungModeUtils;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

public class LoveSwitchActivity extends MenstrualBaseActivity implements View.OnClickListener {

    private SwitchNewButton switchButton;
    /**
     * The latest position the user chose; it means something only once userChanged is true.
     */
    private boolean switchChecked;
    /**
     * Set on the first user flip and never cleared, so every later onStop saves again.
     */
    private boolean userChanged;

    /**
     * @describe:入口
     */
    public static void entryActivity() {
        Context context = AppContext.getContext();
        Intent intent = createIntent(context);
        context.startActivity(intent);
    }

    private static Intent createIntent(Context context) {
        Intent it = new Intent();
        it.setClass(context, LoveSwitchActivity.class);
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return it;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_love_switch;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // Runs after initViews because it drives switchButton, which stays null until then.
        syncSwitchState();
    }

    private void initViews() {
        titleBarCommon.setTitle("日历页记录项");
        switchButton = (SwitchNewButton) findViewById(R.id.love_switchBtn);
        switchButton.setOnSwitchListener(new SwitchNewButton.OnSwitchListener() {
            @Override
            public void onSwitch(View v, boolean on) {
                userChanged = true;
                switchChecked = on;
            }
        });
    }

    private void syncSwitchState() {
        boolean yMode = YoungModeUtils.isEnabled(this, CalendarSettings.getUserId(this));
        if (yMode) {
            showOn();
        } else {
            showOff();
        }
    }

    void showOn(){
        switchButton.setCheck(true, false,false);
    }
    void showOff(){
        switchButton.setCheck(false, false,false);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Skipped when the user never touched the switch, so just opening and closing the screen
        // writes nothing.
        if (userChanged){
            // The local value is saved first, then the controller is flagged, then the server call
            // is queued; on is encoded as 1 and off as 0.
            YoungModeUtils.setEnabled(this, switchChecked ? 1 : 0);
            CalendarController.getInstance().setChanged(true);
            syncToServer();
        }
    }

    @Override
    public void onClick(View v) {
    }

    private void syncToServer(){
        TaskExecutor.submit(this, new TaskExecutor.TaskCallback() {
            @Override
            public Object onExcute() {
                // Reads switchChecked when the task runs, not when it is queued, so it sends
                // whatever the field holds at that moment.
                return AccountApi.getInstance().updateLoveSwitch(LoveSwitchActivity.this,switchChecked ? 1 : 0);
            }

            @Override
            public void onFinish(Object o) {

            }
        });
    }

}

/*
 * Acts as a launch screen that never stays open. It goes fullscreen and exits early when a
 * duplicate launcher start reaches a task that is already running. Otherwise it runs the startup
 * initialisation and routes either to identity setup or to the home screen, then finishes.
 * onDestroy stores the current version code, which TipConfig's new-version check compares against
 * on the next launch.
 */
package com.velnenex.menstrualcycle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.statistics.StatisticsHelper;
import com.velnenex.account.storage.AccountConfig;
import com.velnenex.account.storage.AccountDataSaver;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.application.McApplicationController;
import com.velnenex.menstrualcycle.util.TipConfig;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.identity.IdentitySettingActivity;
import com.velnenex.menstrualcycle.ui.setting.DataController;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.velnenex.ui.activity.user.controller.UserController;

public class WelcomeActivity extends MenstrualBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        //不是任务栈根且由桌面图标启动时，直接结束
        if (!isTaskRoot()){
            Intent mainIntent = getIntent();
            String action = getLaunchAction();
            if(mainIntent !=null && mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) &&
                    Intent.ACTION_MAIN.equals(action)){
                finish();
                return;
            }
        }
        titleBarCommon.setVisibility(View.GONE);
        McApplicationController.getInstance().welcomeInit();

        // Applies only when upgrading from stored version code 1. It resets the stored user id to
        // 0 with the current id token, then signals that the menstrual data changed.
        if (TipConfig.isNewVersion() && TipConfig.getOldVersionCode() == 1) {
            AccountDataSaver.getInstance(this).setUserId(0,AccountConfig.getInstance(this).getIdToken());
            CalendarController.getInstance().notifyMenstrualDataChange();
        }
        TipConfig.incrementGoodComment();
        DataController.getInstance().initData();
        StatisticsHelper.onEvent(getApplicationContext(), "qdy");
        // Only a first start without a logged-in user goes to identity setup; every other case
        // goes to the home screen.
        if (TipConfig.isAppFirstStart() && !UserController.getInstance().isLogin()) {//首次安装app，并且没有登录
            IdentitySettingActivity.enterActivity(AppContextProvider.getContext(),0);
        } else {
            HomeActivity.entryActivity();
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //保存当前版本号
        TipConfig.saveVersionCode();
    }

    /**
     * Returns an empty string if reading the intent action throws.
     */
    private String getLaunchAction(){
        try {
            return getIntent().getAction();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }


    @Override
    public void onBackPressed() {
        //什么都不干
    }
}

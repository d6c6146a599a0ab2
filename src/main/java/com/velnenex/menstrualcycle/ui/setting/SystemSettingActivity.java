/*
 * Runs the system settings page: week start day, cache clearing, store rating, the about page and
 * account switching. The week start lives in the static DateUtil.isSundayFirst, loaded from
 * CalendarPreferences when the page is created and updated by setWeekStart. refreshLabels shows
 * that flag and the login state, and runs on create, on resume and after each week-start change.
 */
package com.velnenex.menstrualcycle.ui.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.CalendarPreferences;
import com.velnenex.calendar.controller.CalendarSettingController;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.dialog.SingleChoiceDialog;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.login.LoginActivity;

/**
 * 系统设置，包括周起始日、切换登录、清除缓存、关于西柚大姨妈、去给西柚大姨妈评分
 */
public class SystemSettingActivity extends MenstrualBaseActivity implements View.OnClickListener {

    private TextView calendarText;
    private TextView loginText;

    /**
     * 启动当前页面
     *
     * @param context
     */
    public static void entryActivity(Context context) {
        Intent intent = new Intent(context, SystemSettingActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets callers start this page from a non-Activity context.
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_system_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the page comes back to the front, e.g. after the login page closes, so
        // the login label matches the current state.
        refreshLabels();
    }

    private void initViews() {
        setTitle(R.id.big_title_tv, "系统设置");
        calendarText = (TextView) findViewById(R.id.setting_sys_calendar_tv);
        loginText = (TextView) findViewById(R.id.setting_sys_change_login_tv);
        // Must come before refreshLabels, which reads this static flag to pick the calendar label.
        DateUtil.isSundayFirst = CalendarPreferences.getInstance().isSundayEnabled();
        refreshLabels();
        findViewById(R.id.setting_sys_calendar_ll).setOnClickListener(this);
        findViewById(R.id.setting_sys_cache_ll).setOnClickListener(this);
        findViewById(R.id.setting_sys_score_ll).setOnClickListener(this);
        findViewById(R.id.setting_sys_about_ll).setOnClickListener(this);
        findViewById(R.id.setting_sys_change_login_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setting_sys_calendar_ll: {
                showWeekStartDialog();
                break;
            }

            case R.id.setting_sys_cache_ll: {
                clearCache();
                break;
            }

            case R.id.setting_sys_score_ll: {
                openMarket();
                break;
            }

            case R.id.setting_sys_about_ll: {
                AboutAppActivity.entryActivity(this);
                break;
            }

            case R.id.setting_sys_change_login_ll: {
                //切换登录账号
                LoginActivity.enterActivity(this);
                break;
            }

            default:
                break;
        }
    }

    private void setWeekStart(boolean sundayFirst) {
        // Saves the choice through the settings controller, then sets the shared static flag and
        // tells the calendar controller with the application context, so all three agree before
        // the label refresh.
        CalendarSettingController.getInstance().setWeekStartSunday(sundayFirst);
        DateUtil.isSundayFirst = sundayFirst;
        CalendarController.getInstance().setSundayFirst(getApplicationContext(), sundayFirst);
        refreshLabels();
    }

    /**
     * Labels are set at creation, on resume and after a week-start change, so the login label
     * follows a login made from this page.
     */
    private void refreshLabels() {
        if (DateUtil.isSundayFirst) {
            calendarText.setText("周日");
        } else {
            calendarText.setText("周一");
        }
        if (LoginManager.getInstance().isLogin()) {
            loginText.setText("切换账号");
        } else {
            loginText.setText("登录");
        }
    }

    /**
     * 选择周起始日
     */
    private void showWeekStartDialog() {
        String[] string = new String[]{"周日", "周一"};
        SingleChoiceDialog dialog = new SingleChoiceDialog(this);
        // Preselects index 0 (Sunday) or 1 (Monday), matching the order of the items array.
        dialog.setItems(string, DateUtil.isSundayFirst ? 0 : 1);
        dialog.setCancelButtonVisible(false);
        dialog.setOnItemClickListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Index 0 means Sunday first; any other index, in practice 1, means Monday first.
                if (which == 0) {
                    setWeekStart(true);
                } else {
                    setWeekStart(false);
                }
            }
        });
        dialog.show();
    }

    private void clearCache() {
        try {
            // TaskExecutor shows the loading text while onExcute clears the WebView and image
            // caches, then calls onFinish to show the success toast.
            TaskExecutor.executeWithLoading(getApplicationContext(),
                    "正在清理缓存,请稍后..",
                    new TaskExecutor.TaskCallback() {
                        @Override
                        public Object onExcute() {
                            // Clearing errors are caught and printed, and onExcute still returns
                            // null, so no failure reaches TaskExecutor.
                            try {
                                WebViewCacheManager.getInstance(getApplicationContext()).clearCache();
                                ImageLoader.getInstance().clearCache();
                            } catch (Exception e) {
                                ThrowableExtension.printStackTrace(e);
                            }
                            return null;
                        }

                        @Override
                        public void onFinish(Object result) {
                            ToastUtils.showToast(getApplicationContext(), "成功清理缓存");
                        }
                    });
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    private void openMarket() {
        // Asks for the app's store page through a market URI; when no installed app handles it,
        // startActivity throws and the catch shows a toast.
        Uri uri = Uri.parse("market://details?id=com.velnenex.menstrualcycle");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(intent);
        } catch (Exception e) {
            ToastUtils.showToast(context, "没有找到市场相关应用");
        }
    }

}

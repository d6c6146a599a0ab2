/*
 * Top-level settings menu in which each row opens another screen or runs an action, all dispatched
 * from one onClick by view id. Rows shared with another settings screen's layout are hidden first,
 * then the five rows of this menu get this activity as their click listener. Feedback needs a
 * logged-in user, and anyone else is sent to the login screen. Clearing the cache runs through
 * TaskExecutor with a loading message and ends in a toast.
 */
package com.velnenex.menstrualcycle.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.ui.webview.cache.WebViewCacheManager;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.taskold.TaskExecutor;
import com.velnenex.menstrualcycle.R;
import com.velnenex.period.base.activity.MenstrualBaseActivity;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.velnenex.ui.activity.my.feedback.FeedBackActivity;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.login.LoginActivity;

public class SettingActivity extends MenstrualBaseActivity implements View.OnClickListener {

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
        it.setClass(context, SettingActivity.class);
        // The new-task flag is required because entryActivity starts from the application context
        // rather than from an activity.
        it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return it;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlaceholder();
        bindClickListeners();

    }

    private void initPlaceholder() {
        // layout_setting also holds the rows of ui.setting.SettingActivity: this screen shows only its own
        for (int id : new int[]{R.id.big_title_tv, R.id.menstrual_time_ll, R.id.menstrual_cycle_ll, R.id.menstrual_rmd_ll, R.id.menstrual_sys_ll}) {
            // findViewById returns null for an id the layout lacks, so each listed id must exist
            // in layout_setting or this line throws.
            findViewById(id).setVisibility(View.GONE);
        }
    }

    private void bindClickListeners() {
        titleBarCommon.setTitle("设置");
        findViewById(R.id.setting_notify_ll).setOnClickListener(this);
        findViewById(R.id.setting_permiss_ll).setOnClickListener(this);
        findViewById(R.id.setting_love_ll).setOnClickListener(this);
        findViewById(R.id.setting_clear_ll).setOnClickListener(this);
        findViewById(R.id.setting_feedback_ll).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the five bound row ids are handled; any other view id falls through the switch with
        // no effect.
        switch (v.getId()) {
            case R.id.setting_notify_ll:
                SettingNotifyActivity.entryActivity();
                break;
            case R.id.setting_permiss_ll:
                CheckPermissionActivity.entryActivity();
                break;
            case R.id.setting_love_ll:
                LoveSwitchActivity.entryActivity();
                break;
            case R.id.setting_clear_ll:
                clearCache();
                break;
            case R.id.setting_feedback_ll:
                // When the user is not logged in, a toast explains why and the login screen opens;
                // this code does not open feedback afterwards.
                if (!LoginManager.getInstance().isLogin()){
                    ToastUtils.showToastLong(this,"登录后才能进行意见反馈哦~");
                    LoginActivity.enterActivity(this);
                }else {
                    FeedBackActivity.start(this);
                }
                break;
        }
    }

    private void clearCache() {
        try {
            // onExcute does the clearing in the task and returns null, and onFinish only shows the
            // success toast.
            TaskExecutor.submitWithLoading(getApplicationContext(), "正在清理缓存,请稍后..", new TaskExecutor.TaskCallback() {
                @Override
                public Object onExcute() {
                    try {
                        // The WebView cache is cleared before the image cache; if the first clear
                        // throws, the image cache is left as is, the error is printed and onExcute
                        // still returns normally.
                        WebViewCacheManager.getInstance(getApplicationContext()).clearCache();
                        ImageLoader.getInstance().clearCache();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                    return null;
                }

                @Override
                public void onFinish(Object o) {
                    // Shown whether or not clearing threw, since onExcute swallows its own
                    // exceptions.
                    ToastUtils.showToast(getApplicationContext(), "成功清理缓存");
                }
            });

        } catch (Exception e) {
            // Reached only by failures while submitting the task itself; errors inside onExcute
            // are handled there.
            ThrowableExtension.printStackTrace(e);
        }
    }
}
